/*
 * Callback that receives the notification list as a PushResponse, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.PushResponse;

public interface OnGetPushHistoryListListener {
    void getPushHistoryMessage(PushResponse pushResponse, String error);
}
