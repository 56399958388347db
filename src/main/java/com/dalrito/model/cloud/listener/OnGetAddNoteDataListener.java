/*
 * Callback for a note upload, receiving the AddNote reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.AddNote;

public interface OnGetAddNoteDataListener {
    void getAddNoteDataMessage(AddNote addNote, String error);
}
