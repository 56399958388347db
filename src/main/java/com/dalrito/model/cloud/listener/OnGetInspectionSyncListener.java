/*
 * Callback that receives an InspectionSync reply, holding only code and info, plus an error
 * string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.InspectionSync;

public interface OnGetInspectionSyncListener {
    void getInspectionSync(InspectionSync inspectionSync, String error);
}
