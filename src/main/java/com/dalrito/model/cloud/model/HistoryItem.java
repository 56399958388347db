package com.dalrito.model.cloud.model;

/**
 * An item of a list reply; data_type is "new", "modify" or "delete".
 */
public class HistoryItem {
    private String data_type;

    public String getData_type() {
        return data_type;
    }
}
