/*
 * Callback for adding a BT event, receiving the AddBtEvent reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.AddBtEvent;

public interface OnGETAddBTEventListener {
    void getAddBtEvent(AddBtEvent addBtEvent, String error);
}
