package calrazo.main.microlifeconnectedhealthplus.eventbus;

/**
 * Event object carrying a single action string, stored and returned unchanged.
 */
public class MainEvent {
    private String action;

    public MainEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
