/*
 * Callback that receives weight records as a WeightHistory, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.WeightHistory;

public interface OnGetWeightHistoryListener {
    void getWeightHistoryMessage(WeightHistory weightHistory, String error);
}
