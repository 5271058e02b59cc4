/*
 * Process-wide static connection state shared by the client, its callback and the alarm helpers.
 * connectState holds one of four codes. WebSocketPushClient derives isOpen and isConnecting from
 * it, so isConnectionOpen here reads that same field through the proxy. isConnectUnable combines a
 * manual flag with network and login checks. The class also counts retries, builds JSON query
 * commands and hands incoming messages to a service.
 */
package com.melvenix.android.push;

import android.text.TextUtils;

import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

/**
 * 推送连接状态
 *
 */
public class PushStatus {

    private static int connectState = PushStatus.CONNECT_STATUS_IDLE;
    private static int retryCount = 0;

    /**
     * Set to true by PushUtils.onUserLogout and back to false by onUserLogin; it is separate from
     * the CONNECT_STATUS_UNABLE state code.
     */
    private static boolean connectUnable = false;

    public static final int CONNECT_STATUS_IDLE = 2;

    public static final int CONNECT_STATUS_CONNECTING = 1;

    public static final int CONNECT_STATUS_CONNECTED = 0;

    /**
     * Unlike idle, the callbacks leave this code in place and skip retries while it holds, and
     * onUserLogin stays in polling mode.
     */
    public static final int CONNECT_STATUS_UNABLE = 3;

    public static int getConnectState() {
        return connectState;
    }

    public static void setStateIdle() {
        connectState = CONNECT_STATUS_IDLE;
    }

    public static void setStateConnected() {
        connectState = CONNECT_STATUS_CONNECTED;
    }

    public static void setStateConnecting() {
        connectState = CONNECT_STATUS_CONNECTING;
    }

    public static void setStateUnable() {
        connectState = CONNECT_STATUS_UNABLE;
    }

    public static boolean isConnectionOpen(){
        return PushConnectionProxy.getInstance().isOpen();
    }

    public static boolean isConnectionConnecting(){
        return PushConnectionProxy.getInstance().isConnecting();
    }

    /**
     * True when any of the three holds; startConnect, retryConnect and trySendMsg all stop on it.
     */
    public static boolean isConnectUnable() {
        return connectUnable
                || (!AppSession.isNetworkAvailable()) //检查网络
                || !AppSettings.isLogin(); //是否已登录
    }

    public static boolean isOpenOrConnecting() {
        return isConnectionOpen() || isConnectionConnecting();
    }

    public static void incrementRetryCount() {
        retryCount++;
        // Also bumps a persisted counter through UserPrefs; resetRetryCount clears only the
        // in-memory value.
        UserPrefs.incrementWebSocketRetryCount();
    }

    public static void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Sent right after a connection opens, in this order. Each goes through trySendMsg and the
     * connection's single-thread executor, so they leave in the order listed.
     */
    public static void sendInitialCommands(){
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("message"));
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("messageRead"));
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("addressbook"));
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("mCloudParam"));
        PushConnectionProxy.getInstance().trySendMsg(buildQueryCmd("pubAcctChange", UserPrefs.getPublicAccountLastUpdateTime()));
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("appSub"));//应用订阅
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("exitGroup"));//退出群组
        //外部的系统消息
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("extSystemMsg"));
        PushConnectionProxy.getInstance().trySendMsg(buildQueryCmd("todomessageDel", ShellPreferences2.getInstance().getToDoDeleteTime()));
        PushConnectionProxy.getInstance().trySendMsg(buildCmd("clearData"));
    }

    /**
     * Example: cmd "appSub" with no time and current user id X gives {"cmd":"appSub",
     * "type":"query","userId":"X"}. lastUpdateTime is added only when non-empty. An empty or null
     * cmd is returned unchanged, and trySendMsg then ignores it.
     */
    public static String buildQueryCmd(String cmd, String lastUpdateTime) {
        String returnVal = cmd;
        if (!TextUtils.isEmpty(cmd)) {
            StringBuffer sb = new StringBuffer();
            sb.append("{\"cmd\":\"").append(cmd).append("\"")
                    .append(", \"type\":\"query\"");
            if (!TextUtils.isEmpty(lastUpdateTime)) {
                sb.append(",\"lastUpdateTime\":\"").append(lastUpdateTime)
                        .append("\"");
            }
            if (!TextUtils.isEmpty(CurrentUser.get().id)) {
                sb.append(",\"userId\":\"").append(CurrentUser.get().id)
                        .append("\"");
            }
            sb.append("}");
            returnVal = sb.toString();
        }
        return returnVal;
    }

    public static void setConnectUnable(boolean connectUnable) {
        PushStatus.connectUnable = connectUnable;
    }

    public static String buildCmd(String cmd) {
        return buildQueryCmd(cmd, null);
    }

    public static void dispatchMessage(String message){
        if (TextUtils.isEmpty(message)) {
            return;
        }
        PushUtils.startReceiveMsgService(EContactApplication.getContext(), message);
    }


    public static int getRetryCount() {
        return retryCount;
    }
}
