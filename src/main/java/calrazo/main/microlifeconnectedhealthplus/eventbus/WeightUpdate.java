/*
 * Carries one mutable update_message string, given to the constructor, replaceable through the
 * setter and read back through the getter.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

public class WeightUpdate {
    private String update_message;

    public WeightUpdate(String update_message) {
        this.update_message = update_message;
    }
    public String getUpdate_message() {
        return update_message;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

}
