/*
 * Callback that receives the member's data as a Login reply, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.Login;

public interface OnGetMemberDataListener {
    void getMemberDataResponse(Login login, String error);
}
