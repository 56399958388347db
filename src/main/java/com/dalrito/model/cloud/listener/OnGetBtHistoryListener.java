/*
 * Callback that receives temperature records as a BTHistory, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.BTHistory;

public interface OnGetBtHistoryListener {
    void getBTHistoryMessage(BTHistory btHistory, String error);
}
