/*
 * Holds one alarm entry (hour, minute, repeat and weeks strings, an on/off flag, a type string, a
 * measureModel int and an account ID) with an optional Long id. It moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle fields in the
 * same order, which puts measureModel before account_id, unlike the field and toString order.
 * AlarmClockDao maps the same fields to a table through the getters, setters and the nine-argument
 * constructor.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmClock implements Parcelable {

    /**
     * Boxed so it can be null. The DAO treats null as having no key yet, and the parcel code
     * writes it with writeValue so null survives.
     */
    private Long id;
    private int hour;
    private int minute;
    private String repeat;
    private String weeks;
    private boolean onOff;
    private String alarmType;
    private String account_id;
    private int measureModel;

    @Override
    public String toString() {
        return "AlarmClock{" +
                "id=" + id +
                ", hour=" + hour +
                ", minute=" + minute +
                ", repeat='" + repeat + '\'' +
                ", weeks='" + weeks + '\'' +
                ", onOff=" + onOff +
                ", alarmType='" + alarmType + '\'' +
                ", account_id='" + account_id + '\'' +
                ", measureModel=" + measureModel +
                '}';
    }

    /**
     * Flattens this object in to a Parcel
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Parcel makes this a no-op instead of throwing.
        if(dest == null)return;
        // writeValue writes a type tag before the value, so a null id is read back as null by
        // readValue in the Parcel constructor.
        dest.writeValue(this.id);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeString(this.repeat);
        dest.writeString(this.weeks);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.onOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.alarmType);
        // measureModel is written before account_id; the Parcel constructor reads them in that
        // same order, and swapping one side alone would mix up the int and the string.
        dest.writeInt(this.measureModel);
        dest.writeString(this.account_id);

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public boolean getOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public int getMeasureModel() {
        return measureModel;
    }

    public void setMeasureModel(int measureModel) {
        this.measureModel = measureModel;
    }
    public String getAccount_id() {
        return account_id;

    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, since a Parcel has no field
     * names.
     */
    protected AlarmClock(Parcel in) {
        // readValue returns Object, so the cast is needed, and a null id written earlier comes
        // back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.repeat = in.readString();
        this.weeks = in.readString();
        this.onOff = in.readByte() != 0;
        this.alarmType = in.readString();
        this.measureModel = in.readInt();
        this.account_id =in.readString();
    }

    /**
     * Parameter order, ending with alarmType, measureModel and account_id, matches the column
     * order that AlarmClockDao.readEntity passes.
     */
    public AlarmClock(Long id, int hour, int minuite, String repeat, String weeks, boolean onOff, String alarmType,int measureModel,String account_id) {
        this.id = id;
        this.hour = hour;
        this.minute = minuite;
        this.repeat = repeat;
        this.weeks = weeks;
        this.onOff = onOff;
        this.alarmType = alarmType;
        this.measureModel = measureModel;
        this.account_id = account_id;
    }

    /**
     * Leaves ints at 0, onOff false and every String and id null.
     */
    public AlarmClock() {
    }

    /**
     * Android finds this static CREATOR by name to rebuild objects. createFromParcel delegates to
     * the protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        public AlarmClock createFromParcel(Parcel source) {
            return new AlarmClock(source);
        }

        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };
}
