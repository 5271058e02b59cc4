/*
 * Settings screen, built as an activity, with checkboxes for push, call tip and status display
 * plus a clear-cache row. onCreate sets the layout and binds the boxes, then initEvent loads each
 * box from AppConfig.UserPrefs and only afterwards registers the change listener. A row click
 * flips its box, and the resulting onCheckedChanged writes the preference back. For the call tip
 * it also starts or stops IncomingService and shows or hides the status row. Clearing the cache
 * shows a progress dialog and hands off to CacheSizeTask.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melvenix.android.service.IncomingService;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

public class CommonSettingFragment extends SwipeBackActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox pushCheckBox, callingTipCheckBox, showStatusCheckBox;

	/**
	 * Must run before initEvent, which uses all three boxes.
	 */
	private void bindViews() {
		pushCheckBox = (CheckBox) findViewById(R.id.commom_setting_push_checkbox);
		callingTipCheckBox = (CheckBox) findViewById(R.id.commom_setting_callingtip_checkbox);
		showStatusCheckBox = (CheckBox) findViewById(R.id.commom_setting_showstatus_checkbox);
	}

	private boolean isPushEnabled() {
		return AppConfig.UserPrefs.isSettingsAutoPushEnabled();
	}

	private boolean isCallingTipEnabled() {
		return AppConfig.UserPrefs.isShowCallTip();
	}

	private boolean isShowStatusEnabled() {
		return AppConfig.UserPrefs.isShowCallTipStatus();
	}

	/**
	 * The status row and its divider follow the call tip box: shown when it is checked, GONE
	 * otherwise so they take no space.
	 */
	private void updateShowStatusVisibility() {
		if (callingTipCheckBox.isChecked()) {
			findViewById(R.id.commom_setting_showstatus).setVisibility(View.VISIBLE);
			findViewById(R.id.commom_setting_showstatus_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.commom_setting_showstatus).setVisibility(View.GONE);
			findViewById(R.id.commom_setting_showstatus_line).setVisibility(View.GONE);
		}
	}

	/**
	 * The sizes arrive already formatted and are joined verbatim between three resource strings.
	 * Confirm goes to CashClearConfirmListener and the neutral button to DismissDialogListener.
	 */
	final void showClearCacheDialog(String cacheSize, String imageCacheSize) {
		new AlertDialog.Builder(this)
				.setTitle(DeviceInfo.getAppString(R.string.confirm_clear_cash))
				.setMessage(
						DeviceInfo.getAppString(R.string.yujiqingchu) + cacheSize
								+ DeviceInfo.getAppString(R.string.pic_img_cash) + imageCacheSize
								+ DeviceInfo.getAppString(R.string.doc_cash))
				.setPositiveButton(DeviceInfo.getAppString(R.string.confirm), new CashClearConfirmListener(this))
				.setNeutralButton(DeviceInfo.getAppString(R.string.cancel), new DismissDialogListener(this)).create()
				.show();

	}

	/**
	 * Package-visible, and each clearCache call replaces the stored reference with a new dialog.
	 */
	ProgressDialog mProgressDialog;

	private void clearCache() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(DeviceInfo.getAppString(R.string.calculate_cash));
		mProgressDialog.show();

		// The task runs asynchronously, so the dialog is still showing when this method returns.
		AsyncTaskUtils.executeTask(new CacheSizeTask(this));
	}

	private void saveShowStatus(boolean isChecked) {
		AppConfig.UserPrefs.setShowCallTipStatus(isChecked);
	}

	private void savePushEnabled(boolean isChecked) {
		AppConfig.UserPrefs.setSettingsAutoPushEnabled(isChecked);
	}

	/**
	 * 控制来电显示，取消，则直接关闭服务。打开，则开启服务
	 */
	private void saveCallingTip(boolean isChecked) {
		// The preference is stored before the listener service is launched or shut down.
		AppConfig.UserPrefs.setShowCallTip(isChecked);
		if (isChecked) {
			IncomingService.launchListener(this);
		} else {
			IncomingService.shutdownListener(this);
		}
	}

	private void initEvent() {
		// 取消/开启来电显示
		findViewById(R.id.commom_setting_callingtip).setOnClickListener(this);
		// 清除缓存
		findViewById(R.id.commom_setting_clearcache).setOnClickListener(this);
		// 取消/开启推送通知
		findViewById(R.id.commom_setting_push).setOnClickListener(this);
		// 隐藏/显示手机运行状态
		findViewById(R.id.commom_setting_showstatus).setOnClickListener(this);

		// Setting the boxes before listeners exist keeps these loads from reaching the save
		// methods. Otherwise every opening of the screen would rewrite preferences and launch or
		// shut down IncomingService.
		pushCheckBox.setChecked(isPushEnabled());
		callingTipCheckBox.setChecked(isCallingTipEnabled());
		showStatusCheckBox.setChecked(isShowStatusEnabled());

		// 设置状态改变时的事件监听，所以，在此之前修改状态
		pushCheckBox.setOnCheckedChangeListener(this);
		callingTipCheckBox.setOnCheckedChangeListener(this);
		showStatusCheckBox.setOnCheckedChangeListener(this);

		// Needed here because the initial call tip value fired no change event.
		updateShowStatusVisibility();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(DeviceInfo.getAppString(R.string.normal_setting));
		// INVISIBLE hides the right button but keeps its space in the title bar.
		mTitleBar.setRightBtnStatus(View.INVISIBLE);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reached only by changes after initEvent, from the user or from onClick, because
		// listeners are added after the initial load.
		switch (buttonView.getId()) {
		case R.id.commom_setting_push_checkbox:
			savePushEnabled(isChecked);
			break;
		case R.id.commom_setting_callingtip_checkbox:
			saveCallingTip(isChecked);
			updateShowStatusVisibility();
			break;
		case R.id.commom_setting_showstatus_checkbox:
			saveShowStatus(isChecked);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commom_setting_clearcache:
			clearCache();
			break;
		case R.id.commom_setting_showstatus:
			// Flipping the box fires onCheckedChanged, which saves the value, so the click handler
			// stores nothing itself.
			showStatusCheckBox.setChecked(showStatusCheckBox.isChecked() ? false : true);
			break;
		case R.id.commom_setting_push:
			pushCheckBox.setChecked(pushCheckBox.isChecked() ? false : true);
			break;
		case R.id.commom_setting_callingtip:
			callingTipCheckBox.setChecked(callingTipCheckBox.isChecked() ? false : true);
			updateShowStatusVisibility();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_setting);
		bindViews();
		initEvent();
	}

	/**
	 * Only the base teardown runs; nothing started by saveCallingTip is stopped here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
