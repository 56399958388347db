package com.dalrito.model.cloud.model;

import java.util.List;

/**
 * A list reply. In the history lists, a query without a start time gives the records as they
 * are, and one with a start time gives the changes since, deletions included; they come a page at
 * a time, and total_num counts the new and modified records of the whole query, not of the page.
 */
public class HistoryMessage<T> extends BaseMessage {
    private int total_num;
    private List<T> data;

    public int getTotal_num() {
        return total_num;
    }

    public List<T> getData() {
        return data;
    }
}
