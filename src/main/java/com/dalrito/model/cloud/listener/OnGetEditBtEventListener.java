/*
 * Callback for editing a BT event, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetEditBtEventListener {
    void getEditBtEventMessage(BaseMessage baseMessage, String error);
}
