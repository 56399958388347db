/*
 * Callback that receives the account's devices as a DeviceList, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.DeviceList;

public interface OnGetDeviceListListener {
    void getDeviceListMessage(DeviceList deviceList, String error);
}
