package com.dalrito.model.http.entity;

/**
 * Settings of HTTPCaller: with debug on, each request and its status are logged under tagName.
 */
public class HttpConfig {
    private boolean debug;
    private String tagName = "HTTPCaller";

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = Boolean.TRUE.equals(debug);
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
