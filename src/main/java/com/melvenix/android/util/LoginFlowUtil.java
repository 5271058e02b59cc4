/*
 * Drives sign-in, token exchange, credential verification and logout through one shared instance.
 * saveTokenAndLogin or saveTokenOnly exchanges a token pair through LoginRequest; on success the
 * callback stores the new pair in AppSession. The login path then reads the pair back, installs it
 * on a fresh OAuth signer and sends VerifyCredentialsRequest. A verified reply is handed as JSON
 * to a worker-pool task, and a failure is turned into a code and message for the
 * LoginResultCallback. The network signer is shared state: each token-taking method replaces it,
 * while verifyCredentials uses whatever signer is installed.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.config.ServerConfig;
import com.dornemex.eas.eclite.store.StoreManager;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.model.UserCard;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.LoginRequest;
import com.melvenix.android.request.VerifyCredentialsRequest;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;

import org.json.JSONObject;

import oauth.signpost.basic.DefaultOAuthConsumer;

/**
 * 用以方便处理登录和注册维护的工具类
 */
public class LoginFlowUtil {

    /**
     * Created afresh by saveContact on each call that has a non-blank email.
     */
    private LoginDao personDao;

    /**
     * Created lazily by getInstance; the constructor is private, so all callers share this object.
     */
    private static LoginFlowUtil instance = null;
    /**
     * Holds the last pair passed to saveTokenAndLogin or saveTokenOnly. This is kept apart from
     * AppSession, which the token callbacks update only after the exchange.
     */
    public static String token = null;
    public static String tokenSecret = null;

    private LoginFlowUtil() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LoginFlowUtil getInstance() {
        if (instance == null) {
            instance = new LoginFlowUtil();
        }
        return instance;
    }

    /**
     * 登录结果回调接口
     */
    public interface LoginResultCallback {
        /**
         * 登录成功回调
         */
        void onSuccess(UserInfo user);

        /**
         * 登录失败回调
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onFailure(int code, String msg);
    }

    /**
     * 登录错误回调接口
     */
    public interface LoginErrorCallback {
        /**
         * 处理错误
         *
         * @param exception 异常信息
         */
        void onError(AbsException exception);
    }

    /**
     * 检查是否已登录
     *
     * @return true-已登录，false-未登录
     */
    public boolean isLoggedIn() {
        // Reads only the stored flag that setLoginFlag writes; no request is made.
        return AppConfig.UserPrefs.isLoginMelveNixSuccess();
    }

    /**
     * 退出登录
     * 清除用户会话信息并返回登录界面
     *
     * @param activity 当前Activity
     */
    public void logout(final Activity activity) {
        // LogoutCallback dismisses this dialog on both success and failure.
        LoadingDialog.getInstance().showByResId(activity, R.string.exiting_waite);

        // Session clearing runs through LogoutCallback on the async executor with no input, and
        // its completion drives navigation to the login screen.
        AsyncExecutor.executeDefault(null, new LogoutCallback(this, activity));

        // Started alongside the logout task, not after it. Its result is only logged, so logout
        // goes ahead even when the removal fails.
        NetworkManager.getInstance().getLimitedEngine().execute(AttendanceApi.removeDevice(), activity, new DeviceTokenRemoveCallback(this));
    }

    /**
     * 校验用户凭证（使用默认配置）
     *
     * @param context       上下文
     * @param errorCallback 错误回调
     * @param showLoading   是否显示加载提示
     * @return 请求ID
     */
    public int verifyCredentials(Context context, LoginErrorCallback errorCallback, boolean showLoading) {
        // Passes no result listener and a false separator flag. Only errorCallback learns of a
        // failure, and on success handleLoginResponse receives a null listener.
        return verifyCredentialsWithCallback(context, null, errorCallback, showLoading, false);
    }

