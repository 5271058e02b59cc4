/*
 * Handles each login response that LoginHelper hands to onError, branching on success, the
 * activity's optional flag and error codes 2024 and 2025. Those two codes carry company lists,
 * which are stored on the activity before either the web view opens (from == 1) or login
 * continues. onAuthSuccess only calls doLogin. All the state it reads and writes lives on
 * LoginReqBaseFrameActivity2.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.SessionState;
import com.dornemex.eas.eclite.message.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

/**
 * Login listener whose onError handles every response, successful ones included, and always
 * returns true.
 */
class AutoLoginListener extends LoginHelper.LoginListener {

    final LoginReqBaseFrameActivity2 activity;

    AutoLoginListener(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldSkipDialog() {
        // The helper's dialog is skipped whenever the activity is not showing its waiting state.
        return !activity.isShowWaiting();
    }

    @Override
    public boolean onError(BaseResponse2 response) {
        // The base handling runs first for every response, whatever branch follows.
        super.onError(response);
        // onError also receives successful responses; these only report login OK here.
        if (response.isSuccessful()) {
            activity.reportLoginOk();
        } else if (activity.isEnableOptionalFlag()) {
            AnalyticsHelper.setUserIdentifier("login_fail_count");
            activity.onRequestFailed(response.getError());
        } else if (response.getErrorCode() == 2024) {
            // Only code 2024 turns SessionState.featureOn off; code 2025 leaves it as it is.
            SessionState.featureOn = false;
            CompanyListResponse crs = CompanyListResponse.parse(response.getJsonData());
            // The lists must be stored before the branch, because startNewsWebView puts them into
            // the intent extras.
            activity.enterprises = crs.getCompanies();
            activity.enteringEnterprises = crs.getAuthstrCompanies();

            // from == 1 opens the web view; any other value continues the normal request.
            if (activity.from == 1) {
                startNewsWebView();
            } else {
                activity.onBeforeRequest();
                activity.reportLoginOk();
            }
        } else if (response.getErrorCode() == 2025) {
            CompanyListResponse crs = CompanyListResponse.parse(response.getJsonData());
            activity.enterprises = crs.getCompanies();
            activity.enteringEnterprises = crs.getAuthstrCompanies();

            if (activity.from == 1) {
                startNewsWebView();
            } else {
                // For code 2025 without from == 1, the invited list opens and reportLoginOk is not
                // called.
                activity.openInvitedList();
            }
        } else {
            AnalyticsHelper.setUserIdentifier("login_fail_count");
            DialogHelper.showMessage(activity.activity, response.getError());
        }
        // True is returned on every path, including the failure paths that show a dialog.
        return true;
    }

    @Override
    public boolean onAuthSuccess(LoginResponse2 response2, LoginResponse response) {
        activity.doLogin();
        return true;
    }


    /**
     * Stores the phone and credential in ShellSession first; a blank qingExtraValue falls back to
     * onBeforeRequest and reportLoginOk.
     */
    private void startNewsWebView() {
        // The phone and password are saved even when the blank qingExtraValue path below skips the
        // web view.
        ShellSession.getInstance().setUserName(activity.phone);
        ShellSession.getInstance().setCredential(activity.password);

        Intent intent = new Intent(activity.activity, NewsWebViewActivity.class);
        intent.putExtra("enterprises", activity.enterprises);
        intent.putExtra("enteringprises", activity.enteringEnterprises);
        intent.putExtra("inviter_user_info", activity.inviterUserInfo);
        if (!StringUtil.isBlank(activity.qingExtraValue)) {
            String qingParam = activity.qingExtraValue;
            if (!qingParam.startsWith("http://")
                    && !qingParam.startsWith("https://")
                    && !qingParam.startsWith("http%3A%2F%2F")
                    && !qingParam.startsWith("https%3A%2F%2F")) {
                qingParam = "http://" + qingParam;
            }
            intent.putExtra("webviewUrl", qingParam);

            activity.startActivity(intent);
        } else {
            activity.onBeforeRequest();
            activity.reportLoginOk();
        }
    }
}
