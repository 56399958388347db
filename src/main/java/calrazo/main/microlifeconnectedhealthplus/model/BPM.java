/*
 * Plain data holder for one record with a boxed Long id, userNumber and account_id strings, the
 * ints sys, dia and pul, date and AM_PM strings, four more ints (afib, pad, man, cuffokr), photo
 * and recording paths, a note and a record_time string. It has no persistence or parcel code of
 * its own. Values enter through the sixteen-argument constructor or the setters, and leave through
 * the getters or toString.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

public class BPM {

    /**
     * Boxed so a record can exist without an id. The int fields cannot be null and default to 0.
     */
    private Long id;

    private String userNumber;

    private String account_id;

    private int sys;

    private int dia;

    private int pul;

    /**
     * Kept as text, and this class applies no format or parsing, so any string is accepted.
     */
    private String date;

    /**
     * A free string like date; nothing here limits it to particular values.
     */
    private String AM_PM;

    private int afib;

    private int pad;

    private int man;

    private int cuffokr;

    private String photo_path;

    private String note;

    private String recording_path;

    /**
     * A separate string from date and AM_PM, with no link between them enforced here.
     */
    private String record_time;

    /**
     * Many parameters share a type, so position alone decides meaning. For example, passing 120,
     * 80, 70 in the fourth to sixth slots sets sys 120, dia 80 and pul 70, and afib, pad, man and
     * cuffokr likewise follow that exact order.
     */
    public BPM(Long id, String userNumber, String account_id, int sys, int dia, int pul,
            String date, String AM_PM, int afib, int pad, int man, int cuffokr,
            String photo_path, String note, String recording_path, String record_time) {
        this.id = id;
        this.userNumber = userNumber;
        this.account_id = account_id;
        this.sys = sys;
        this.dia = dia;
        this.pul = pul;
        this.date = date;
        this.AM_PM = AM_PM;
        this.afib = afib;
        this.pad = pad;
        this.man = man;
        this.cuffokr = cuffokr;
        this.photo_path = photo_path;
        this.note = note;
        this.recording_path = recording_path;
        this.record_time = record_time;
    }

    /**
     * Leaves every int at 0 and every String and the id null until setters run.
     */
    public BPM() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public int getSys() {
        return sys;
    }

    public void setSys(int sys) {
        this.sys = sys;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public int getPul() {
        return pul;
    }

    public void setPul(int pul) {
        this.pul = pul;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAM_PM() {
        return AM_PM;
    }

    public void setAM_PM(String AM_PM) {
        this.AM_PM = AM_PM;
    }

    public int getAfib() {
        return afib;
    }

    public void setAfib(int afib) {
        this.afib = afib;
    }

    public int getPad() {
        return pad;
    }

    public void setPad(int pad) {
        this.pad = pad;
    }

    public int getMan() {
        return man;
    }

    public void setMan(int man) {
        this.man = man;
    }

    public int getCuffokr() {
        return cuffokr;
    }

    public void setCuffokr(int cuffokr) {
        this.cuffokr = cuffokr;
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

    /**
     * The value of cuffokr is printed under the label currokr, so search output for that key when
     * reading logs.
     */
    @Override
    public String toString() {
        return "BPM{" +
                "id=" + id +
                ", userNumber='" + userNumber + '\'' +
                ", account_id='" + account_id + '\'' +
                ", sys=" + sys +
                ", dia=" + dia +
                ", pul=" + pul +
                ", date='" + date + '\'' +
                ", AM_PM='" + AM_PM + '\'' +
                ", afib=" + afib +
                ", pad=" + pad +
                ", man=" + man +
                ", currokr=" + cuffokr +
                ", photo_path='" + photo_path + '\'' +
                ", note='" + note + '\'' +
                ", recording_path='" + recording_path + '\'' +
                ", record_time='" + record_time + '\'' +
                '}';
    }
}
