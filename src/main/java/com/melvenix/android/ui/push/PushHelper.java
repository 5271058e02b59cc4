/*
 * Keeps the device's push setup and turns incoming push payloads into alerts the user sees. The
 * chosen channel ("xiaomi", "HuaWei" or "baidu"), the device token, a port marker and a message
 * counter live in ShellPreferences. initPush, resetPushRegistration and resumePush branch on the
 * stored channel to start or stop the matching vendor SDK. Token registration and removal go to
 * the server through HttpRemoter, and the callback classes write the server's answer back into
 * those preferences. Incoming text flows through handlePushMessage, then dispatchPushMessage, then
 * showPushNotificationIfNeeded, which posts through NotificationHelper or opens
 * PushDialogActivity.
 */
package com.melvenix.android.ui.push;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.huawei.android.pushagent.api.PushManager;
import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.PushMessage;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.model.PushSettings;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.activity.PushDialogActivity;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.RomUtils;
import com.dornemex.eas.eclite.message.DeviceTokenRegisterRequest;
import com.dornemex.eas.eclite.message.DeviceTokenRemoveRequest;
import com.dornemex.eas.eclite.message.LogResponse;
import com.dornemex.eas.eclite.message.PushTypeRequest;
import com.dornemex.eas.eclite.message.RecommendResponse;
import com.dornemex.eas.eclite.message.StringDataResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.XMPushService;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PushHelper {
    public static final String TAG = PushHelper.class.getSimpleName();

    public interface PushCallback {
        void onResult(Object result);
    }

    public static void deregisterToken(Context context, String token) {
        // Hands the token to the Huawei PushManager. initPush and resetPushRegistration use this
        // to drop a saved Huawei token.
        PushManager.deregisterToken(context, token);
    }

    public static void registerDeviceToken(Context context, String deviceToken) {
        // Sends the version name, version code and token on the limited engine, and
        // DeviceTokenStoreCallback only logs the outcome. Any exception thrown while building or
        // sending is printed and dropped.
        try {
            PushSettings pushSettings = new PushSettings();
            pushSettings.setAppVersion(DeviceInfo.getVersionName());
            pushSettings.setAppBuildno(String.valueOf(DeviceInfo.getVersionCode()));
            pushSettings.setDeviceToken(deviceToken);
            NetworkManager.getInstance().getLimitedEngine().send(AttendanceApi.storeDevice(pushSettings),
                    context, new DeviceTokenStoreCallback());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getPushType() {
        return ShellPreferences.getInstance().getStringOrEmpty("melvenix_push_type");
    }

    public static boolean isPushTypeBlank() {
        return StringUtil.isNullOrBlank(getPushType());
    }

    public static void cancelPushNotification() {
        NotificationHelper.getNotificationManager().cancel(Integer.MAX_VALUE);
    }

    public static String getDeviceToken() {
        return ShellPreferences.getInstance().getStringOrEmpty("use_deviceToken");
    }

    public static String getPushPort() {
        return ShellPreferences.getInstance().getStringOrEmpty("melvenix_push_port");
    }

    /**
     * handlePushMessage increments this count only while the stored port equals "new".
     */
    public static long getPushNumber() {
        return ShellPreferences.getInstance().getLongOrZero("melvenix_push_number");
    }

    public static void setPushNumber(long count) {
        ShellPreferences.getInstance().putLongAndCommit("melvenix_push_number", count);
    }

    public static void startPushDialog(Context context, PushMessage p) {

        // NEW_TASK lets this start from a context that is not an activity, such as a receiver.
        // CLEAR_TOP closes anything above an existing instance in its task.
        Intent bpm = new Intent(context, PushDialogActivity.class);

        bpm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bpm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bpm.putExtra("pushdialogbpmkey", p);

        context.startActivity(bpm);

    }

    public static void startMainActivityWithMessage(Context context, PushMessage2 p) {
        Intent i = new Intent();
        i.setClass(context, HomeMainFragmentActivity.class);
        // Uses the same extra key as NotificationHelper, so the home screen finds the message the
        // same way whether opened here or from the notification.
        i.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", p);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void dispatchPushMessage(Context context, PushMessage2 pushMessage, int pushMethod) {
        // Codes 256 and 257 both go through the quiet-hours and lock-screen checks, and any other
        // value drops the message silently. handlePushMessage also filters system messages that
        // arrive with 256.
        switch (pushMethod) {
            case 256:

                showPushNotificationIfNeeded(context, pushMessage);

                break;
            case 257:

                showPushNotificationIfNeeded(context, pushMessage);

                break;
            default:
                break;
        }
    }

    public static void registerTokenWithServer(Context context, final String deviceToken, final String pushType, final PushCallback callback) {
        // The request carries the session open token, device info, a fixed client id, the token,
        // the channel name and the ROM name. RegisterTokenCallback stores the server's recommended
        // channel and this token only on success.
        DeviceTokenRegisterRequest dtrr = new DeviceTokenRegisterRequest();
        dtrr.setOpenToken(HttpRemoter.openToken);
        dtrr.setDeviceId(ShellSession.getInstance().getDeviceInfo());
        dtrr.setAppClientId("10201");
        dtrr.setDeviceToken(deviceToken);
        dtrr.setDeviceTokenType(pushType);

        dtrr.setPhoneModel(RomUtils.getRomName());
        HttpRemoter.send(dtrr, new RecommendResponse(), new RegisterTokenCallback(deviceToken, callback));

    }

    static void logPushResult(String event, BaseResponse2 response) {
        // Appends the response JSON after "===", or nothing when the response has no JSON data.
        DebugLog.info(TAG, event
                + "==="
                + (response.getJsonData() != null ? response.getJsonData().toString() : ""));
    }

    public static void initPush(Context context) {
        // With no stored channel, EMUI devices ask Huawei for a token and all others register with
        // Xiaomi. A stored "xiaomi" re-registers Xiaomi and drops any saved token through the
        // Huawei client. "HuaWei" requests a Huawei token and unregisters Xiaomi. Any other value,
        // such as "baidu", falls back to Xiaomi. Matching is case-sensitive.
        if (PushHelper.isPushTypeBlank()) {
            if ("EMUI".equals(RomUtils.getRomName())) {
                PushHelper.requestHuaweiToken(context);
            } else {
                PushHelper.registerXiaomiPush(context);
            }
        } else if ("xiaomi".equals(PushHelper.getPushType())) {
            PushHelper.registerXiaomiPush(context);
            if (!StringUtil.isBlank(getDeviceToken())) {
                deregisterToken(context, getDeviceToken());
            }
        } else if ("HuaWei".equals(PushHelper.getPushType())) {
            PushHelper.requestHuaweiToken(context);
            PushHelper.unregisterXiaomiPush(context);
        } else {
            PushHelper.registerXiaomiPush(context);
        }
    }

    public static void requestHuaweiToken(Context context) {
        PushManager.requestToken(context);
    }

    public static void enablePush(Context context) {
        PushHelper.registerXiaomiPush(context);
        cleanupPushSession(context);
    }

    public static void disablePush(Context context) {
        PushHelper.unregisterXiaomiPush(context);
        PushHelper.cleanupPushState(context);

        // Stops the Xiaomi background service explicitly after unregistering, so it does not keep
        // running while push is off.
        Intent pushService = new Intent(context, XMPushService.class);
        context.stopService(pushService);
    }

    public static void resetPushRegistration(Context context) {
        // Unregisters only from the stored channel, then clears the channel and port. The saved
        // token is kept locally but, when present, is sent to the server for removal, and
        // RemoveTokenCallback just logs the result.
        if ("xiaomi".equals(PushHelper.getPushType())) {
            PushHelper.unregisterXiaomiPush(context);
        } else if ("HuaWei".equals(PushHelper.getPushType())) {
            if (!StringUtil.isBlank(getDeviceToken())) {
                deregisterToken(context, getDeviceToken());
            }
        }
        PushHelper.setPushType("");
        PushHelper.setPushPort("");
        if (!StringUtil.isBlank(getDeviceToken())) {
            DeviceTokenRemoveRequest dtrr = new DeviceTokenRemoveRequest();
            dtrr.setDeviceToken(getDeviceToken());
            HttpRemoter.send(dtrr,
                    new LogResponse(),
                    new RemoveTokenCallback());
        }
    }

    public static void resumePush(Context context) {
        // Only "baidu" and "xiaomi" have a resume path. A Huawei or blank channel does nothing.
        if ("baidu".equals(PushHelper.getPushType())) {
            PushHelper.startBaiduPushService(context);
        } else if ("xiaomi".equals(PushHelper.getPushType())) {
            PushHelper.resumeXiaomiPush(context);
        }
    }

    public static void startBaiduPushService(Context context) {
        // A null context is ignored, and a failure to start the service by its action string is
        // logged instead of thrown.
        if (context != null) {
            try {
                Intent bd = new Intent("com.baidu.android.pushservice.action.PUSH_SERVICE");
                context.startService(bd);

            } catch (Exception e) {
                DebugLog.error(TAG, "baidu push service start error");
            }
        }
    }

    public static void cleanupPushState(Context context) {
    }

    public static void cleanupPushSession(Context context) {
    }

    public static void registerXiaomiPush(Context context) {
        // Registration runs only in the main process, so calls from any other process of the app
        // do nothing.
        if (isMainProcessRunning(context)) {
            MiPushClient.registerPush(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        }
    }

    public static void unregisterXiaomiPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    public static void resumeXiaomiPush(Context context) {
        // Uses the application context rather than the argument.
        MiPushClient.resumePush(EContactApplication.getContext(), null);
    }

    public static boolean isMainProcessRunning(android.content.Context context) {
        // Answers whether the calling process is the app's main one, meaning its pid appears in
        // the running list under the package name. When the system gives no list, the answer
        // defaults to true, so registration is not blocked.
        android.app.ActivityManager am = ((android.app.ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return true; // 默认
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void requestRemotePushType(Context context) {
        PushTypeRequest ptr = new PushTypeRequest();
        // RemotePushTypeCallback stores the returned channel name on success.
        HttpRemoter.send(ptr, new StringDataResponse(), new RemotePushTypeCallback());
    }

    /**
     * Time strings are compared lexicographically, so both bounds must use the same zero-padded
     * format as the current time. Only times strictly between start and end mute. If start is
     * later than end, the muted span runs past midnight.
     */
    private static void showPushNotificationIfNeeded(Context context, PushMessage2 pushMessage) {
        String time = DateUtils2.formatDateWithPattern(new Date(), DateTimeUtils.HOUR_MINUTE_FORMAT);

        String start = AppConfig.UserPrefs.getInterpretModeStartTime();
        String end = AppConfig.UserPrefs.getInterpretModeEndTime();
        if (!AppConfig.UserPrefs.isEnableReceiveMsg()
                || (AppConfig.UserPrefs.isEnableInterpretMode()
                && (start.compareTo(end) > 0
                ? (time.compareTo(start) > 0 || time.compareTo(end) < 0)
                : (time.compareTo(end) < 0 && time.compareTo(start) > 0)))) {
            return;
        }
        // On the lock screen, with app-lock off and the dialog setting on, a dark screen or one
        // already showing the dialog gets a fresh dialog plus a notification. A lit screen showing
        // anything else gets only a notification, and only when isClientTopActivity is false.
        // Every other case posts a notification only when isClientTopActivity is false.
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (kgm.inKeyguardRestrictedInputMode()) {
            if (!AppConfig.AppSettings.isLocked() && AppConfig.UserPrefs.isShowPushDialog()) {
                if (pm.isScreenOn() && !(PushDialogActivity.class.getName().equals(ActivityNavigator.getTopActivityClassName(context)))) {
                    if (!ActivityNavigator.isClientTopActivity(context)) {
                        NotificationHelper.showPushNotification(context, pushMessage, true);
                    }
                } else {
                    // The cast requires the incoming object to be a PushMessage.
                    PushHelper.startPushDialog(context, (PushMessage) pushMessage);
                    NotificationHelper.showPushNotification(context, pushMessage, true);
                }
            } else {
                if (!ActivityNavigator.isClientTopActivity(context)) {
                    NotificationHelper.showPushNotification(context, pushMessage, true);
                }
            }
        } else {
            if (!ActivityNavigator.isClientTopActivity(context)) {
                NotificationHelper.showPushNotification(context, pushMessage, true);
            }
        }

    }

    public static void handlePushMessage(Context context, String message, int pushMethod) {
        try {
            DebugLog.debug(TAG, message);
            PushMessage2 pm = PushMessage2.parseMessage(message);
            // The time of receipt, as hours and minutes, replaces whatever date the payload
            // carried.
            pm.date = DateUtils2.formatDateWithPattern(new Date(), DateTimeUtils.HOUR_MINUTE_FORMAT);

            // Every parsed message bumps the session counter and shows it on the launcher badge,
            // including messages the checks below drop.
            AppSession.setLastGroupMsgTime(AppSession.getLastGroupMsgTime() + 1);
            ShortcutBadger badger = ShortcutBadger.with(context);
            badger.count((int) AppSession.getLastGroupMsgTime());
            if ("new".equals(PushHelper.getPushPort())) {
                PushHelper.setPushNumber(PushHelper.getPushNumber() + 1);
            }

            // Without a saved customer number, nothing is shown.
            if (StringUtil.isBlank(ShellPreferences.getInstance().getLatestCustomerNo())) {
                return;
            }

            // A multi-talk message opens the home screen directly when Agora notification is on
            // and the client is not in front. It then still reaches dispatchPushMessage below.
            if (pm.isMultiTalkMode()) {
                if (!Agora.isNotify()) {
                    return;
                }
                if (ActivityNavigator.isClientTopActivity(context)) {
                    return;
                }
                PushHelper.startMainActivityWithMessage(context, pm);
            } else {
                // 通知方式收到的系统消息：无内容时忽略，带团队前缀时按设置决定是否提示
                if (pm.isXTMessage() && pushMethod == 256
                        && (pm.content == null || (pm.content.startsWith("[示例团队]")
                        || pm.content.startsWith("[示例研发]")) && !AppConfig.UserPrefs.isReceivePushMessage())) {
                    // Because && binds tighter than ||, null content always drops, while content
                    // with either prefix drops only when receiving push messages is off.
                    return;
                }
            }

            dispatchPushMessage(context, pm, pushMethod);

        } catch (Exception e) {
            // On any failure, including a parse error, the raw text becomes the content of a blank
            // message. It is dispatched if a customer is saved and the client is not in front, and
            // the badge may already have been bumped.
            e.printStackTrace();
            if (!StringUtil.isBlank(ShellPreferences.getInstance().getLatestCustomerNo())) {
                if (!ActivityNavigator.isClientTopActivity(context)) {
                    PushMessage2 pm = new PushMessage2();
                    pm.content = message;
                    PushHelper.dispatchPushMessage(context, pm, pushMethod);
                }
            }
        }
    }

    public static void setPushType(String pushType) {
        // Committed at once. The empty string written by resetPushRegistration makes
        // isPushTypeBlank true and sends initPush down its first branch.
        ShellPreferences.getInstance().putStringAndCommit("melvenix_push_type", pushType);
    }

    public static void setDeviceToken(String deviceToken) {
        ShellPreferences.getInstance().putStringAndCommit("use_deviceToken", deviceToken);
    }

    public static void setPushPort(String pushPort) {
        ShellPreferences.getInstance().putStringAndCommit("melvenix_push_port", pushPort);
    }

}
