/*
 * Callback for adding BT data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddBTDataListener {
    void getAddBTDataMessage(BaseMessage baseMessage, String error);
}
