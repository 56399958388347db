/*
 * Callback for a member-data change, receiving the ProfileMessage reply and an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.ProfileMessage;

public interface OnGetModifyMemberListener {
    void getModifyMember(ProfileMessage profileMessage, String error);
}
