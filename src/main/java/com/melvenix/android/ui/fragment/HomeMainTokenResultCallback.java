/*
 * Handles the result of the second login started by HomeMainTokenCallback. Success clears the
 * contacts' token-expired flag and sets the login flag, and failure only writes a log line.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.LoginFlowUtil;

class HomeMainTokenResultCallback implements LoginFlowUtil.LoginResultCallback {
    final HomeMainTokenCallback parent;

    HomeMainTokenResultCallback(HomeMainTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(UserInfo user) {
        AppSession.getContacts().setTokenExpired(false);
        LoginFlowUtil.getInstance().setLoginFlag(true);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Logger.info("getMelveNixToken onFailed");
    }
}