    /**
     * 校验用户凭证
     *
     * @param context       上下文
     * @param listener      登录结果监听器
     * @param errorCallback 错误回调
     * @param showLoading   是否显示加载提示
     * @return 网络引擎请求ID
     */
    public int verifyCredentialsWithCallback(final Context context, final LoginResultCallback listener, LoginErrorCallback errorCallback, boolean showLoading, final boolean forceSeparator) {
        if (showLoading) {
            Logger.logInfoWithTag("RegisterFlowUtil", "verifyCredentialsPacket == " + "正在验证登录");
            LoadingDialog.getInstance().showByResId(context, R.string.verification_login);
        }

        // Signs with the signer installed at this moment, so a login path must first replace the
        // signer and set the token, as loginWithTokenPair does.
        VerifyCredentialsRequest verifyCredentialsPacket = new VerifyCredentialsRequest(NetworkManager.getInstance().getSigner());

        // Returns the engine's id for this request; the outcome arrives later in
        // VerifyCredentialsCallback.
        return NetworkManager.getInstance().getLimitedEngine().execute(verifyCredentialsPacket, context, new VerifyCredentialsCallback(this, context, listener, forceSeparator, errorCallback));
    }

    public int verifyCredentialsWithMessage(final Context context, final LoginResultCallback listener, LoginErrorCallback errorCallback, boolean showLoading, final boolean forceSeparator, final PushMessage2 pushMessage2, final boolean forceSeparator2) {
        if (showLoading) {
            Logger.logInfoWithTag("RegisterFlowUtil", "verifyCredentialsPacket == " + "正在验证登录");
            LoadingDialog.getInstance().showByResId(context, R.string.verification_login);
        }

        VerifyCredentialsRequest verifyCredentialsPacket = new VerifyCredentialsRequest(NetworkManager.getInstance().getSigner());

        // Sends the same request as verifyCredentialsWithCallback, but the reply goes to
        // LoginResultHandler, which also receives the push message and the second flag.
        return NetworkManager.getInstance().getLimitedEngine().execute(verifyCredentialsPacket, context, new LoginResultHandler(this, context, listener, forceSeparator, pushMessage2, forceSeparator2, errorCallback));
    }

    public void login(Context context, LoginResultCallback listener) {
        loginWithCallback(context, listener, false);
    }

    /**
     * 使用回调方式登录
     *
     * @param context  上下文
     * @param listener 登录结果监听器
     */
    public void loginWithCallback(Context context, LoginResultCallback listener, boolean forceSeparator) {
        // Uses the pair currently in AppSession, so after a token exchange TokenSaveCallback must
        // set AppSession first. saveToken is false because that callback has already stored the
        // pair.
        loginWithTokenPair(context, AppSession.getToken(), AppSession.getTokenSecret(), false, listener, forceSeparator);
    }

    public void loginWithCallbackAndUser(Context context, LoginResultCallback listener, boolean forceSeparator, PushMessage2 pushMessage2, boolean forceSeparator2) {
        // Takes its tokens from the same place as loginWithCallback and carries the push message
        // through to verifyCredentialsWithMessage.
        loginWithTokenPairAndUser(context, AppSession.getToken(), AppSession.getTokenSecret(), false, listener, forceSeparator, pushMessage2, forceSeparator2);
    }

    public void loginWithUser(Context context, LoginResultCallback listener, PushMessage2 pushMessage2, boolean forceSeparator) {
        loginWithCallbackAndUser(context, listener, false, pushMessage2, forceSeparator);
    }

    /**
     * 使用已有令牌登录
     *
     * @param context     上下文
     * @param token       访问令牌
     * @param tokenSecret 令牌密钥
     * @param listener    登录结果监听器
     */
    public void loginWithTokenAndCallback(Context context, String token, String tokenSecret, LoginResultCallback listener) {
        saveTokenAndLogin(context, token, tokenSecret, listener, false);
    }

    /**
     * 用令牌换取新的令牌并保存，成功后登录
     */
    public void saveTokenAndLogin(Context context, String token, String tokenSecret, LoginResultCallback listener, boolean separate) {
        // Only null is rejected here; saveTokenOnly also rejects empty strings. When either value
        // is null nothing is sent and the listener is never called.
        if (token != null && tokenSecret != null) {
            LoginFlowUtil.token = token;
            LoginFlowUtil.tokenSecret = tokenSecret;
            // StoreManager is reset only on this path, before the new login; saveTokenOnly skips
            // this step.
            StoreManager.reset();
            // The new signer carries only the app key and secret; the token pair is passed to
            // LoginRequest instead.
            NetworkManager.getInstance().setSigner(new DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret));
            LoginRequest loginRequest = new LoginRequest(token, tokenSecret);
            // On success TokenSaveCallback stores the returned pair and calls login, which
            // verifies credentials. On failure the listener gets a code and message.
            NetworkManager.getInstance().getLimitedEngine().execute(loginRequest, context, new TokenSaveCallback(this, context, listener));
        }
    }

