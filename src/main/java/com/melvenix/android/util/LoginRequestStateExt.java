/*
 * Same holder as LoginRequestState, created by handleLoginResponseWithUser for the push-message
 * login path.
 */
package com.melvenix.android.util;

import com.melvenix.android.model.UserInfo;

import org.json.JSONObject;

class LoginRequestStateExt {
    final LoginFlowUtil owner;
    UserInfo user;
    JSONObject requestJson;

    LoginRequestStateExt(LoginFlowUtil owner) {
        super();
        this.owner = owner;
    }
}
