/*
 * Holds one record as a mutable bean with no logic: three values kept as Strings (spo, plus, pi),
 * three float averages, a nullable Long measuringTime, and Strings for date, file paths, note and
 * record time. Nothing is validated or derived, so the averages are not computed from the String
 * fields here, and callers must keep them consistent. Objects are filled either all at once
 * through the full constructor or field by field through the setters.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

public class SPO2 {
  private Long id;
  private String account_id;
  private String spo;
  private String plus;
  private String pi;
  private float avgSpo;
  private float avgPlus;
  private float avgPi;
  private Long measuringTime;
  private String date;
  private String photo_path;
  private String note;
  private String recording_path;
  private String record_time;

  /**
   * Parameters are copied into the fields of the same name in declaration order, so any of the
   * object references may be null.
   */
  public SPO2(Long id, String account_id, String spo, String plus, String pi,
              float avgSpo, float avgPlus, float avgPi, Long measuringTime,
              String date, String photo_path, String note, String recording_path,
              String record_time) {
    this.id = id;
    this.account_id = account_id;
    this.spo = spo;
    this.plus = plus;
    this.pi = pi;
    this.avgSpo = avgSpo;
    this.avgPlus = avgPlus;
    this.avgPi = avgPi;
    this.measuringTime = measuringTime;
    this.date = date;
    this.photo_path = photo_path;
    this.note = note;
    this.recording_path = recording_path;
    this.record_time = record_time;
  }

  /**
   * Leaves every object field null and the three averages at 0.0f, so callers must fill the record
   * through the setters.
   */
  public SPO2() {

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

  public String getSpo() {
    return spo;
  }

  public void setSpo(String spo) {
    this.spo = spo;
  }

  public String getPlus() {
    return plus;
  }

  public void setPlus(String plus) {
    this.plus = plus;
  }

  public String getPi() {
    return pi;
  }

  public void setPi(String pi) {
    this.pi = pi;
  }

  public float getAvgSpo() {
    return avgSpo;
  }

  public void setAvgSpo(float avgSpo) {
    this.avgSpo = avgSpo;
  }

  public float getAvgPlus() {
    return avgPlus;
  }

  public void setAvgPlus(float avgPlus) {
    this.avgPlus = avgPlus;
  }

  public float getAvgPi() {
    return avgPi;
  }

  public void setAvgPi(float avgPi) {
    this.avgPi = avgPi;
  }

  public Long getMeasuringTime() {
    return measuringTime;
  }

  public void setMeasuringTime(Long measuringTime) {
    this.measuringTime = measuringTime;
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
