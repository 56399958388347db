/*
 * Callback for a weight report, receiving its PDFResponse and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.PDFResponse;

public interface OnDownloadWeightPdfListener {
    void onDownLoadWeight(PDFResponse pdfResponse, String error);
}
