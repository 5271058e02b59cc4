/*
 * Finishes a registration login without sending ordinary users home. doInBackground saves the user
 * from the captured JSON into the LoginRequestStateExt state. onSuccess then reports that user and
 * navigates only in limited cases, while onFailure dismisses the dialog and reports a code and
 * message. The Object overrides cast state to LoginRequestStateExt and delegate, so the state
 * passed to super must be of that type.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

import org.json.JSONObject;

/**
 * 普通用户注册者不跳转
 * 
 */
class RegisterFlowNoRedirectCallback extends AsyncTaskBase {
    final Context context;
    final LoginFlowUtil.LoginResultCallback listener;
    final boolean finishOnLogin;
    final JSONObject json;
    final LoginFlowUtil flow;

    RegisterFlowNoRedirectCallback(LoginFlowUtil flow, LoginRequestStateExt state,
            Context context, final LoginFlowUtil.LoginResultCallback listener, boolean finishOnLogin,
            JSONObject json) {
        super(state);
        this.flow = flow;
        this.context = context;
        this.listener = listener;
        this.finishOnLogin = finishOnLogin;
        this.json = json;
    }

    public void onSuccess(final int statusCode, final LoginRequestStateExt state) {
        LoadingDialog.getInstance().dismiss();
        Logger.logInfoWithTag("RegisterFlowUtil", "HolderUser == " + state.user.toString());
        LoginFlowUtil.getInstance().onLoginResult(context, true);

        if (listener != null) {
            listener.onSuccess(state.user);
        }

        // featureOff is set on every success, before featureOn is checked.
        SessionState.featureOff = true;

        // When connected with featureOn set, the user id opens in a web view; a blank id opens
        // nothing.
        if (SessionState.getInstance().isConnected()
                && SessionState.featureOn) {
            String netWorkId = SessionState.getInstance().getUserId();
            if (!StringUtil.isBlank(netWorkId)) {
                Intent intent = new Intent(context,
                        NewsWebViewActivity.class);
                if (netWorkId.startsWith("http://")
                        || netWorkId.startsWith("https://")
                        || netWorkId.startsWith("http%3A%2F%2F")
                        || netWorkId.startsWith("https%3A%2F%2F")) {
                    intent.putExtra(
                            "webviewUrl",
                            netWorkId);
                } else {
                    intent.putExtra(
                            "webviewUrl",
                            "http://" + netWorkId);

                }
                context.startActivity(intent);
            }
        } else if (!finishOnLogin) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            // After the OK result, the home screen starts only when the version changed; otherwise
            // the current screen stays. With finishOnLogin true, nothing here runs.
            if (UiHelper.isVersionChanged()) {
                ActivityNavigator.startActivitySimple(context, HomeMainFragmentActivity.class);
            }
        }
    }

    public void onFailure(final int statusCode, final LoginRequestStateExt state, final AbsException err) {
        LoadingDialog.getInstance().dismiss();
        // listener is optional; without one, a failure only closes the dialog.
        if (listener != null) {
            int code = ExceptionUtil.getWeiboExceptionCode(err);
            String msg = ExceptionUtil.getWeiboExceptionMsg(err);
            listener.onFailure(code, msg);
        }
    }

    @Override
    public void onFailure(int statusCode, Object state, AbsException err) {
        this.onFailure(statusCode, (LoginRequestStateExt) state, err);
    }

    /**
     * LoginFlowUtil.token is copied into the user's email and stored account, then set to null, so
     * only the first save after it is set sees it. AppSession is initialized before the user is
     * set, and saveContact runs only with a non-empty email.
     */
    public void saveLoginUser(final LoginRequestStateExt state, final Context context) throws AbsException {
        state.user = new UserInfo(json);

        state.user.email = LoginFlowUtil.token;
        UserPrefs.setUserAccount(LoginFlowUtil.token);
        LoginFlowUtil.token = null;

        UserPrefs.setUser(state.user);
        AppSession.init();
        AppSession.setUser(state.user);

        if (!StringUtils3.isEmpty(state.user.email)) {
            Logger.logInfoWithTag("RegisterFlowUtil", "saveLoginUser data.user.email == " + state.user.email);
            flow.saveContact(state.user);
        } else {
            Logger.logInfoWithTag("RegisterFlowUtil", "data.user.email == null");
        }
    }

    @Override
    public void onSuccess(int statusCode, Object state) {
        this.onSuccess(statusCode, (LoginRequestStateExt) state);
    }

    @Override
    public void doInBackground(Object state, Context context) throws AbsException {
        this.saveLoginUser((LoginRequestStateExt) state, context);
    }

}
