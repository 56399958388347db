/*
 * The oximeter history reply is a HistoryMessage of DataBean records. Each record adds its
 * readings to NoteItem's note fields and HistoryItem's data_type.
 */
package com.dalrito.model.cloud.model;

/**
 * Oximeter records.
 */
public class OxymeterHistory extends HistoryMessage<OxymeterHistory.DataBean> {

    public static class DataBean extends NoteItem {
        private long oxymeter_id;
        /**
         * spo2, pulse_rate and perfusion_index are floats, so fractional readings are kept as
         * sent.
         */
        private float spo2;
        private float pulse_rate;
        private float perfusion_index;
        /**
         * measurement_length is a whole long, while the readings are floats. Its unit is not fixed
         * in this class.
         */
        private long measurement_length;
        private String date;

        public long getOxymeter_id() {
            return oxymeter_id;
        }

        public float getSpo2() {
            return spo2;
        }

        public float getPulse_rate() {
            return pulse_rate;
        }

        public float getPerfusion_index() {
            return perfusion_index;
        }

        public long getMeasurement_length() {
            return measurement_length;
        }

        public String getDate() {
            return date;
        }
    }
}
