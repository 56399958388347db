/*
 * One request header: a fixed name and a changeable value. HTTPCaller copies both when it queues a
 * request, so a later setValue misses that request.
 */
package com.dalrito.model.http.net;

/**
 * One request header.
 */
public class Header {
    private final String name;
    private String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
