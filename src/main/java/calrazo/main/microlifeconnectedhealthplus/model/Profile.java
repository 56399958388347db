/*
 * Holds one account's profile as plain mutable fields: identity (id and account_id), personal
 * details, unit choices, several float targets each paired with an int companion, and display and
 * measuring settings. An instance is built either with the full constructor, which assigns every
 * field in declaration order, or with the empty constructor followed by setters. None of the
 * setters validates, clamps or converts its argument. The only behaviour beyond storage is
 * changeDateDisplay, which passes the stored date_format and a date string to
 * TimeUtils.dateFormat, so the text it returns depends on whatever date_format was last set.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;

/**
 * The user's profile for one account: personal data, units, targets and display settings. Stored by ProfileDao.
 */
public class Profile {
    /**
     * Boxed Long, so it can be null, unlike the primitive fields below, which start at 0 when the
     * empty constructor is used.
     */
    private Long id;
    private String account_id;
    private String name;
    private String email;
    private String photo;
    private String birthday;
    private String gender;
    /**
     * Height is kept as an int while weight is a float, so any fractional height passed in must
     * already be rounded by the caller.
     */
    private int height;
    private float weight;
    private int unit_type;
    /**
     * Each float target here is paired with an int field of the same name plus _activity; the two
     * are stored and read independently, and nothing in this class keeps them consistent.
     */
    private float target_sys;
    private int target_sys_activity;
    private float target_dia;
    private int target_dia_activity;
    private int sys_unit;
    private float target_weight;
    private int target_weight_activity;
    private float target_fat;
    private int target_fat_activity;
    private float target_bmi;
    private int target_bmi_activity;
    private int threshold;
    /**
     * Conditions are kept as one String rather than a list, so any splitting or joining of several
     * conditions happens outside this class.
     */
    private String conditions;
    private int register_type;
    /**
     * Read only by changeDateDisplay in this class; whatever int is stored here is passed straight
     * through to TimeUtils.dateFormat.
     */
    private int date_format;
    private int bp_measurement_arm;
    private int cuff_size;
    private int measuringTime;
    private int measuringTime_activity;
    private int oxygen;
    private int oxygen_activity;
    private int resistance;

    /**
     * Parameters are positional and many share a type, so swapping two ints or two floats at a
     * call site still compiles but silently stores each value in the other field; every argument
     * is copied into the field of the same name.
     */
    public Profile(Long id, String account_id, String name, String email, String photo,
            String birthday, String gender, int height, float weight, int unit_type,
            float target_sys, int target_sys_activity, float target_dia, int target_dia_activity,
            int sys_unit, float target_weight, int target_weight_activity, float target_fat,
            int target_fat_activity, float target_bmi, int target_bmi_activity, int threshold,
            String conditions, int register_type, int date_format, int bp_measurement_arm,
            int cuff_size, int measuringTime, int measuringTime_activity, int oxygen,
            int oxygen_activity, int resistance) {
        this.id = id;
        this.account_id = account_id;
        this.name = name;
        this.email = email;
        this.photo = photo;
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.unit_type = unit_type;
        this.target_sys = target_sys;
        this.target_sys_activity = target_sys_activity;
        this.target_dia = target_dia;
        this.target_dia_activity = target_dia_activity;
        this.sys_unit = sys_unit;
        this.target_weight = target_weight;
        this.target_weight_activity = target_weight_activity;
        this.target_fat = target_fat;
        this.target_fat_activity = target_fat_activity;
        this.target_bmi = target_bmi;
        this.target_bmi_activity = target_bmi_activity;
        this.threshold = threshold;
        this.conditions = conditions;
        this.register_type = register_type;
        this.date_format = date_format;
        this.bp_measurement_arm = bp_measurement_arm;
        this.cuff_size = cuff_size;
        this.measuringTime = measuringTime;
        this.measuringTime_activity = measuringTime_activity;
        this.oxygen = oxygen;
        this.oxygen_activity = oxygen_activity;
        this.resistance = resistance;
    }

