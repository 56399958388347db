/*
 * Callback for adding oximeter data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddOxymeterListener {
    void getAddOxymeterMessage(BaseMessage baseMessage, String error);
}
