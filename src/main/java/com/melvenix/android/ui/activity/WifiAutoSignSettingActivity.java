/*
 * Settings screen for WiFi auto sign: four time texts and an on/off switch, all stored in
 * UserPrefs. onCreate reads the saved times and switch state into the views, then binds clicks and
 * adds a swipe-back listener. While the switch is on, tapping a time parses its text into the
 * shared hour and minute fields and opens a 24-hour TimePickerDialog with
 * WifiAutoSignTimeSetListener; formatTime and saveTime turn a time back into an "HH:mm" string and
 * store it by view id. The back key returns the switch state as the result.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

/**
 * WIFI自动签到设置
 */
public class WifiAutoSignSettingActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private TextView startFromText, startToText, endFromText, endToText;
	private ImageView checkImage;
	/**
	 * Cached switch state from updateCheckState; the time texts open a picker only while it is
	 * true.
	 */
	private boolean isOpen;
	private RelativeLayout statusLayout;
	/**
	 * Filled by showTimePicker from the tapped text and read by formatTime; shared by all four
	 * times.
	 */
	int hour = 0;
	int minute = 0;
	private LinearLayout whatLayout;

	/**
	 * Expects the view text to contain a colon; without one, indexOf gives -1 and substring
	 * throws. One leading zero is dropped from each part, e.g. "08:05" gives hour 8 and minute 5.
	 */
	private void showTimePicker(int id, int oldId) {
		TextView selectedTextView = (TextView) findViewById(id);
		String selectedTimeString = selectedTextView.getText().toString();
		int index = selectedTimeString.indexOf(":");
		String selectedHourStringOld = selectedTimeString.substring(0, index);
		String selectedMinuteStringOld = selectedTimeString.substring(index + 1);
		String selectedHourString = selectedHourStringOld.startsWith("0") ? selectedHourStringOld
				.substring(1) : selectedHourStringOld;
		String selectedMinuteString = selectedMinuteStringOld.startsWith("0") ? selectedMinuteStringOld
				.substring(1) : selectedMinuteStringOld;
		hour = Integer.parseInt(selectedHourString);
		minute = Integer.parseInt(selectedMinuteString);
		// Opens in 24-hour mode; the listener gets the tapped view and oldId, which onClick passes
		// as the same id.
		new TimePickerDialog(this, new WifiAutoSignTimeSetListener(this,
				selectedTextView, oldId), hour, minute, true).show();
	}
	private void initViews() {
		startFromText = (TextView) findViewById(R.id.tv_wifisign_startfrom);
		startToText = (TextView) findViewById(R.id.tv_wifisign_startto);
		endFromText = (TextView) findViewById(R.id.tv_wifisign_endfrom);
		endToText = (TextView) findViewById(R.id.tv_wifisign_endto);
		whatLayout = (LinearLayout) findViewById(R.id.tv_wifisign_what);
		statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		checkImage = (ImageView) findViewById(R.id.mobile_im_check);
	}

	/**
	 * Stores the string in the preference for one of the four time views; any other id is ignored.
	 */
	final void saveTime(String time, int viewId) {
		switch (viewId) {
		case R.id.tv_wifisign_startfrom:
			UserPrefs.setWifiAutoSignStartFromTime(time);
			break;
		case R.id.tv_wifisign_startto:
			UserPrefs.setWifiAutoSignStartToTime(time);
			break;
		case R.id.tv_wifisign_endfrom:
			UserPrefs.setWifiAutoSignEndFromTime(time);
			break;
		case R.id.tv_wifisign_endto:
			UserPrefs.setWifiAutoSignEndToTime(time);
			break;
		default:
			break;
		}
	}
	private void loadSettings() {
		getSwipeBackLayout().addSwipeListener(new WifiAutoSignSwipeBackListener(this));
	}
	private void bindListeners() {
		startFromText.setOnClickListener(this);
		startToText.setOnClickListener(this);
		endFromText.setOnClickListener(this);
		endToText.setOnClickListener(this);
		whatLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		checkImage.setOnClickListener(this);
	}

	/**
	 * Pads each field to two digits, e.g. hour 7 and minute 5 give "07:05".
	 */
	final String formatTime() {
		String h = hour < 10 ? "0" + hour : String.valueOf(hour);
		String m = minute < 10 ? "0" + minute : String.valueOf(minute);
		String timeString = h + ":" + m;
		return timeString;
	}

	/**
	 * Needs the views from initViews; it also redraws the switch image and refreshes isOpen.
	 */
	private void updateTimeTexts() {
		String startFrom = UserPrefs.getWifiAutoSignStartFromTime();
		String startTo = UserPrefs.getWifiAutoSignStartToTime();
		String endFrom = UserPrefs.getWifiAutoSignEndFromTime();
		String endTo = UserPrefs.getWifiAutoSignEndToTime();
		startFromText.setText(startFrom);
		startToText.setText(startTo);
		endFromText.setText(endFrom);
		endToText.setText(endTo);
		updateCheckState();
	}
	private void updateCheckState() {
		isOpen = UserPrefs.isWifiSignOpen();
		if (isOpen) {
			checkImage.setImageResource(R.drawable.check_on);
		} else {
			checkImage.setImageResource(R.drawable.check_off);
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the first back press (repeat count 0) the switch state goes back under
		// "wifisignenablekey" with RESULT_OK and the activity finishes; the event still reaches
		// super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Intent intent = new Intent();
				intent.putExtra("wifisignenablekey",
						UserPrefs.isWifiSignOpen());
				this.setResult(RESULT_OK, intent);
				WifiAutoSignSettingActivity.this.finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getResources().getString(
				R.string.wifi_auto_sign_set));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar
				.setTopLeftClickListener(new WifiAutoSignSaveClickListener(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 起始时间修改
		case R.id.tv_wifisign_startfrom:
			if (isOpen) {
				showTimePicker(v.getId(), v.getId());
			}
			break;
		case R.id.tv_wifisign_startto:
			if (isOpen) {
				showTimePicker(v.getId(), v.getId());
			}
			break;
		// 结束时间修改
		case R.id.tv_wifisign_endfrom:
			if (isOpen) {
				showTimePicker(v.getId(), v.getId());
			}
			break;
		case R.id.tv_wifisign_endto:
			if (isOpen) {
				showTimePicker(v.getId(), v.getId());
			}
			break;
		case R.id.tv_wifisign_what:
			ActivityNavigator.startActivitySimple(this, MoBileWifiSignRecommandActivity.class);
			break;
		// The row and the check image both flip the stored switch, then updateCheckState redraws
		// it and refreshes isOpen.
		case R.id.status_layout:
		case R.id.mobile_im_check:
			UserPrefs.setWifiSignOpen(!UserPrefs.isWifiSignOpen());
			updateCheckState();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wifisign_setting);
		// initViews must come first, since updateTimeTexts and bindListeners use the views it
		// finds.
		initViews();
		updateTimeTexts();
		bindListeners();
		loadSettings();
	}
}
