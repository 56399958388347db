/*
 * Callback for a BPM report call, receiving its PDFResponse and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.PDFResponse;

public interface OnDownloadBPMPdfListener {
    void onDownloadBpm(PDFResponse pdfResponse, String error);
}
