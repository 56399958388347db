/*
 * The temperature-event reply is a HistoryMessage of DataBean events. Each event gets data_type
 * from HistoryItem but has no NoteItem fields, so it carries no note, photo or recording.
 */
package com.dalrito.model.cloud.model;

/**
 * Temperature events; each temperature record names its event by event_code.
 */
public class BTEventList extends HistoryMessage<BTEventList.DataBean> {

    public static class DataBean extends HistoryItem {
        /**
         * This is a long, like event_code in BTHistory.DataBean, so the two can be compared
         * without any conversion.
         */
        private long event_code;
        private String event;
        private String type;
        private String event_time;

        public long getEvent_code() {
            return event_code;
        }

        public String getEvent() {
            return event;
        }

        public String getType() {
            return type;
        }

        public String getEvent_time() {
            return event_time;
        }
    }
}
