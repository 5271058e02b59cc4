/*
 * Receives Huawei push agent callbacks and routes them through dispatchPushMessage by code: 258
 * for a new device token, 256 and 257 for a message arriving with the app in the background or the
 * foreground. A token is stored in PushHelper and broadcast as success or failure. It is also
 * reported to the server unless the shared tokenReported flag is already set. An opened
 * notification's JSON payload is parsed into a message that PushHelper uses to start the main
 * activity.
 */
package com.melvenix.android.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaWeiMessageReceiver extends PushEventReceiver {

    private static final String TAG = HuaWeiMessageReceiver.class
            .getSimpleName();

    /**
     * Static, so all receiver instances share it; it is set before the request is sent, so a
     * second token arriving meanwhile is not reported.
     */
    static AtomicBoolean tokenReported = new AtomicBoolean(false);
    private String token;
    private Context mContext;
    public static String brand = "HuaWei";

    private void uploadToken(Context context, String token_) {
        // A null token or a flag already set skips the report. A blank stored "openToken" returns
        // before the flag is set, so a later token can still be reported after login.
        if (!tokenReported.get() && token_ != null) {
            if (StringUtil.isBlank(ShellPreferences.getInstance().getStringValue(
                    "openToken")))
                // 未登陆，不做token上报
                return;
            tokenReported.set(true);
            PushHelper.registerTokenWithServer(context, token_, brand,
                    new HuaWeiFlagResetCallback(
                            this));
        }
    }

    private void broadcastTokenResult(String status) {

        Intent intent = new Intent("com.melvenix.android.ui.push.action");

        intent.putExtra("huawei", status);
        // Uses the mContext saved by onToken, so this must run only after onToken has stored it.
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onToken(Context mContext, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String contenet = "获取token和belongId成功，belongId = "
                + belongId;
        DebugLog.verbose(TAG, "onToken is called. " + contenet);
        this.mContext = mContext;
        this.token = token;

        if (!StringUtil.isNullOrBlank(this.token)) {
            PushHelper.setDeviceToken(this.token);
            dispatchPushMessage(mContext, 258,
                    token);
            broadcastTokenResult("success");
        } else {
            // A null or blank token is neither stored nor dispatched; only the failure broadcast
            // is sent.
            broadcastTokenResult("fail");
        }

    }

    @Override
    public boolean onPushMsg(Context mContext, byte[] msg, Bundle bundle) {
        try {
            // CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            DebugLog.verbose(TAG, "onPushMsg is called. " + content.toString());

            if (content == null) {
                return true;
            }

            // 256: app in background, 257: app in foreground
            int messageType = 256;
            // Decides the code: if the app's activity is on top, the message is dispatched as 257,
            // otherwise as 256.
            if (ActivityNavigator.isClientTopActivity(mContext)) {
                messageType = 257;
            }
            dispatchPushMessage(mContext, messageType, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void dispatchPushMessage(Context context, int type, String data) {
        // Any other type code matches no case and is ignored.
        switch (type) {
            // 258: device token received
            case 258:
                uploadToken(context, data);
                PushHelper.registerDeviceToken(context, data);
                break;
            case 256:
            case 257:
                PushHelper.handlePushMessage(context, data, type);
                break;
        }
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
                || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            String content = extras.getString("pushMsg");

            System.out.println("content_:" + content);
            try {
                // The pushMsg extra is read as a JSON array whose first object holds the message
                // in its "data" field. A payload that is not an array throws, the exception is
                // caught and logged, and nothing is started.
                JSONArray array = new JSONArray(content);
                if (array != null && array.length() > 0) {
                    JSONObject obj = array.optJSONObject(0);
                    String data = obj.optString("data");
                    if (data != null) {
                        PushMessage2 message = PushMessage2
                                .parseMessage(data);
                        PushHelper.startMainActivityWithMessage(
                                context, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


}
