/*
 * The blood-pressure history reply is a HistoryMessage whose data list holds DataBean records.
 * Each record inherits the note fields from NoteItem and data_type from HistoryItem, so one item
 * carries its readings, its note and its change kind together.
 */
package com.dalrito.model.cloud.model;

/**
 * Blood-pressure records.
 */
public class BPMHistory extends HistoryMessage<BPMHistory.DataBean> {

    /**
     * A single record as it arrives in the reply; its fields are private and have getters only, so
     * nothing outside this class can write them.
     */
    public static class DataBean extends NoteItem {
        private long bpm_id;
        private String user_id;
        private int sys;
        private int dia;
        private int pul;
        /**
         * The date stays as the server's string, and nothing in this class parses it.
         */
        private String date;
        private int afib;
        private int pad;
        private int mode;
        private int cuffokr;

        public long getBpm_id() {
            return bpm_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getSys() {
            return sys;
        }

        public int getDia() {
            return dia;
        }

        public int getPul() {
            return pul;
        }

        public String getDate() {
            return date;
        }

        public int getAfib() {
            return afib;
        }

        public int getPad() {
            return pad;
        }

        public int getMode() {
            return mode;
        }

        public int getCuffokr() {
            return cuffokr;
        }
    }
}
