/*
 * Callback for editing weight data, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetEditWeightDataListener {
    void onGetEditWeightDataMessage(BaseMessage baseMessage, String error);
}
