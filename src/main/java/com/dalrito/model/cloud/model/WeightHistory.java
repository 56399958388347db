/*
 * Holds weight history records: a HistoryMessage whose items are DataBean objects. Each item
 * carries one record's weight_id, weight, bmi and the other readings, plus a date string, all as
 * read-only fields.
 */
package com.dalrito.model.cloud.model;

/**
 * Weight records.
 */
public class WeightHistory extends HistoryMessage<WeightHistory.DataBean> {

    /**
     * DataBean has only getters. Nothing in this class assigns its fields, so each one holds
     * whatever the code that builds the object sets, and otherwise stays at 0 or null.
     */
    public static class DataBean extends NoteItem {
        private long weight_id;
        private float weight;
        private float bmi;
        private float body_fat;
        private float water;
        private float skeleton;
        private float muscle;
        private float bmr;
        private float organ_fat;
        private String date;

        public long getWeight_id() {
            return weight_id;
        }

        public float getWeight() {
            return weight;
        }

        public float getBmi() {
            return bmi;
        }

        public float getBody_fat() {
            return body_fat;
        }

        public float getWater() {
            return water;
        }

        public float getSkeleton() {
            return skeleton;
        }

        public float getMuscle() {
            return muscle;
        }

        public float getBmr() {
            return bmr;
        }

        public float getOrgan_fat() {
            return organ_fat;
        }

        public String getDate() {
            return date;
        }
    }
}