    /**
     * Leaves every object field null and every number at 0, so a caller that uses this constructor
     * must set at least the fields it later reads before calling changeDateDisplay or getId.
     */
    public Profile() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the profile back into the keyless state that the boxed id type
     * allows.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(int unit_type) {
        this.unit_type = unit_type;
    }

    public float getTarget_sys() {
        return target_sys;
    }

    public void setTarget_sys(float target_sys) {
        this.target_sys = target_sys;
    }

    public int getTarget_sys_activity() {
        return target_sys_activity;
    }

    public void setTarget_sys_activity(int target_sys_activity) {
        this.target_sys_activity = target_sys_activity;
    }

    public float getTarget_dia() {
        return target_dia;
    }

    public void setTarget_dia(float target_dia) {
        this.target_dia = target_dia;
    }

    public int getTarget_dia_activity() {
        return target_dia_activity;
    }

    public void setTarget_dia_activity(int target_dia_activity) {
        this.target_dia_activity = target_dia_activity;
    }

    public int getSys_unit() {
        return sys_unit;
    }

    public void setSys_unit(int sys_unit) {
        this.sys_unit = sys_unit;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

    public int getTarget_weight_activity() {
        return target_weight_activity;
    }

    public void setTarget_weight_activity(int target_weight_activity) {
        this.target_weight_activity = target_weight_activity;
    }

    public float getTarget_fat() {
        return target_fat;
    }

    public void setTarget_fat(float target_fat) {
        this.target_fat = target_fat;
    }

    public int getTarget_fat_activity() {
        return target_fat_activity;
    }

    public void setTarget_fat_activity(int target_fat_activity) {
        this.target_fat_activity = target_fat_activity;
    }

    public float getTarget_bmi() {
        return target_bmi;
    }

    public void setTarget_bmi(float target_bmi) {
        this.target_bmi = target_bmi;
    }

    public int getTarget_bmi_activity() {
        return target_bmi_activity;
    }

    public void setTarget_bmi_activity(int target_bmi_activity) {
        this.target_bmi_activity = target_bmi_activity;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getConditions() {
        return conditions;
    }

    /**
     * Stores the string as given; an empty string and null are kept distinct.
     */
    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public int getDate_format() {
        return date_format;
    }

    /**
     * Changing this value changes the output of every later changeDateDisplay call on this
     * instance, since the format is read at call time and not cached.
     */
    public void setDate_format(int date_format) {
        this.date_format = date_format;
    }

    public int getBp_measurement_arm() {
        return bp_measurement_arm;
    }

    public void setBp_measurement_arm(int bp_measurement_arm) {
        this.bp_measurement_arm = bp_measurement_arm;
    }

    public int getCuff_size() {
        return cuff_size;
    }

    public void setCuff_size(int cuff_size) {
        this.cuff_size = cuff_size;
    }

    public int getMeasuringTime() {
        return measuringTime;
    }

    public void setMeasuringTime(int measuringTime) {
        this.measuringTime = measuringTime;
    }

    public int getMeasuringTime_activity() {
        return measuringTime_activity;
    }

    public void setMeasuringTime_activity(int measuringTime_activity) {
        this.measuringTime_activity = measuringTime_activity;
    }

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public int getOxygen_activity() {
        return oxygen_activity;
    }

    public void setOxygen_activity(int oxygen_activity) {
        this.oxygen_activity = oxygen_activity;
    }

    public int getResistance() {
        return resistance;
    }

    /**
     * Last setter; like all the others it is a plain assignment with no side effects.
     */
    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    /**
     * Shows the date part of a stored date in this profile's date_format: "2020-03-24" gives
     * "2020/3/24" for format 0 and "24.3.2020" otherwise.
     */
    public String changeDateDisplay(String date) {
        // The date string is passed through unchanged, so a null or malformed date is handled, or
        // rejected, by TimeUtils.dateFormat and not here.
        return TimeUtils.dateFormat(date_format, date);
    }
}
