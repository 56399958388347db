/*
 * One request parameter: either text, made by the two-string constructor, or a file entry, made by
 * the four-argument one, which leaves value null. post sends name and value as form fields.
 * postFile sends a file entry as a file part only when it is flagged as a file and the file
 * exists; otherwise it sends the file's path as text.
 */
package com.dalrito.model.http.net;

import java.io.File;

/**
 * One request parameter: a text field, or a file that postFile sends as a file part.
 */
public class NameValuePair {
    private final String name;
    private final String value;
    private final String fileName;
    private final File file;
    private final boolean isFile;

    public NameValuePair(String name, String value) {
        this(name, value, null, null, false);
    }

    public NameValuePair(String name, String fileName, File file, boolean isFile) {
        this(name, null, fileName, file, isFile);
    }

    private NameValuePair(String name, String value, String fileName, File file, boolean isFile) {
        this.name = name;
        this.value = value;
        this.fileName = fileName;
        this.file = file;
        this.isFile = isFile;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public boolean isFile() {
        return isFile;
    }
}
