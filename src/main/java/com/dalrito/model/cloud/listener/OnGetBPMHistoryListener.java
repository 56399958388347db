/*
 * Callback that receives a page of BPM records as a BPMHistory, plus an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BPMHistory;

public interface OnGetBPMHistoryListener {
    void getBPMHistoryMessage(BPMHistory bpmHistory, String error);
}
