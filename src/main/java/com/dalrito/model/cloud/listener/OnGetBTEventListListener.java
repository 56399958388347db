/*
 * Callback that receives temperature events as a BTEventList, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BTEventList;

public interface OnGetBTEventListListener {
    void getBTEventListmessage(BTEventList btEventList, String error);
}
