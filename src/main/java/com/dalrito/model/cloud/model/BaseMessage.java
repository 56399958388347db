package com.dalrito.model.cloud.model;

/**
 * The reply every cloud call shares: code 10000 means success, any other code names the error
 * described in info. The other replies extend it with their own fields.
 */
public class BaseMessage {
    protected int code;
    protected String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
