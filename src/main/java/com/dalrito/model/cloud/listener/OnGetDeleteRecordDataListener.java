/*
 * Callback for deleting a record, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetDeleteRecordDataListener {
    void getDeleteRecordDataMessage(BaseMessage baseMessage, String error);
}
