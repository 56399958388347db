/*
 * Callback for adding a mail contact, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddMailListener {
    void getAddMailMessage(BaseMessage baseMessage, String error);
}
