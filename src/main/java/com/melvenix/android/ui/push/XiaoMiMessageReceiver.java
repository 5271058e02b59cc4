/*
 * Receives Xiaomi push SDK callbacks and routes them into the app's push handling. A successful
 * registration becomes a "XiaoMi_"-prefixed device token, which is stored, reported to the server
 * when no report is pending, and announced to the settings screen by broadcast. Arriving
 * notifications are parsed, filtered, counted into the app badge and passed to NoteService, with a
 * dialog over the lock screen when allowed. Clicks open the main activity. Pass-through messages
 * are handled as background or foreground depending on whether the client is on top.
 */
package com.melvenix.android.ui.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.PushMessage;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.activity.PushDialogActivity;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.service.NoteService;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * 小米推送接收类
 */

public class XiaoMiMessageReceiver extends PushMessageReceiver {

	private static final String TAG =XiaoMiMessageReceiver.class.getSimpleName();

	/**
	 * Static guard shared by all instances; while it is true, sendRegisterTokenOnce sends nothing.
	 * This class only ever sets it to true.
	 */
	static AtomicBoolean registerInProgress = new AtomicBoolean(false);

	private String registrationId;
	/**
	 * Saved in onReceiveRegisterResult; sendPushResultBroadcast relies on it being set first.
	 */
	private Context mContext;


	/**
	 * Platform name sent along with the token in the server registration.
	 */
	public static String platformName = "XiaoMi";

	private Intent intent = null;

	/**
	 * 向服务器注册DeviceToken
	 */
	private void sendRegisterTokenOnce(Context context, String token) {
		// Reports only when no report is pending, the token is non-null and a non-blank openToken
		// is stored. Otherwise the call is dropped, and nothing here retries it.
		if (!registerInProgress.get() && token != null) {
			String openToken = ShellPreferences.getInstance().getString(
					"openToken");
			if (!StringUtil.isBlank(openToken)) {
				registerInProgress.set(true);
				PushHelper.registerTokenWithServer(context, token,
						platformName, new ResetFlagCallback(this));
			}
		}
	}

