/*
 * Settings screen that routes each row tap to a sub-screen or an in-place action: password change,
 * gesture lock, message notifications, call reminder toggle, cache clearing, language, about,
 * leaving the workplace, index upload and logout. onCreate builds the views and sets each row's
 * visibility from stored preferences and the account type, then loads the displayed values and
 * attaches this activity as the click listener for every row. Leaving the workplace first asks for
 * confirmation in admin mode, or otherwise checks for a stored user and sends a user-profile
 * request through the network engine. The bus registration lasts from onResume to onPause, and the
 * gesture-lock screen hands its new label back through onActivityResult.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.NewMsgNotifyActivity;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.login.ECEditPwdActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureSettingFragment extends SwipeBackActivity implements
		View.OnClickListener {

	RelativeLayout clearCacheLayout;
	RelativeLayout newMsgLayout;// 新消息通知
	RelativeLayout callRemindLayout;// 电话提醒
	RelativeLayout updateUserIndexLayout;
	TextView updateUserIndexTimeText;
	RelativeLayout aboutLayout;
	RelativeLayout updatePwdLayout;
	private TextView logoutText;
	private TextView safeLockText;
	private ImageView safeLockNewImage;
	RelativeLayout safeLayout;
	RelativeLayout quitWorkplaceLayout;

	RelativeLayout languageSwitchLayout;
	private ImageView languageSwitchDivider;

	/**
	 * Result code onActivityResult expects from the gesture-lock screen before it shows the label
	 * returned with it; the request code is not checked.
	 */
	public static int safeLockResultCode = 1;

	ProgressDialog mProgressDialog;
	Handler mHandler = new SettingMessageHandler(this);

	/**
	 * Created on the first call to showCannotExitDialog and reused on later calls.
	 */
	Dialog alertDialog = null;

	private void initViews() {
		updatePwdLayout = (RelativeLayout) findViewById(R.id.rl_update_pwd);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
		languageSwitchLayout = (RelativeLayout) findViewById(R.id.layout_language_switch);
		// The language row shows only when the language-switch preference is on, and team accounts
		// never see it; the divider below follows only the preference.
		boolean isswitchLanguage = ShellPreferences2.getInstance().isSwitchLanguage();
		languageSwitchLayout.setVisibility(isswitchLanguage?View.VISIBLE: View.GONE);
		//团队账号不显示切换语言
		if (isTeamAccount()) {
			languageSwitchLayout.setVisibility(View.GONE);
		}
		callRemindLayout = (RelativeLayout) findViewById(R.id.layout_call_remind);
		updateUserIndexLayout = (RelativeLayout) findViewById(R.id.layout_update_user_index);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
		updateUserIndexTimeText = (TextView) findViewById(R.id.tv_update_user_index_time);
		logoutText= (TextView) findViewById(R.id.logout);
		safeLayout = (RelativeLayout) findViewById(R.id.layout_safe);
		safeLockText = (TextView) findViewById(R.id.tv_safelock);
		// The gesture row reads "change lock" when a lock is set and "enable lock" otherwise;
		// onActivityResult may later replace this text.
		if (AppSettings.isLocked()) {
			safeLockText.setText(R.string.fix_gesture_lock);
		} else {
			safeLockText.setText(R.string.open_gesture_psw);
		}

		quitWorkplaceLayout = (RelativeLayout) findViewById(R.id.quit_workplace_layout);
		newMsgLayout = (RelativeLayout) findViewById(R.id.layout_newmsg);
		safeLockNewImage = (ImageView) findViewById(R.id.tv_safelock_new);
		languageSwitchDivider = (ImageView) findViewById(R.id.language_switch_divider);
		languageSwitchDivider.setVisibility(ShellPreferences2.getInstance().isSwitchLanguage()?View.VISIBLE: View.GONE);
		// When the "authentication" preference is true, the password row is hidden and the blank
		// spacer is hidden too; otherwise both are shown.
		updatePwdLayout.setVisibility(ShellPreferences.getInstance().getBooleanOrFalse("authentication")? View.GONE: View.VISIBLE);
		findViewById(R.id.view_blank).setVisibility(!ShellPreferences.getInstance().getBooleanOrFalse("authentication")? View.VISIBLE: View.GONE);

	}

	private void showSafeLockNew() {
		// The "new" badge shows only while the setting's new flag is on and no gesture password is
		// enabled; tapping the safe row clears that flag for good.
		if (AppSettings.isSettingUnlockNew() && !AppSettings.isOpenGesturePassword()) {
			safeLockNewImage.setVisibility(View.VISIBLE);
		}
	}


	final String getLastUploadTime() {
		// Produces the last-upload label, a newline, then the cached time, or the "none" string
		// when that time is blank.
		StringBuilder strLastUpdate = new StringBuilder(getString(R.string.upload_lasttime));
		strLastUpdate.append("\n");
		if (StringUtil.isBlank(Cache.getLastUpdatePersonInfoTime())) {
			strLastUpdate.append(getString(R.string.wu));
		} else {
			strLastUpdate.append(Cache.getLastUpdatePersonInfoTime());
		}

		return strLastUpdate.toString();
	}

	private void confirmUploadPersonIndex() {
		DialogUtils.showConfirm(this,
				getString(R.string.whether_upload_person_index),
				new UploadConfirmListener(this),
				new SettingDialogCloseListener(this));
	}

	private void refreshCallRemind() {
		ImageView checkImage = (ImageView) findViewById(R.id.iv_call_remind);
		// Each refresh also logs an analytics event labelled open or closed, so one is sent on
		// every screen creation and every toggle.
		if (Cache.isPhoneReceiverEnabled()) {
			checkImage.setImageResource(R.drawable.check_on);
			AnalyticsHelper.logEventWithLabel(this,"settings_call",getString(R.string.open_status));
		} else {
			checkImage.setImageResource(R.drawable.check_off);
    		AnalyticsHelper.logEventWithLabel(this,"settings_call",getString(R.string.close_status));
		}
	}

	/**
	 * 验证设备是否能解除绑定
	 */
	private void unbindDevice() {
		UserInfo userInfo = UserPrefs.getUser();
		// 校验参数有效性
		if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
			ToastUtils.showToast(this, getString(R.string.occuer_error));
			return;
		}
		// 显示dailog
		ProgressDialog uploadDialog = DialogUtils.createProgressDialog(this,
				DeviceInfo.getAppString(R.string.gzit_loading_dialog_content));
		uploadDialog.show();
		JsonRequest request = ApiRequests.getUserProfile(userInfo.getId());
		NetworkManager.getInstance().getLimitedEngine().execute(request,
				FeatureSettingFragment.this,
				new UploadResultCallback(FeatureSettingFragment.this, uploadDialog));
	}
	
	private void showCannotExitDialog() {
		if(null == alertDialog)
		{
			alertDialog = new AlertDialog.Builder(this).setTitle(R.string.reminder).setMessage(R.string.cannot_exit_company).setPositiveButton(R.string.confirm, null).create();
		}
		alertDialog.show();
	}

	private void clearCache() {
		Intent mIntent = new Intent(this, FeatureCashClearFragment.class);
		startActivity(mIntent);
	}

	/**
	 * A true result shows the cannot-leave alert; false opens QuitWorkPlaceActivity.
	 */
	final void handleQuitCompany(boolean result) {
		if (true == result) {
			showCannotExitDialog();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, QuitWorkPlaceActivity.class);
			startActivity(intent);
		}

	}

	private void initEvent() {
		updatePwdLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		languageSwitchLayout.setOnClickListener(this);
		callRemindLayout.setOnClickListener(this);
		updateUserIndexLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		safeLayout.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		quitWorkplaceLayout.setOnClickListener(this);
		newMsgLayout.setOnClickListener(this);
		// The badge check runs after the listeners are attached, so the safe row can already clear
		// the badge.
		showSafeLockNew();
	}

	/**
	 * 判断是否是团队账号
	 */
	private boolean isTeamAccount(){
		// Team means a saved master account whose "id" differs from the current user's id;
		// optString gives "" when "id" is absent, which counts as a mismatch against a non-empty
		// current id, while a blank preference or unparsable JSON yields false.
		boolean isTeam = false;
		String masterAcountJson = ShellPreferences.getInstance().getSaveMasterAccount();
		if (!StringUtils2.isBlank(masterAcountJson)) {
			try {
				JSONObject obj = new JSONObject(masterAcountJson);
				String id = obj.optString("id");
				if (!CurrentUser.get().id.equals(id)) {
					isTeam = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isTeam;
	}

	private void logout() {
		LoginFlowUtil.getInstance().logout(this);
	}

	/**
	 * Starts the public-account load, fills in the last-upload time and sets the call-reminder
	 * check image, which also logs its analytics event.
	 */
	final void loadSettings() {
		CurrentUser.getPublicAccounts(this);
		updateUserIndexTimeText.setText(getLastUploadTime());
		refreshCallRemind();
	}

	@Override
	protected void initTitleBar() {
		// Keeps the base title bar setup, then sets this screen's title and hides the right
		// button.
		super.initTitleBar();
		mTitleBar.setTopTitle(getString(R.string.functions_setting));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String lockText = data.getStringExtra("string_safe_lock");
			// Only the agreed result code together with a non-null "string_safe_lock" extra
			// changes the gesture row text.
			if (resultCode == safeLockResultCode && lockText != null) {
				safeLockText.setText(lockText);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_update_pwd:
				Intent intent = new Intent();
				intent.setClass(this, ECEditPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_safe:
				// The first tap hides the badge and persists the flag, so the badge stays hidden
				// on later visits.
				if (safeLockNewImage != null && safeLockNewImage.getVisibility() == View.VISIBLE) {
					AppSettings.setSettingUnlockNew(false);
					safeLockNewImage.setVisibility(View.GONE);
				}
				Intent gestureIntent = new Intent(this,
						CreateGesturePasswordActivity.class);
				//从FeatureSettingFragment中跳过去的:标志位信息
				gestureIntent.putExtra("from_FeatureSettingFragment",true);
				// Request code 100 and the "from_FeatureSettingFragment" extra mark this launch
				// for the gesture screen; the reply is handled in onActivityResult.
				startActivityForResult(gestureIntent, 100);
				AnalyticsHelper.logEvent(this, "menu_newfeature");
		break;
			case R.id.layout_newmsg:
				ActivityNavigator.startActivitySimple(this,NewMsgNotifyActivity.class);
				break;
			case R.id.layout_call_remind:
				// Flips the stored call-reminder flag and redraws its check image from the new
				// value.
				Cache.setPhoneReceiverEnabled(!Cache.isPhoneReceiverEnabled());
				refreshCallRemind();
				break;
			case R.id.layout_clear_cache:
				clearCache();
				AnalyticsHelper.logEvent(this, "settings_wipecache");
				break;
			case R.id.layout_language_switch:
				Intent languageIntent = new Intent();
				languageIntent.setClass(this, SelectLanguageActivity.class);
				startActivity(languageIntent);
				AnalyticsHelper.logEvent(this, "select_language_open");
				break;
			case R.id.layout_about:
				Intent aboutIntent = new Intent();
				aboutIntent.setClass(this, AboutFragment.class);
				startActivity(aboutIntent);
				AnalyticsHelper.logEvent(this, "settings_about_open");
				break;
			case R.id.quit_workplace_layout:
				// In admin mode only a reminder alert is shown; otherwise the device unbind check
				// starts.
				if (ActivityNavigator.isAdminMode()) {
					DialogUtils.showAlertWithKeyListener(
							FeatureSettingFragment.this,
							getString(R.string.reminder),
							getString(R.string.note2),
							getString(R.string.confirm),
							new SettingDialogDismissListener(this),
							"",
							new SettingDialogCancelListener(this),
							null);
				} else {
					unbindDevice();
					AnalyticsHelper.logEvent(this, "settings_quitband_open");
				}
				break;
			case R.id.layout_update_user_index:
				confirmUploadPersonIndex();
				AnalyticsHelper.logEvent(this, "settings_upgradeindex");
				break;
			case R.id.logout:
				// The session is logged out and synced before LoginFlowUtil's logout flow starts,
				// and the analytics identifier is then set to the logged-out marker.
				SessionUtils.logoutAndSync(FeatureSettingFragment.this);
				logout();
				AnalyticsHelper.logEvent(FeatureSettingFragment.this, "settings_logout_ok");
				AnalyticsHelper.setUserIdentifier("login_out");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_setting);
		initViews();
		loadSettings();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Unregistering here and registering in onResume means this screen receives bus events
		// only while it is in the foreground.
		BusProvider.unregister(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BusProvider.register(this);
		super.onResume();
	}
}
