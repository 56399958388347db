/*
 * The token reply carries the access and refresh tokens. Unlike the other replies, it lets callers
 * overwrite code through setCode.
 */
package com.dalrito.model.cloud.model;

public class Token extends BaseMessage {
    private String access_token;
    private String refresh_token;

    public void setCode(int code) {
        this.code = code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
