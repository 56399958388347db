/*
 * Carries one mutable update_info string, given to the constructor, replaceable through the setter
 * and read through the getter.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

public class HistoryListUpdate {
    private String update_info;

    public HistoryListUpdate(String update_info) {
        this.update_info = update_info;
    }
    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

}
