/*
 * Callback for editing BT data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetEditBtDataListener {
    void getEditBtDataMessage(BaseMessage baseMessage, String error);
}
