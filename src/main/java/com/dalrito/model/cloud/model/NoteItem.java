package com.dalrito.model.cloud.model;

/**
 * A measurement record with its note: the text, and the addresses of its photo and recording.
 */
public class NoteItem extends HistoryItem {
    private String photo;
    private String note;
    private String recording;
    private String recording_time;

    public String getPhoto() {
        return photo;
    }

    public String getNote() {
        return note;
    }

    public String getRecording() {
        return recording;
    }

    public String getRecording_time() {
        return recording_time;
    }
}
