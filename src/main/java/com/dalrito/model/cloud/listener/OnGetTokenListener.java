/*
 * Callback that receives a Token reply with both tokens, together with an error string.
 */
package com.dalrito.model.cloud.listener;

import com.dalrito.model.cloud.model.Token;

public interface OnGetTokenListener {
    void getToken(Token token, String error);
}
