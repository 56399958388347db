package com.dalrito.model.cloud.model;

/**
 * Reply to a note upload: the server's addresses of the photo and recording now stored with the
 * record.
 */
public class AddNote extends BaseMessage {
    private String photo;
    private String recording;

    public String getPhoto() {
        return photo;
    }

    public String getRecording() {
        return recording;
    }
}
