package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * A named person or occasion of an account whose body temperature readings (BT) are kept together.
 * Stored by BTEventDao.
 */
public class BTEvent {
    private Long id;
    private String account_id;
    private String event;
    private String type;
    private String event_time;

    public BTEvent(Long id, String account_id, String event, String type, String event_time) {
        this.id = id;
        this.account_id = account_id;
        this.event = event;
        this.type = type;
        this.event_time = event_time;
    }

    public BTEvent() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    /**
     * Carries the event name, which callers search in the text of the whole event list.
     */
    @Override
    public String toString() {
        return "BTEvent{" +
                "id=" + id +
                ", account_id='" + account_id + '\'' +
                ", event='" + event + '\'' +
                ", type='" + type + '\'' +
                ", event_time='" + event_time + '\'' +
                '}';
    }
}
