/*
 * Callback for deleting the account, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetDeleteAccountListener {
    void getDeleteAccountMessage(BaseMessage baseMessage, String error);
}
