/*
 * Wraps one mutable string, update_type, set by the constructor or setter and read back through
 * the getter.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

public class BpmUpdate {
    private String update_type;

    public BpmUpdate(String update_type) {
        this.update_type = update_type;
    }
    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }


}
