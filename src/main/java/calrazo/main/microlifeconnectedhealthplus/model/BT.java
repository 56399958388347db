/*
 * Plain holder for one row of the BT table: BTDao fills it through the nine-argument constructor
 * or the setters, and reads it back through the getters when binding.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * One body temperature reading, in Celsius, with the room temperature and its note. It belongs to
 * the BTEvent whose id is event_id. Stored by BTDao.
 */
public class BT {
    /**
     * Null until the row is inserted, when BTDao stores the row id SQLite assigned; a non-null id
     * makes a save update rather than insert.
     */
    private Long id;
    /**
     * A nullable Long, so a reading can be stored without an event; it holds the id of a BTEvent
     * row.
     */
    private Long event_id;
    /**
     * Both temperatures are primitive floats, so they default to 0 and their columns are NOT NULL.
     */
    private float body_temp;
    private float room_temp;
    private String date;
    private String photo_path;
    private String note;
    private String recording_path;
    private String record_time;

    /**
     * Parameters follow BTDao's column order. Swapping two same-typed ones, such as body_temp and
     * room_temp or note and date, would compile but silently mix up the stored values.
     */
    public BT(Long id, Long event_id, float body_temp, float room_temp, String date,
            String photo_path, String note, String recording_path, String record_time) {
        this.id = id;
        this.event_id = event_id;
        this.body_temp = body_temp;
        this.room_temp = room_temp;
        this.date = date;
        this.photo_path = photo_path;
        this.note = note;
        this.recording_path = recording_path;
        this.record_time = record_time;
    }

    /**
     * Leaves id and event_id null, both temperatures 0.0 and every string null.
     */
    public BT() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEvent_id() {
        return event_id;
    }

    public void setEvent_id(Long event_id) {
        this.event_id = event_id;
    }

    public float getBody_temp() {
        return body_temp;
    }

    public void setBody_temp(float body_temp) {
        this.body_temp = body_temp;
    }

    public float getRoom_temp() {
        return room_temp;
    }

    public void setRoom_temp(float room_temp) {
        this.room_temp = room_temp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRecording_path() {
        return recording_path;
    }

    public void setRecording_path(String recording_path) {
        this.recording_path = recording_path;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
