/*
 * Static helpers that run the push connection's timers and route commands. Four AlarmManager
 * alarms are kept: a delayed reconnect, a 30-second ping, a 10-second pong watchdog and a
 * 30-second check-command pass. Each start/cancel pair rebuilds an equal PendingIntent so that
 * cancel finds the one that was set. dispatchCmd turns an incoming command into a service start,
 * and cacheCmd keeps the latest command per name for the check pass to replay. onUserLogin and
 * onUserLogout start and tear down the whole cycle through PushConnectionProxy and PushStatus.
 */
package com.melvenix.android.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.service.GetUnreadService;

import java.util.Calendar;
import java.util.Hashtable;

import org.json.JSONObject;

public class PushUtils {

    public static String WEBSOCKET_PATH = "/xuntong/websocket";

    /**
     * Keyed by the cmd field, so a newer command of the same name replaces the older one. It is
     * created on the first cacheCmd and emptied by cancelCheckCmdAlarm.
     */
    static Hashtable<String, JSONObject> cmdCache = null;

    
    public static void cacheCmd(JSONObject cmdObject) {
        if (cmdObject != null) {
            if (cmdCache == null) {
                cmdCache = new Hashtable<String, JSONObject>();
            }

            String cmd = cmdObject.optString("cmd");
            // These three are never cached, so the check pass never replays them.
            if ("pong".equals(cmd) || "auth".equals(cmd) || "presence".equals(cmd)) {
                return;
            }
            cmdCache.put(cmd, cmdObject);
        }
    }

    public static void dispatchCmd(JSONObject cmdObject) {

        if (cmdObject == null) {
            return;
        }

        Context context = EContactApplication.getContext();
        String cmd = cmdObject.optString("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        // optString returns an empty string when the field is absent, which is then passed on as
        // the time.
        String lastUpdateTime = cmdObject.optString("lastUpdateTime");
        if ("message".equals(cmd)) {
            startGroupListService(context, lastUpdateTime);
        } else if ("presence".equals(cmd)) {
        } else if ("pong".equals(cmd)) {
            // A pong clears the watchdog that sendPing set, so that watchdog does not fire for a
            // reply that arrives in time.
            PushUtils.cancelPongAlarm();
        } else {

            // Any other command is handed over as its full JSON text.
            String message = cmdObject.toString();
            startCommonMsgService(context, message);
        }
    }

    /**
     * 设置系统连接延时 Alarm
     */
    public static void startConnectDelayAlarm() {

        // retryConnect increments the count before calling this, so the count read here is already
        // the number of the upcoming retry.
        int count = PushStatus.getRetryCount();
        int delay = getRetryDelay(count);

        Intent intent = new Intent(EContactApplication.getContext(), PushDelayReceiver.class);
        intent.setAction("com.melvenix.android.push.action.connet_delay");
        // Request code 0 with this action and receiver. Flag 0 reuses an existing matching
        // PendingIntent, and AlarmManager.set on it replaces any earlier alarm instead of adding a
        // second one.
        PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, delay);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device; the alarm is delivered once the device wakes.
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);

