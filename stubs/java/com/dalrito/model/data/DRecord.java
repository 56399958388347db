/*
 * Stand-in for the vendor's device SDK (not served): the history a blood-pressure monitor hands
 * over, one CurrentAndMData per stored reading.
 */
package com.dalrito.model.data;

import java.util.List;

public class DRecord {

    private final List<CurrentAndMData> mData;

    public DRecord(List<CurrentAndMData> mData) {
        this.mData = mData;
    }

    public List<CurrentAndMData> getMData() {
        return mData;
    }
}
