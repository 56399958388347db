package calrazo.main.microlifeconnectedhealthplus.eventbus;

/**
 * Event object carrying a single action string, stored and returned unchanged.
 */
public class ShowOxygenView {
    private String action;

    public ShowOxygenView(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
