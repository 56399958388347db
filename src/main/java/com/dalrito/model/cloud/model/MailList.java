/*
 * The mail-list reply is a HistoryMessage whose data items are DataBean contacts. Each contact has
 * a data_type from HistoryItem.
 */
package com.dalrito.model.cloud.model;

/**
 * The contacts that reports can be mailed to.
 */
public class MailList extends HistoryMessage<MailList.DataBean> {

    public static class DataBean extends HistoryItem {
        /**
         * mail_id is an int, while the record ids in the history replies are longs.
         */
        private int mail_id;
        private String name;
        private String email;

        public int getMail_id() {
            return mail_id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
