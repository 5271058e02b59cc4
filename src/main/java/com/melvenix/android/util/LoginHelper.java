/*
 * Checks login state and session identity against stored preferences, and starts token, group and
 * authorization work through background tasks and network engines. Results come back through the
 * listener interfaces declared at the end. getInstance holds one lazily created instance, which is
 * passed into the token task and the authorization callbacks.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.TimelineShare;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;

/**
 * 登录
 */
public class LoginHelper {

    private static LoginHelper instance = null;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public static boolean isLoggedIn() {
        // Being logged in needs the settings flag plus a non-empty token and token secret; the
        // flag without credentials counts as logged out.
        if (AppSettings.isLogin()) {
            String token = UserPrefs.getToken();
            String tokenSecret = UserPrefs.getTokenSecret();
            return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret);
        }
        return false;
    }

    public boolean matchesSession(String sessionToken, String sessionNetwork) {
        // An empty session token or blank network leaves nothing to compare, so the session
        // matches. Otherwise both stored values must be present and equal: ("t","n") against
        // stored ("t","n") is true, but an empty stored token gives false.
        if (TextUtils.isEmpty(sessionToken) || CommonUtils.isBlank(sessionNetwork)) {
            return true;
        }
        String currentToken = UserPrefs.getToken();
        String currentNetwork = AppSession.getNetwork();
        if (TextUtils.isEmpty(currentToken) || TextUtils.isEmpty(currentNetwork)) {
            return false;
        }
        return currentToken.equals(sessionToken) && currentNetwork.equals(sessionNetwork);
    }

    // ===== Token lifecycle =====

    public void ensureToken(final TokenListener listener) {
        String token = UserPrefs.getToken();
        String tokenSecret = UserPrefs.getTokenSecret();
        // With both credentials stored, the listener is called synchronously and no request is
        // made. A null listener is skipped only on this path; fetchToken passes it on to the task.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
            if (listener != null) listener.onTokenReady(token, tokenSecret);
        } else {
            fetchToken(listener);
        }
    }

    public void fetchToken(final TokenListener listener) {
        // Runs a new TokenFetchTask on the default executor on every call, even when a token is
        // already stored.
        AsyncExecutor.executeDefault(null, new TokenFetchTask(this, listener));
    }

    // ===== Group fetching =====

    public static void fetchGroups(GroupInfo groupInfo, String[] groupIds, final GroupCallback callback) {
        AsyncExecutor.executeDefault(null, new GetGroupTask(callback, groupIds));
    }

    // ===== Authorization =====

    public void authorize(Activity activity, String param1, String param2, String openEid, final AuthCallback callback) {
        // Delegates to the auth package's loginWithCredentials, with RequestCallbackAdapter
        // wrapping callback.
        com.dornemex.emp.auth.LoginHelper.loginWithCredentials(activity, new RequestCallbackAdapter(this, callback), param1, param2, openEid, "");
    }

    public void authorizeWithRequest(Activity activity, String name, String mobile,
                                      String openEid, String requestId, final LoginCallback callback) {
        String openId = CurrentUser.get().open_eid;
        // The invite-link request takes the current user's openId and open_eid, in that order,
        // ahead of the caller's values, and it runs on the limited engine.
        JsonRequest request = AttendanceApi.buildInviteLink(CurrentUser.get().openId, openId, name, mobile, openEid, requestId);
        NetworkManager.getInstance().getLimitedEngine().execute(request, activity,
                new InviteLinkCallback(this, callback, activity, openEid));
    }

    // ===== Callback interfaces =====

    public interface TokenListener {
        void onTokenReady(String token, String tokenSecret);
        void onTokenFailed(String message);
    }

    public interface GroupCallback {
        void onGroupsLoaded(GroupInfo groupInfo);
        void onGroupsFailed(String message);
    }

    public interface AuthCallback {
        void onAuthCode(String code);
    }

    public interface LoginCallback {
        void onLoginSuccess(TimelineShare share);
        void onLoginFailed(String message);
    }
}
