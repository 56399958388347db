/*
 * Callback that receives the contact list as a MailList, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.MailList;

public interface OnGetMailListListener {
    void getMailListMessage(MailList mailList, String error);
}
