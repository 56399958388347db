/*
 * Holds one weight record of an account as plain mutable fields: a nullable Long id, the account
 * id, nine float measurements, a date and four nullable text fields. WeightDao builds instances
 * with the full constructor when reading a row, or refills an existing one through the setters,
 * and copies the inserted row id back with setId. None of the setters validates its argument.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * One scale reading of an account: weight, BMI, body composition and its note. Stored by WeightDao.
 */
public class Weight {
    /**
     * Null until WeightDao.updateKeyAfterInsert copies in the row id after an insert;
     * WeightDao.hasKey uses null here to mean the record has no row yet.
     */
    private Long id;
    private String account_id;
    /**
     * Every float field is written by WeightDao to a REAL NOT NULL column, so it can never be
     * null; a value that was never set is stored as 0.
     */
    private float weight;
    private float bmi;
    /**
     * Kept as text, so any ordering or comparison by date depends on the string format chosen by
     * callers.
     */
    private String date;
    private float body_fat;
    private float water;
    private float skeleton;
    private float muscle;
    private float bmr;
    private float organ_fat;
    private String photo_path;
    private String note;
    private String recording_path;
    private String record_time;

    /**
     * Parameter order matches the column order WeightDao.readEntity reads, offsets 0 to 14;
     * reordering parameters here without changing that call would put values into the wrong
     * fields, often silently, since nine of them are floats.
     */
    public Weight(Long id, String account_id, float weight, float bmi, String date, float body_fat,
            float water, float skeleton, float muscle, float bmr, float organ_fat,
            String photo_path, String note, String recording_path, String record_time) {
        this.id = id;
        this.account_id = account_id;
        this.weight = weight;
        this.bmi = bmi;
        this.date = date;
        this.body_fat = body_fat;
        this.water = water;
        this.skeleton = skeleton;
        this.muscle = muscle;
        this.bmr = bmr;
        this.organ_fat = organ_fat;
        this.photo_path = photo_path;
        this.note = note;
        this.recording_path = recording_path;
        this.record_time = record_time;
    }

    /**
     * Leaves id and every text field null and every measurement at 0; WeightDao.readEntity(cursor,
     * entity, offset) can then fill all fields through the setters.
     */
    public Weight() {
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

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getBody_fat() {
        return body_fat;
    }

    public void setBody_fat(float body_fat) {
        this.body_fat = body_fat;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(float skeleton) {
        this.skeleton = skeleton;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getOrgan_fat() {
        return organ_fat;
    }

    public void setOrgan_fat(float organ_fat) {
        this.organ_fat = organ_fat;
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
