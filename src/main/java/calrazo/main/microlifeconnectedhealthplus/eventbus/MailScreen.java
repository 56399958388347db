package calrazo.main.microlifeconnectedhealthplus.eventbus;

/**
 * Event object carrying a single type string, stored and returned unchanged.
 */
public class MailScreen {
    private String type;

    public MailScreen(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
