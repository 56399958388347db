package com.dalrito.model.cloud.model;

/**
 * The notifications sent to the account; total_num is the number of items in data.
 */
public class PushResponse extends HistoryMessage<PushResponse.DataBean> {

    public static class DataBean extends HistoryItem {
        private String title;
        private String content;
        private String start_time;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
