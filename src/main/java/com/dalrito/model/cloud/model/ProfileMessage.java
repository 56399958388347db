package com.dalrito.model.cloud.model;

/**
 * Reply to a member data change; photo is the server's address of the member's photo.
 */
public class ProfileMessage extends BaseMessage {
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
