/*
 * Push settings screen that shows device, client, user and connection details for the active push
 * scheme. From it the user can switch scheme, restart push, probe the long connection, or send a
 * feedback report. initViews fills the views and loads the public accounts, then setupListeners
 * wires the clicks and the status receiver. Switching and restarting show a progress dialog and
 * start a 40-second countdown whose listener is given this activity. The feedback path packs the
 * displayed labels into a text extra for ChatActivity and then closes this screen.
 */
package com.melvenix.android.ui.push;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.NetworkDiagnostics;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.List;

/**
 * 推送设置界面。以及常见推送问题的自查
 */
public class PushSettingActivity extends MelveNixFragmentActivity implements
		View.OnClickListener {

	private RelativeLayout designLayout;
	private TextView designText;

	private RelativeLayout apnStatusLayout;

	private RelativeLayout resetPushLayout;

	private TextView deviceModelText, androidVersionText, networkModelText,
			clientVersionText;
	/**
	 * Package-private, like the other non-private views and flags here, so other classes in this
	 * package can read or change them.
	 */
	TextView pushSelectText;
	TextView networkStatusText;

	TextView belowDesignText, channelIdText;
	private TextView userIdText;
	private TextView feedbackText;

	/**
	 * Listens for the "com.melvenix.android.ui.push.action" broadcast that XiaoMiMessageReceiver
	 * sends. It is registered in setupListeners and unregistered in onDestroy.
	 */
	private BroadcastReceiver pushStatusReceiver = new PushReceiver2(this);

	/**
	 * Loaded once in initViews; openFeedback searches it for the feedback account.
	 */
	private List<PublicAccount> publicAccountList;

	/**
	 * Replaced by each restart or switch, so only the most recent progress dialog is held here.
	 */
	ProgressDialog progressDialog;
	/**
	 * switching is set to true by switchPushSchemeDirect and restarting by restartPush; this class
	 * never sets either back to false.
	 */
	boolean switching = false;
	boolean restarting = false;

	/**
	 * Each countdown helper is created on first use and kept, so a repeated action calls
	 * startCountDown again on the same helper.
	 */
	private CountDownHelper switchTimer;
	private CountDownHelper restartTimer;
	private CountDownHelper pushSwitchTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before setupListeners, because the listeners are attached to the
		// views it looks up.
		setContentView(R.layout.push_setting);
		initViews();
		setupListeners();
	}

	private void initViews() {
		designLayout = (RelativeLayout) findViewById(R.id.layout_pushdesign);
		designText = (TextView) findViewById(R.id.tv_pushdesign);
		pushSelectText = (TextView) findViewById(R.id.tv_pushselect);
		apnStatusLayout = (RelativeLayout) findViewById(R.id.layout_apnstatus);
		resetPushLayout = (RelativeLayout) findViewById(R.id.layout_reset_push);
		deviceModelText = (TextView) findViewById(R.id.tv_device_model);
		androidVersionText = (TextView) findViewById(R.id.tv_android_version);
		networkModelText = (TextView) findViewById(R.id.tv_network_model);
		clientVersionText = (TextView) findViewById(R.id.tv_client_version);
		userIdText = (TextView) findViewById(R.id.tv_userid);

		belowDesignText = (TextView) findViewById(R.id.tv_push_belowdesign);
		channelIdText = (TextView) findViewById(R.id.tv_channelId);
		feedbackText = (TextView) findViewById(R.id.tv_push_feedback);
		networkStatusText = (TextView) findViewById(R.id.tv_network_status);

		// A blank type or "baidu" gets the Baidu label and "xiaomi" gets the Xiaomi label; any
		// other type leaves the label from the layout. This must run before updateDeviceInfo,
		// which copies this label into belowDesignText.
		String type = PushHelper.getPushType();
		if (("baidu".equals(type) || PushHelper.isPushTypeBlank())) {
			pushSelectText.setText("百度推送");
		} else if ("xiaomi".equals(type)) {
			pushSelectText.setText("小米推送");
		}
		updateDeviceInfo();
		publicAccountList = CurrentUser.getPublicAccounts(this);
	}

	private void setupListeners() {
		designLayout.setOnClickListener(this);
		apnStatusLayout.setOnClickListener(this);
		resetPushLayout.setOnClickListener(this);
		feedbackText.setOnClickListener(this);

		IntentFilter pushFilter = new IntentFilter("com.melvenix.android.ui.push.action");
		registerReceiver(pushStatusReceiver, pushFilter);
	}

	/**
	 * Fills the labels that buildPushInfo later copies into the feedback report. channelId is
	 * written only for the Baidu or blank scheme, so under Xiaomi it keeps the layout's text.
	 * checkLongConnection is called for its result, and it also shows a toast every time this
	 * runs.
	 */
	private void updateDeviceInfo() {
		// 设备型号
		deviceModelText.setText("设备型号:" + AppUtils.DeviceUtils.getDeviceModel());
		// 系统版本
		String deviceInfo = DeviceUtils.getDeviceInfo();
		androidVersionText.setText("安卓版本:" + deviceInfo);
		// 客户端版本
		clientVersionText.setText("客户端版本:"
				+ AppUtils.DeviceUtils.getVersionName());
		// 网络类型
		networkModelText.setText("网络类型:"
				+ DeviceUtils.getNetworkType(PushSettingActivity.this));

		belowDesignText.setText("推送方案:" + pushSelectText.getText().toString());
		userIdText.setText("userId:"
				+ ShellSession.getInstance().getDeviceToken());

		// The status written here replaces the text checkLongConnection just set. Any type other
		// than Baidu or blank is labelled as Xiaomi, so an unrecognised type ends up showing
		// Xiaomi as disconnected.
		if (PushHelper.getPushType().equals("baidu")
				|| PushHelper.isPushTypeBlank()) {
			channelIdText.setText("channelId:"
					+ ShellSession.getInstance().getMdmKey());
			if (checkLongConnection()) {
				networkStatusText.setText("长连接状态:百度长连接正常");
			} else {
				networkStatusText.setText("长连接状态:百度长连接断开");
			}
		} else {
			if (checkLongConnection()) {
				networkStatusText.setText("长连接状态:小米长连接正常");
			} else {
				networkStatusText.setText("长连接状态:小米长连接断开");
			}
		}

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle("推送设置");
		mTitleBar.setTopLeftClickListener(new PushSettingBackListener(this));
	}

	@Override
	public void onClick(View v) {
		// The APN status row only re-probes the connection. Its boolean result is ignored because
		// checkLongConnection updates the status text and shows a toast itself.
		switch (v.getId()) {
		case R.id.layout_pushdesign:
			showPushSchemeDialog();
			break;
		case R.id.layout_reset_push:
			restartPush();
			break;
		case R.id.layout_apnstatus:
			checkLongConnection();
			break;
		case R.id.tv_push_feedback:
			openFeedback();
			break;

		default:
			break;

		}
	}

	private void showPushSchemeDialog() {
		final String[] items = new String[] { "小米推送", "百度推送" };
		final String[] modes = new String[] { "xiaomi", "baidu" };
		// items and modes must stay in the same order, since the listener maps the chosen index to
		// modes[index]. Index 0 (Xiaomi) is the default, and Baidu is selected when the type is
		// "baidu" or blank.
		int checkedIndex = 0;
		String type = PushHelper.getPushType();
		if ("baidu".equals(type) || PushHelper.isPushTypeBlank()) {
			checkedIndex = 1;
		}

		// Picking an item goes to PushTypeClickListener along with the modes array, and Cancel
		// goes to PushSettingDismissListener; nothing in this method changes the scheme.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("推送方案");

		builder.setSingleChoiceItems(items, checkedIndex,
				new PushTypeClickListener(this,modes));
		
		builder.setNegativeButton("取消",
				new PushSettingDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Probes a fixed local port chosen by the push type through NetworkDiagnostics.isPortInUse,
	 * then reports by toast and networkStatusText. Returns true only when that port is in use. An
	 * unrecognised type returns false after a network warning toast and leaves the status text as
	 * it was. For example, type "xiaomi" with its port free gives false and the Xiaomi
	 * disconnected label.
	 */
	private boolean checkLongConnection() {
		boolean flag = false;
		String type = PushHelper.getPushType();
		if ("baidu".equals(type) || PushHelper.isPushTypeBlank()) {
			if (NetworkDiagnostics.isPortInUse(5287)) {
				flag = true;
				ToastUtils.showToast(PushSettingActivity.this, "百度长连接正常");
				networkStatusText.setText("长连接状态:百度长连接正常");
			} else {
				ToastUtils.showToast(PushSettingActivity.this, "百度长连接断开");
				networkStatusText.setText("长连接状态:百度长连接断开");
			}
		} else if ("xiaomi".equals(type)) {
			if (NetworkDiagnostics.isPortInUse(5222)) {
				flag = true;
				ToastUtils.showToast(PushSettingActivity.this, "小米长连接正常");
				networkStatusText.setText("长连接状态:小米长连接正常");
			} else {
				ToastUtils.showToast(PushSettingActivity.this, "小米长连接断开");
				networkStatusText.setText("长连接状态:小米长连接断开");
			}
		} else{
			ToastUtils.showToast(PushSettingActivity.this, "请检查您的网络");
		}
		
		return flag;
	}

	/**
	 * Re-initialises and resumes the current push scheme behind a progress dialog, then arms a 40
	 * * 1000 = 40000 ms countdown with RestartTimeoutListener. This method does not dismiss the
	 * dialog itself.
	 */
	private void restartPush() {
		restarting = true;
		progressDialog = DialogUtils.createProgressDialog(this, "正在重启推送服务，请您稍候");
		progressDialog.show();
		PushHelper.initPush(this);
		PushHelper.resumePush(this);
		if (restartTimer == null) {
			restartTimer = new CountDownHelper();
		}
		restartTimer.startCountDown(40 * 1000, new RestartTimeoutListener(this));
	}

	/**
	 * Package-private so other classes in this package can call it. Enables push and resumes
	 * Xiaomi push behind a progress dialog, with a 40-second SwitchTimeoutListener countdown.
	 * Unlike the direct switch, it leaves the switching flag untouched.
	 */
	final void switchPushScheme() {
		progressDialog = DialogUtils
				.createProgressDialog(this, "正在切换推送方式，请您稍后");
		progressDialog.show();
		PushHelper.enablePush(this);
		PushHelper.resumeXiaomiPush(this);
		if (switchTimer == null) {
			switchTimer = new CountDownHelper();
		}
		switchTimer.startCountDown(40 * 1000, new SwitchTimeoutListener(this));
	}

	 /**
	  * Sets switching first, then disables push and starts the Baidu service before showing the
	  * dialog. It then arms a 40-second countdown with XiaomiSwitchListener.
	  */
	 final void switchPushSchemeDirect() {
		switching = true;
		PushHelper.disablePush(this);
		PushHelper.startBaiduPushService(this);
		progressDialog = DialogUtils
				.createProgressDialog(this, "正在切换推送方式，请您稍后");
		progressDialog.show();

		if (pushSwitchTimer == null) {
			pushSwitchTimer = new CountDownHelper();
		}

		pushSwitchTimer.startCountDown(40 * 1000, new XiaomiSwitchListener(this));
	}

	private void openFeedback() {
		// Looks for the public account whose id matches this value, ignoring case, and opens only
		// the first match. With no match nothing opens, but the "feedback_open" event is still
		// logged.
		String imgId = "XT-10000";
		for (PublicAccount pa : publicAccountList) {
			if (pa.getPublicId().equalsIgnoreCase(imgId)) {
				openFeedbackAccount(pa);
				break;
			}
		}
		AnalyticsHelper.logEvent(this, "feedback_open");
	}

	/**
	 * Joins the seven label texts in display order, one per line with no trailing newline. The
	 * report therefore reflects whatever the views show at call time, including the latest
	 * connection check.
	 */
	private String buildPushInfo() {
		StringBuilder sb = new StringBuilder();
		// 设备型号
		sb.append(deviceModelText.getText().toString()).append("\n")
				// 系统版本
				.append(androidVersionText.getText().toString()).append("\n")
				// 客户端版本
				.append(clientVersionText.getText().toString()).append("\n")
				// 推送方案
				.append(belowDesignText.getText().toString()).append("\n")
				// 长连接状态
				.append(networkStatusText.getText().toString()).append("\n")
				// userid
				.append(userIdText.getText().toString()).append("\n")
				// channelid
				.append(channelIdText.getText().toString());
		return sb.toString();
	}

	/**
	 * Users who are not members of the account get the full public-account chat with header and
	 * title. Members go straight to a chat keyed by the account's public id. Both paths attach the
	 * push report and finish this activity.
	 */
	private void openFeedbackAccount(PublicAccount account) {
		if (!account.isInMember(CurrentUser.get().id)) {
			openPublicAccountChat(account);
		} else {
			startFeedbackChat(account.getPublicId());
		}
	}

	private void startFeedbackChat(String userId) {
		Intent intent = new Intent();
		intent.setClass(this, ChatActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("push_feedback", buildPushInfo());
		startActivityForResult(intent, 1);
		finish();
	}

	public void openPublicAccountChat(PublicAccount pa) {
		Intent intent = new Intent();
		intent.setClass(this, ChatActivity.class);
		intent.putExtra("header", pa);
		intent.putExtra("title", pa.getName());
		intent.putExtra("userId", pa.getPublicId());
		intent.putExtra("push_feedback", buildPushInfo());

		startActivityForResult(intent, 1);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example if onCreate stopped before setupListeners; that case is only logged.
		try {
			unregisterReceiver(pushStatusReceiver);
		} catch (Exception e) {
			LogUtil.debug("PushSettingActivity", "unregisterReceiver");
		}
	}

}