    /**
     * 用令牌换取新的令牌并保存，不做登录
     */
    public void saveTokenOnly(Context context, String token, String tokenSecret, LoginResultCallback listener) {
        // TextUtils.isEmpty rejects both null and an empty string. In either case nothing is sent
        // and the listener is not called.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
            LoginFlowUtil.token = token;
            LoginFlowUtil.tokenSecret = tokenSecret;
            NetworkManager.getInstance().setSigner(new DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret));
            LoginRequest loginRequest = new LoginRequest(token, tokenSecret);
            // TokenSaveSimpleCallback stores the pair and reports success with a null user,
            // without verifying credentials.
            NetworkManager.getInstance().getLimitedEngine().execute(loginRequest, context, new TokenSaveSimpleCallback(this, listener));
        }
    }

    /**
     * 使用令牌对登录验证，会重置签名
     *
     * @param context     上下文
     * @param token       访问令牌
     * @param tokenSecret 令牌密钥
     * @param saveToken   是否需要保存令牌
     * @param listener    登录结果监听器
     */
    private void loginWithTokenPair(final Context context, final String token, final String tokenSecret, final boolean saveToken, final LoginResultCallback listener, final boolean separate) {
        // A fresh consumer replaces the shared signer, so any earlier token on it is dropped
        // before this pair is set.
        NetworkManager.getInstance().setSigner(new DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret));
        NetworkManager.getInstance().getSigner().setTokenWithSecret(token, tokenSecret);

        // The only caller, loginWithCallback, passes false, so preferences are not written here.
        if (saveToken) {
            AppConfig.UserPrefs.saveToken(token, tokenSecret);
        }

        // Sends the person-info request on its own; the verification below does not wait for it.
        syncCurrentPerson();
        // Loading is off on this path, and separate is passed on as the verification callback's
        // finish flag.
        getInstance().verifyCredentialsWithCallback(context, listener, new LoginErrorAdapter(this, context, listener), false, separate);
    }

    private void loginWithTokenPairAndUser(final Context context, final String token, final String tokenSecret, final boolean saveToken, final LoginResultCallback listener, final boolean separate, PushMessage2 pushMessage2, final boolean forceSeparator2) {
        NetworkManager.getInstance().setSigner(new DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret));
        NetworkManager.getInstance().getSigner().setTokenWithSecret(token, tokenSecret);

        if (saveToken) {
            AppConfig.UserPrefs.saveToken(token, tokenSecret);
        }

        syncCurrentPerson();
        // Uses LoginErrorAdapterExt and sends the reply through verifyCredentialsWithMessage, so
        // the push message reaches LoginResultHandler.
        getInstance().verifyCredentialsWithMessage(context, listener, new LoginErrorAdapterExt(this, context, listener), false, separate, pushMessage2, forceSeparator2);
    }

    /**
     * 同步当前登录用户信息
     */
    public static void syncCurrentPerson() {
        // With no network connection the sync is skipped silently.
        if (AppUtils.DeviceUtils.isNetworkConnected()) {
            String serverUrl = ShellSession.getInstance().serverHost;
            // A blank server host also skips the sync, since the request is built from it.
            if (StringUtil.isBlank(serverUrl)) {
                return;
            }

            // PersonInfoCallback sets the remember-login flag and fills the person cache from the
            // reply.
            RequestHelper.send(new PersonInfoRequest(serverUrl), new PersonInfoResponse2(), new PersonInfoCallback());
        }
    }


    /**
     * 处理凭证校验返回的用户数据
     *
     * @param context  上下文
     * @param userJson 用户JSON数据
     * @param listener 登录结果监听器
     */
    void handleLoginResponse(final Context context, JSONObject userJson, final LoginResultCallback listener, final boolean forceSeparator) {
        // Each reply gets its own state object holding the JSON; its user field is not set here.
        LoginRequestState currentState = new LoginRequestState(this);

        currentState.requestJson = userJson;
        RegisterFlowCallback flowAdapter = new RegisterFlowCallback(this, currentState, context, listener, forceSeparator, userJson);
        // The rest of the flow runs on the worker pool through RegisterFlowCallback, which
        // receives this state, the listener, the flag and the same JSON.
        AsyncExecutor.getInstance().getWorkerPool().submit(flowAdapter, context);
    }

    /**
     * 处理凭证校验返回的用户数据
     *
     * @param context  上下文
     * @param userJson 用户JSON数据
     * @param listener 登录结果监听器
     */
    void handleLoginResponseWithUser(final Context context, JSONObject userJson, final LoginResultCallback listener, final boolean forceSeparator, final PushMessage2 pushMessage2, final boolean forceSeparator2) {
        // Mirrors handleLoginResponse, but uses the Ext state and RegisterFlowNoRedirectCallback.
        LoginRequestStateExt currentState = new LoginRequestStateExt(this);
        currentState.requestJson = userJson;
        RegisterFlowNoRedirectCallback flowAdapter = new RegisterFlowNoRedirectCallback(this, currentState, context, listener, forceSeparator, userJson);
        AsyncExecutor.getInstance().getWorkerPool().submit(flowAdapter, context);
    }

    public void saveContact(UserInfo currentState) {
        // Maps UserInfo to a stored card: the id stays, the email becomes the name and
        // profileImageUrl becomes the profile.
        UserCard personCell = new UserCard();
        personCell.id = currentState.id;
        personCell.name = currentState.email;
        personCell.profile = currentState.profileImageUrl;

        // Without an email nothing is saved.
        if (!StringUtil.isBlank(personCell.name)) {
            personDao = new LoginDao();

            // An existing row with the same id and name is deleted first, so saveIfAbsent then
            // writes the fresh card. For example, id 7 with name x replaces the old row for 7 and
            // x.
            if (personDao.findByIdAndName(personCell.id, personCell.name) != null) {
                personDao.deleteByIdAndName(personCell.id, personCell.name);
                Logger.logInfoWithTag("RegisterFlowUtil", "已经存在，删除 " + personCell.name);
            } else {
                Logger.logInfoWithTag("RegisterFlowUtil", "不存在，直接insert " + personCell.name);
            }
            personDao.saveIfAbsent(personCell);
        }
    }

    /**
     * 检查登录权限或显示提示
     *
     * @param context 上下文
     * @param prompt  是否显示提示对话框
     * @return true-有权限，false-无权限
     */
    public boolean checkPermissionOrPrompt(Context context, boolean prompt) {
        if (isLoggedIn()) {
            return true;
        } else if (prompt) {
            // The dialog needs an Activity. Whenever the user is not logged in and prompt is true,
            // context must be one, or the cast throws ClassCastException.
            String alertMessage = AppUtils.getAppString(R.string.you_have_not_visite) + ShellSession.getInstance().getLegacyToken() + AppUtils.getAppString(R.string.weibo_permission);
            DialogUtils.showConfirm((Activity) context, alertMessage, new PermissionDialogListener(this), null);
        }
        // Returns false whether or not a prompt was shown.
        return false;
    }

    /**
     * 处理登录结果
     * 保存登录状态，失败时跳转到首页
     *
     * @param context 上下文
     * @param result  登录结果，true-成功，false-失败
     */
    public void onLoginResult(Context context, boolean result) {
        Logger.logInfoWithTag("RegisterFlowUtil", "loginMelveNixSuccessOrFailed == " + result);

        // The flag is stored for both outcomes, so isLoggedIn reflects the latest result.
        setLoginFlag(result);

        // Only a failed result navigates, through startActivityAndFinish on
        // HomeMainFragmentActivity; on success navigation is left to the caller.
        if (!result) {
            ActivityNavigator.startActivityAndFinish(context, HomeMainFragmentActivity.class);
        }
    }

    /**
     * 打开登录后主页面
     *
     * @param context 上下文
     */
    public void openHomeMain(Context context) {
        ActivityNavigator.startActivitySimple(context, HomeMainFragmentActivity.class);
    }

    public void setLoginFlag(boolean success) {
        AppConfig.UserPrefs.setLoginMelveNixSuccess(success);
    }
}
