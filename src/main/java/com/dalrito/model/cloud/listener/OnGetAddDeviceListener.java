/*
 * Callback for adding a device, receiving the BaseMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BaseMessage;

public interface OnGetAddDeviceListener {
    void addDeviceMessage(BaseMessage baseMessage, String error);
}
