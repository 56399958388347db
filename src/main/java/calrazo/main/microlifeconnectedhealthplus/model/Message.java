package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * EventBus payload carrying the conditions chosen on the profile conditions screen.
 */
public class Message {
    private StringBuilder message;

    public Message(StringBuilder message) {
        this.message = message;
    }

    public StringBuilder getMessage() {
        return message;
    }
}
