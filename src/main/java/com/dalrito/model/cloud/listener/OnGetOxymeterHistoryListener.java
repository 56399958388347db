/*
 * Callback that receives oximeter records as an OxymeterHistory, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.OxymeterHistory;

public interface OnGetOxymeterHistoryListener {
    void getOxymeterHistoryMessage(OxymeterHistory oxymeterHistory, String error);
}
