/*
 * Callback whose error string comes first and SystemInfo second, the reverse of every other
 * listener.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.SystemInfo;

public interface OnGetSystemListener {
    void getSystemMessage(String error, SystemInfo systemInfo);
}
