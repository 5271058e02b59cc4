/*
 * Shows and edits new-message notification settings. initViews sets each switch from
 * AppConfig.UserPrefs, then bindListeners attaches the listener classes, and then
 * loadNotifySettings asks the server for the do-not-disturb state. Do-not-disturb changes go out
 * through saveInterruptMode, which keeps the stored start and end times, or through
 * saveTimeSettings, which sends new ones; each hands its values to a callback class.
 * toggleTimeLayout shows or hides the time rows and fills them from the stored times, while
 * formatTime and showTimePicker serve those rows. When the screen is destroyed, push registration
 * is set to match the stored receive-message preference.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.ui.push.PushHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.DoNotDisturbRequest;
import com.dornemex.eas.eclite.message.DoNotDisturbResponse;
import com.dornemex.eas.eclite.message.ManagerAckResponse;
import com.dornemex.eas.eclite.message.UpdateDoNotDisturbRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.Calendar;

/**
 * 新消息通知页面
 * 
 */
public class NewMsgNotifyActivity extends SwipeBackActivity {

	int mPickerType;
	TextView startTimeText;
	TextView endTimeText;
	SwitchCompat receiveMsgSwitch;
	SwitchCompat desktopIconSwitch;
	SwitchCompat pushDialogSwitch;
	SwitchCompat interruptModeSwitch;
	SwitchCompat voiceSwitch;
	SwitchCompat vibrateSwitch;
	/**
	 * Holds the start and end time rows; toggleTimeLayout is the only shown code that changes its
	 * visibility.
	 */
	LinearLayout timeEditLayout;
	private RelativeLayout interruptModeLayout;
	private RelativeLayout desktopIconLayout;
	private RelativeLayout receiveMsgLayout;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout voiceModeLayout;
	private RelativeLayout vibrateModeLayout;
	private RelativeLayout pushDialogLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newmsg_notify);
		// The switches are set from preferences before any listener is attached, so those
		// setChecked calls fire no listener; swapping these two calls would run every checked
		// listener once when the screen opens.
		initViews();
		bindListeners();
		loadNotifySettings();
	}
	/**
	 * 加载通知设置
	 */
	private void loadNotifySettings() {
		// setShow(false) is set here as on both update requests; the same response object goes to
		// the helper and to the callback built around it.
		DoNotDisturbRequest request = new DoNotDisturbRequest();
		request.setShow(false);
		DoNotDisturbResponse response = new DoNotDisturbResponse();
		RequestHelper.sendWithErrorDialog(this, request, response, new NotifyAccountStatusCallback(this, response));
	}
	/**
	 * Pads each part to two digits, so (9, 5) gives "09:05" and (14, 30) gives "14:30"; values of
	 * 100 or more are not cut.
	 */
	final String formatTime(final int hour, final int minute) {
		final StringBuilder sb = new StringBuilder();
		sb.append(hour < 10 ? "0" + hour : String.valueOf(hour)).append(":").append(minute < 10 ? "0" + minute : String.valueOf(minute));
		return sb.toString();
	}
	/**
	 * Changes only the enabled flag: the time range sent is the one already stored in preferences,
	 * and the callback gets the enable value.
	 */
	final void saveInterruptMode(int enable){
		final UpdateDoNotDisturbRequest request = new UpdateDoNotDisturbRequest();
		request.setShow(false);
		request.setEnable(enable);
		request.setFrom(AppConfig.UserPrefs.getInterpretModeStartTime());
		request.setTo(AppConfig.UserPrefs.getInterpretModeEndTime());
		RequestHelper.sendWithErrorDialog(NewMsgNotifyActivity.this, request, new ManagerAckResponse(), new NotifyCloseCallback(this, enable));
	}
	/**
	 * 保存或更新时间设置
	 * @param enable
	 * @param startTime
	 * @param endTime
	 */
	final void saveTimeSettings(final int enable, final String startTime, final String endTime) {
		// Unlike saveInterruptMode, the times sent are the caller's; the callback receives the
		// same start and end strings.
		final UpdateDoNotDisturbRequest request = new UpdateDoNotDisturbRequest();
		request.setShow(false);
		request.setEnable(enable);
		request.setFrom(startTime);
		request.setTo(endTime);
		RequestHelper
        .sendWithErrorDialog(NewMsgNotifyActivity.this, request, new ManagerAckResponse(), new NotifyTimeTextCallback(this, startTime, endTime));
	}
	/**
	 * Called from onDestroy with the stored receive-message preference: true starts push through
	 * PushHelper.initPush, and false resets the registration. The Boolean is unboxed, so a null
	 * argument would throw.
	 */
	private void updateDevicePush(final Boolean state) {
		if(state){
			PushHelper.initPush(this);
		}else{
			PushHelper.resetPushRegistration(this);
		}
	}
	/**
	 * When shown, the rows are refilled from the stored times on every call, so they reflect
	 * preferences rather than whatever a dialog last displayed.
	 */
	final void toggleTimeLayout(final boolean visible) {
		if (visible) {
			timeEditLayout.setVisibility(View.VISIBLE);
			startTimeText.setText(AppConfig.UserPrefs.getInterpretModeStartTime());
			endTimeText.setText(AppConfig.UserPrefs.getInterpretModeEndTime());
		} else {
			timeEditLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 统计弹出新消息通知设置的状态
	 * @param showNoticePoP
	 */
	final void updatePushDialogSetting(boolean showNoticePoP) {
		// The logged label follows the stored preference, not the showNoticePoP argument.
		if (AppConfig.UserPrefs.isShowPushDialog())
			AnalyticsHelper.logEventWithLabel(this, "settings_show_pushdialog", "开启状态");
		else
			AnalyticsHelper.logEventWithLabel(this, "settings_show_pushdialog", "关闭状态");
	}
	private void initViews() {
		startTimeText = (TextView) findViewById(R.id.tv_newmsg_starttime);
		endTimeText = (TextView) findViewById(R.id.tv_newmsg_endtime);
		receiveMsgLayout = (RelativeLayout) findViewById(R.id.layout_receive_newmsg);
		pushDialogLayout = (RelativeLayout) findViewById(R.id.layout_newmsg_show_pushdialog);
		desktopIconLayout = (RelativeLayout) findViewById(R.id.layout_newmsg_showdesktopicon);
		interruptModeLayout = (RelativeLayout) findViewById(R.id.layout_interept_mode);
		startTimeLayout = (RelativeLayout) findViewById(R.id.layout_newmsg_starttime);
		endTimeLayout = (RelativeLayout) findViewById(R.id.layout_newmsg_endtime);
		voiceModeLayout = (RelativeLayout) findViewById(R.id.layout_voice_note_mode);
		vibrateModeLayout = (RelativeLayout) findViewById(R.id.layout_vibrates_note_mode);
		timeEditLayout = (LinearLayout) findViewById(R.id.layout_timeedit);
		receiveMsgSwitch = (SwitchCompat) findViewById(R.id.switch_receive_newmsg);
		desktopIconSwitch = (SwitchCompat) findViewById(R.id.switch_newmsg_show_appicon_on_desktop);
		pushDialogSwitch = (SwitchCompat) findViewById(R.id.switch_newmsg_show_pushdialog);
		interruptModeSwitch = (SwitchCompat) findViewById(R.id.switch_interept_mode);
		voiceSwitch = (SwitchCompat) findViewById(R.id.switch_voice_note_mode);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.switch_vibrates_note_mode);
		// interruptModeSwitch is not set here; only the time rows follow the stored do-not-disturb
		// flag, through toggleTimeLayout.
		receiveMsgSwitch.setChecked(AppConfig.UserPrefs.isEnableReceiveMsg());
		voiceSwitch.setChecked(AppConfig.UserPrefs.isEnableVoiceNoteMsg());
		vibrateSwitch.setChecked(AppConfig.UserPrefs.isEnableVibrateNoteMsg());
		desktopIconSwitch.setChecked(AppConfig.UserPrefs.isEnableShowIconDesktop());
		pushDialogSwitch.setChecked(AppConfig.UserPrefs.isShowPushDialog());
		toggleTimeLayout(AppConfig.UserPrefs.isEnableInterpretMode());
	}
	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		// Each switch gets a checked listener, and each row also gets a click listener.
		voiceSwitch.setOnCheckedChangeListener(new NotifyVoiceNoteCheckedListener(this));
		vibrateSwitch.setOnCheckedChangeListener(new NotifyVibrateNoteCheckedListener(this));
		receiveMsgSwitch.setOnCheckedChangeListener(new NotifyReceiveMsgCheckedListener(this));
		interruptModeSwitch.setOnCheckedChangeListener(new NotifyModeSwitchListener(this));
		pushDialogSwitch.setOnCheckedChangeListener(new NotifyMainSwitchListener(this));
		desktopIconSwitch.setOnCheckedChangeListener(new NotifyDesktopIconCheckedListener(this));
		interruptModeLayout.setOnClickListener(new NotifyInterruptModeClickListener(this));
		receiveMsgLayout.setOnClickListener(new NotifyReceiveMsgClickListener(this));
		voiceModeLayout.setOnClickListener(new NotifyVoiceNoteClickListener(this));
		vibrateModeLayout.setOnClickListener(new NotifyVibrateNoteClickListener(this));
		desktopIconLayout.setOnClickListener(new NotifyDesktopIconClickListener(this));
		pushDialogLayout.setOnClickListener(new NotifyPushDialogClickListener(this));
		startTimeLayout.setOnClickListener(new NotifyTimeEnableClickListener(this));
		endTimeLayout.setOnClickListener(new NotifyTimeDisableClickListener(this));
	}
	final void showTimePicker(boolean hack) {
		// The picker opens at the current hour and minute in 24-hour mode (last argument true);
		// hack is handed on to NotifyTimeSetListener.
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		final int minute = Calendar.getInstance().get(Calendar.MINUTE);
		final NotifyTimePickerDialog timePickerDialog = new NotifyTimePickerDialog(this, this, new NotifyTimeSetListener(this, hack),
				hour, minute, true);
		// The dialog itself is the positive-button listener; cancelling goes to
		// NotifyDialogCancelListener.
		timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.finish), timePickerDialog);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
				new NotifyDialogCancelListener(this));
		// Setting FLAG_ALT_FOCUSABLE_IM on this focusable dialog window means the window does not
		// interact with the input method.
		timePickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		timePickerDialog.show();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// INVISIBLE rather than GONE hides the right button but keeps its space in the title bar.
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(getResources().getString(R.string.new_msg_notify));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and uses whatever receive-message preference is stored at
		// that moment.
		updateDevicePush(Boolean.valueOf(AppConfig.UserPrefs.isEnableReceiveMsg()));
	}
}
