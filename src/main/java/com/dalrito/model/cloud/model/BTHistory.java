/*
 * The temperature history reply is a HistoryMessage of DataBean records. Each record adds its
 * readings and an event_code to NoteItem's note fields and HistoryItem's data_type.
 */
package com.dalrito.model.cloud.model;

/**
 * Body-temperature records.
 */
public class BTHistory extends HistoryMessage<BTHistory.DataBean> {

    public static class DataBean extends NoteItem {
        private long bt_id;
        private long event_code;
        /**
         * Both temperatures are floats, so fractional degrees are kept. Nothing in this class
         * fixes their unit.
         */
        private float body_temp;
        private float room_temp;
        private String date;

        public long getBt_id() {
            return bt_id;
        }

        public long getEvent_code() {
            return event_code;
        }

        public float getBody_temp() {
            return body_temp;
        }

        public float getRoom_temp() {
            return room_temp;
        }

        public String getDate() {
            return date;
        }
    }
}
