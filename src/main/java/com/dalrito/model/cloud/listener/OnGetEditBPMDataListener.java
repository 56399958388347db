/*
 * Callback for editing BPM data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetEditBPMDataListener {
    void getEditBPMDataInfo(BaseMessage baseMessage, String error);
}
