/*
 * The member-data reply keeps account_id at the top level, next to data. data is a DataBean
 * holding the profile and the per-measure settings. The class has getters only, unlike Token, so
 * callers can read a reply but cannot change it.
 */
package com.dalrito.model.cloud.model;

/**
 * The member's profile and settings, as kept by the cloud for the signed-in account.
 */
public class Login extends BaseMessage {
    /**
     * account_id lives outside data, so it is read from the reply itself rather than from the
     * profile.
     */
    private long account_id;
    private DataBean data;

    public long getAccount_id() {
        return account_id;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The profile and settings block. It does not extend HistoryItem, so it has no data_type.
     */
    public static class DataBean {
        private String name;
        private String email;
        private String photo;
        /**
         * The birthday is kept as the server's string, and nothing in this class parses it.
         */
        private String birthday;
        private String gender;
        /**
         * height is an int, while weight, goal_weight, body_fat and bmi are floats. Only the float
         * fields can hold fractions.
         */
        private int height;
        private float weight;
        private int unit_type;
        private int sys;
        private int sys_unit;
        private int dia;
        private float goal_weight;
        private float body_fat;
        /**
         * Each _activity int shares its stem with a value field: sys, dia, weight, body_fat, bmi,
         * measuringTime and oxygen.
         */
        private int sys_activity;
        private int dia_activity;
        private int weight_activity;
        private int body_fat_activity;
        private int register_type;
        private int threshold;
        private String conditions;
        private float bmi;
        private int bmi_activity;
        private int bp_measurement_arm;
        private int cuff_size;
        private int date_format;
        /**
         * measuringTime and measuringTime_activity are camel case, while the fields around them
         * use underscores. Renaming either one changes the name under which it is read if the
         * reply is mapped by field name.
         */
        private int measuringTime;
        private int measuringTime_activity;
        private int oxygen;
        private int oxygen_activity;
        private int resistance;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoto() {
            return photo;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public int getHeight() {
            return height;
        }

        public float getWeight() {
            return weight;
        }

        public int getUnit_type() {
            return unit_type;
        }

        public int getSys() {
            return sys;
        }

        public int getSys_unit() {
            return sys_unit;
        }

        public int getDia() {
            return dia;
        }

        public float getGoal_weight() {
            return goal_weight;
        }

        public float getBody_fat() {
            return body_fat;
        }

        public int getSys_activity() {
            return sys_activity;
        }

        public int getDia_activity() {
            return dia_activity;
        }

        public int getWeight_activity() {
            return weight_activity;
        }

        public int getBody_fat_activity() {
            return body_fat_activity;
        }

        public int getRegister_type() {
            return register_type;
        }

        public int getThreshold() {
            return threshold;
        }

        public String getConditions() {
            return conditions;
        }

        public float getBmi() {
            return bmi;
        }

        public int getBmi_activity() {
            return bmi_activity;
        }

        public int getBp_measurement_arm() {
            return bp_measurement_arm;
        }

        public int getCuff_size() {
            return cuff_size;
        }

        public int getDate_format() {
            return date_format;
        }

        public int getMeasuringTime() {
            return measuringTime;
        }

        public int getMeasuringTime_activity() {
            return measuringTime_activity;
        }

        public int getOxygen() {
            return oxygen;
        }

        public int getOxygen_activity() {
            return oxygen_activity;
        }

        public int getResistance() {
            return resistance;
        }
    }
}