        log("startConnetDelayTask 延时 " + delay + " 秒重试第" + count + "次");
    }

    /**
     * 取消延时 Alarm
     */
    public static void cancelConnectDelayAlarm() {

        // Builds an Intent equal to the one in startConnectDelayAlarm (same receiver, action and
        // request code), so cancel matches the pending alarm.
        Intent intent = new Intent(EContactApplication.getContext(), PushDelayReceiver.class);
        intent.setAction("com.melvenix.android.push.action.connet_delay");
        PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 0, intent, 0);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        log("cancelConnetDelayTask");
    }

    /**
     * 注销时
     * 1.取消 Alarm
     * 2.关闭链接
     * 3.重置重连属性
     */
    public static void onUserLogout() {
        PushUtils.log("userLogOut");
        // Alarms are cancelled first so that no pending ping, reconnect or check pass reaches the
        // connection being closed; cancelCheckCmdAlarm also empties the command cache.
        PushUtils.cancelConnectDelayAlarm();
        PushUtils.cancelPingAlarm();//取消ping
        PushUtils.cancelCheckCmdAlarm();//取消checkCmd
        PushConnectionProxy.getInstance().close();
        PushStatus.resetRetryCount();
        // Set last, so trySendMsg, startConnect and retryConnect treat the user as unable until
        // onUserLogin clears the flag.
        PushStatus.setConnectUnable(true);
    }

    /**
     * 登录时
     * 1.重置重连属性
     * 2.建立连接
     */
    public static void onUserLogin() {
        PushUtils.log("userLogin");
        // Mode 0 or the unable state means polling only; the unable flag is left as it is in that
        // case.
        if (AppSettings.getWebSocketMode() == 0
                || PushStatus.getConnectState() == PushStatus.CONNECT_STATUS_UNABLE) {
            PushUtils.log("userLogin 当前仅执行轮循");
            return;
        }
        PushStatus.setConnectUnable(false);
        // Checked again after clearing the flag, because network or login may still block the
        // connection.
        if (PushStatus.isConnectUnable()) {
            PushUtils.log("userLogin 不可连接");
            return;
        }
        if (!PushStatus.isOpenOrConnecting()) {
            PushConnectionProxy.getInstance().startConnect();
        } else {
            PushUtils.log("userLogin inProgressing or conneted...");
        }
    }


    /**
     * 发送心跳
     */
    public static void sendPing() {
        // Cancels the previous watchdog before sending. If the connection is not open, trySendMsg
        // schedules a retry instead and the check below skips rescheduling, so the ping cycle
        // stops until onSuccess starts it again.
        cancelPongAlarm();
        PushConnectionProxy.getInstance().trySendMsg("{\"cmd\":\"ping\"}");
        if (!PushStatus.isConnectUnable() && PushStatus.isConnectionOpen()) {
            startPongAlarm();
            startPingAlarm();//发送成功之后启动ping
        }
    }


    /**
     * 设置发送心跳 Alarm
     */
    public static void startPingAlarm() {

        Intent intent = new Intent(EContactApplication.getContext(), PingReceiver.class);
        intent.setAction("com.melvenix.android.push.action.ping");
        PendingIntent sender = PendingIntent.getBroadcast(
                EContactApplication.getContext(), 0, intent,
                0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // One-shot alarm; the 30-second cadence comes from sendPing setting it again after each
        // ping.
        calendar.add(Calendar.SECOND, 30);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);

        log("startPingTask 重复 30 秒");
    }

    /**
     * 取消发送心跳 Alarm
     */
    public static void cancelPingAlarm() {

        Intent intent = new Intent(EContactApplication.getContext(), PingReceiver.class);
        intent.setAction("com.melvenix.android.push.action.ping");
        PendingIntent sender = PendingIntent.getBroadcast(
                EContactApplication.getContext(), 0, intent,
                0);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        log("cancelPingTask");
    }

    /**
     * 设置接收心跳回执 Alarm
     */
    public static void startPongAlarm() {

        Intent intent = new Intent(EContactApplication.getContext(), PingReceiver.class);
        intent.setAction("com.melvenix.android.push.action.pong");
        // Uses request code 1 and its own action; cancelPongAlarm must build the same pair to find
        // this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 1, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);

        log("startPongTask 延迟 10 秒");
    }

    /**
     * 取消接收心跳回执 Alarm
     */
    public static void cancelPongAlarm() {

        Intent intent = new Intent(EContactApplication.getContext(), PingReceiver.class);
        intent.setAction("com.melvenix.android.push.action.pong");
        PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 1, intent, 0);
        AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        log("cancelPongTask");
    }


    private static void clearCmdCache() {
        if (cmdCache != null) {
            cmdCache.clear();
        }
    }
    
	public static void requestCheckCmd() {
		if (cmdCache == null || cmdCache.isEmpty()) {
			return;
		}
		// Runs CheckCmdCallback with null params; the callback reschedules the check alarm on both
		// success and failure.
		AsyncExecutor.executeDefault( null, new CheckCmdCallback());
	}

	/**
	 * 检测未接收cmd
	 */
	public static void startCheckCmdAlarm() {

		Intent intent = new Intent(EContactApplication.getContext(), CheckCmdReceiver.class);
		intent.setAction("com.melvenix.android.push.action.checkcmd");
		PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 0, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 30);
		AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);

		log("startCheckCmdTask 延时 30 秒");
	}

	/**
	 * 取消检测未接收cmd
	 */
	public static void cancelCheckCmdAlarm() {
		// Cancelling the check pass also discards every cached command, so a later pass starts
		// with nothing to replay.
		clearCmdCache();

		Intent intent = new Intent(EContactApplication.getContext(), CheckCmdReceiver.class);
		intent.setAction("com.melvenix.android.push.action.checkcmd");
		PendingIntent sender = PendingIntent.getBroadcast(EContactApplication.getContext(), 0, intent, 0);
		AlarmManager am = (AlarmManager) EContactApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		log("cancelCheckCmdTask");
	}
 
    
    public static void stopGetGroupListService(Context context) {
		log("stopGetGroupListService");
		try {
			context.stopService(new Intent(context, GetGroupListService.class));
		} catch (Exception e) {
			log(e.getMessage());
		}
	}

	public static void stopGetCommonMsgService(Context context) {
		log("stopGetCommonMsgService");
		try {
			context.stopService(new Intent(context, GetCommonMsgService.class));
		} catch (Exception e) {
			log(e.getMessage());
		}
	}

    public static void refreshUnread(boolean isConnected) {
        // false restarts the unread service by shutting it down first; true only launches it.
        if (!isConnected) {
            GetUnreadService.shutdownService(EContactApplication.getContext());
        }
        GetUnreadService.launchService(EContactApplication.getContext());
    }

    public static void log(String msg) {
    }
    
    public static int getRetryDelay(int count) {
        // Count 0 or 1 gives 5 s, 2 gives 10 s, 3 gives 60 s, 4 gives 120 s, and 5 or more caps at
        // 600 s (10 minutes).
        if (count <= 1) {
            return 5;
        } else if (count <= 2) {
            return 10;
        } else if (count <= 3) {
            return 60;
        } else if (count <= 4) {
            return 120;
        } else {
            return 10 * 60;
        }
    }


    public static void startReceiveMsgService(Context context,String msg) {
        log("startOnReceiveMsgService");
        // Any exception from startService is caught and logged, and the caller gets no signal.
        try {
            Intent intent = new Intent(context, OnReceiveMsgService.class);
            intent.putExtra("message", msg);
            context.startService(intent);
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public static void startGroupListService(Context context, String lastUpdateTime) {
        log("startGetGroupListService");
        try {
            Intent intent = new Intent(context, GetGroupListService.class);
            intent.putExtra("lastUpdateTime", lastUpdateTime);
            context.startService(intent);
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public static void startCommonMsgService(Context context, String msg) {
        log("startGetCommonMsgService");
        try {
            Intent intent = new Intent(context, GetCommonMsgService.class);
            intent.putExtra("message", msg);
            context.startService(intent);
        } catch (Exception e) {
            log(e.getMessage());
        }
    }
}