	/**
	 * Acts only while the keyguard restricts input, the app lock is off and the user allows push
	 * dialogs. When the screen is on and another activity is on top, nothing is done; otherwise
	 * the dialog and NoteService are started.
	 */
	private void handleLockedScreen(Context context, PushMessage2 message) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) {
			if (!AppSettings.isLocked() && UserPrefs.isShowPushDialog()) {
				if (pm.isScreenOn()
						&& !(PushDialogActivity.class.getName().equals(ActivityNavigator.getTopActivityClassName(context)))) {
					if (!ActivityNavigator.isClientTopActivity(context)) {
					}
				} else {
					// 屏幕未亮或推送对话框已在最前时，显示推送对话框
					PushHelper.startPushDialog(context, (PushMessage) message);
					Intent intent = new Intent(context, NoteService.class);
					intent.putExtra("noteDirectly", true);
					context.startService(intent);
					// On devices whose model contains "OPPO", all app notifications and Xiaomi
					// notifications are cleared after the dialog starts.
					if (Build.MODEL.contains("OPPO")) {
						NotificationHelper.getNotificationManager().cancelAll();
						MiPushClient.clearNotification(context);
					}
				}
			} else if (!ActivityNavigator.isClientTopActivity(context)) {
			}
		}
	}

	public void dispatchPassThroughMessage(Context context, int messageType, String message) {
		// Codes 256 and 257 pass the payload to handlePushMessage with the same code, and 258
		// treats the payload as a device token. Any other code is ignored.
		switch (messageType) {
		case 256:
			// 应用在后台
			PushHelper.handlePushMessage(context, message, 256);
			break;
		case 257:
			// 这个代表app前台
			PushHelper.handlePushMessage(context, message, 257);
			break;
		case 258:
			// 推送注册，向服务器注册
			sendRegisterTokenOnce(context, message);
			// The token is registered with PushHelper even when sendRegisterTokenOnce skipped the
			// server report.
			PushHelper.registerDeviceToken(context, message);
			break;
		default:
			break;
		}

	}

	/**
	 * 接收服务器推送的通知消息
	 */
	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {

		String msg = message.getContent();
		// A null payload is ignored entirely, including the SDK's default handling.
		if (msg != null) {
			PushMessage2 pm;
			try {
				pm = PushMessage2.parseMessage(msg);
				if (pm.isXTMessage()) {
					// Filtered messages return before the badge, NoteService and super handling.
					// These are an XT message with null content, or one starting with either team
					// tag while the user has push messages turned off.
					if (pm.content == null
							|| ((pm.content
									.startsWith("[星河团队]") || pm.content
									.startsWith("[星河研发]")) && !UserPrefs
										.isReceivePushMessage())) {
						return;
					}
				}
				// 消息总数+1
				AppSession.setLastGroupMsgTime(AppSession.getLastGroupMsgTime() + 1);

				// The stored last-group-message value serves as a counter: 4 becomes 5, and the
				// badge shows 5 after narrowing to int.
				ShortcutBadger.with(context).count(
						(int) AppSession.getLastGroupMsgTime());

				// The separate push number grows only when the push port is "new".
				if ("new".equals(PushHelper.getPushPort())) {
					long num = PushHelper.getPushNumber();
					PushHelper.setPushNumber(num + 1);
				}

				// 多人会议的特殊处理
				if(pm.isMultiTalkMode() == true && Agora.isNotify() == true){
					if(!ActivityNavigator.isClientTopActivity(context)) PushHelper.startMainActivityWithMessage(context,pm);
				}

				Intent intent = new Intent(context, NoteService.class);
				intent.putExtra("isFistInitialization", true);
				intent.putExtra("noteDirectly", true);
				context.startService(intent);

				DebugLog.debug(TAG, msg);

				// 判断锁屏状态
				handleLockedScreen(context, pm);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any parse or handling exception is printed and the default handling still runs; only
			// the filter's early return skips it.
			super.onNotificationMessageArrived(context, message);
		}
	}

	/**
	 * 点击通知后跳转到对应的界面
	 */
	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		if (message != null) {
			DebugLog.verbose(TAG, "onNotificationMessageClicked is called. "
					+ message.toString());
			String content = message.getContent();
			// A payload that fails to parse as JSON is printed, and no activity is opened.
			try {
				PushHelper.startMainActivityWithMessage(context,
						PushMessage2.parseMessage(content));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收服务器推送的透传消息
	 */
	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		String mMsg = message.getContent();
		if (mMsg != null) {
			// Starts as the background code and becomes 257 only when the client activity is on
			// top.
			int type = 256;
			if (!ActivityNavigator.isClientTopActivity(context)) {
				type = 256;
			} else {
				type = 257;
			}
			DebugLog.verbose(TAG, "onReceivePassThroughMessage is called. "
					+ mMsg.toString());
			dispatchPassThroughMessage(context, type, mMsg);
			super.onReceivePassThroughMessage(context, message);
		}
	}

	/**
	 * 小米推送服务注册回调，拿到了注册token
	 */
	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		DebugLog.verbose(TAG, "onReceiveRegisterResult is called. "
				+ message.toString());

		mContext = context;
		// Only the register command is handled. Result code 0 means success, and any other code
		// broadcasts "fail".
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments
				.get(0) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				// 注册成功时的deviceToken
				registrationId = "XiaoMi_" + cmdArg1;
				if (!StringUtil.isNullOrBlank(registrationId)) {
					// The token is stored before dispatching, then code 258 reports and registers
					// it, and only after that does the settings screen receive "success".
					PushHelper.setDeviceToken(registrationId);
					dispatchPassThroughMessage(context,
							258,
							registrationId);
					sendPushResultBroadcast("success");
				}
			} else {
				sendPushResultBroadcast("fail");
			}
		}
	}

	/**
	 * 用于向设置页面回调推送的结果
	 */
	private void sendPushResultBroadcast(String result) {
		// The action matches the filter PushSettingActivity registers, and the "xiaomi" extra
		// carries "success" or "fail".
		Intent intent = new Intent("com.melvenix.android.ui.push.action");
		intent.putExtra("xiaomi", result);
		mContext.sendBroadcast(intent);
	}

}
