/*
 * Callback for adding weight data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddWeightListener {
    void getAddWeightMessage(BaseMessage baseMessage, String error);
}
