/*
 * Per-reply holder that handleLoginResponse creates with the owner and the user JSON;
 * handleLoginResponse does not set user.
 */
package com.melvenix.android.util;

import com.melvenix.android.model.UserInfo;

import org.json.JSONObject;

class LoginRequestState {

    final LoginFlowUtil owner;
    UserInfo user;
    JSONObject requestJson;

    LoginRequestState(LoginFlowUtil owner) {
        super();
        this.owner = owner;
    }
}
