package com.dalrito.model.cloud.model;

/**
 * Reply to a report request: pdfPath is the address the report can be downloaded from.
 */
public class PDFResponse extends BaseMessage {
    private String pdfPath;

    public String getPdfPath() {
        return pdfPath;
    }
}
