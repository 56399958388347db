/*
 * Carries one mutable bt_update string, set by the constructor or setter and read through the
 * getter.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

public class BtUpdate {
    private String bt_update;

    public BtUpdate(String bt_update) {
        this.bt_update = bt_update;
    }
    public String getBt_update() {
        return bt_update;
    }

    public void setBt_update(String bt_update) {
        this.bt_update = bt_update;
    }


}
