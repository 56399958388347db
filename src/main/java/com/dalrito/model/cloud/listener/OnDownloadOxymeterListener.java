/*
 * Callback for an oximeter report, receiving its PDFResponse and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.PDFResponse;

public interface OnDownloadOxymeterListener {
    void onDownLoadOxymeter(PDFResponse pdfResponse, String error);
}
