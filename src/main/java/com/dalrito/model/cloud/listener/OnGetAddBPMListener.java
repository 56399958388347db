/*
 * Callback for an add-BPM call, receiving its BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddBPMListener {
    void getAddBPMMessage(BaseMessage baseMessage, String error);
}
