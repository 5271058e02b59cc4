/*
 * Takes the user out of the current workplace circle. requestQuit asks the server, through
 * isNeedNextAdmin, whether a next administrator is needed, and quitCallback handles the answer.
 * showLastManagerDialog warns the last administrator. A result for request 100 returns the chosen
 * admin ids and names, and confirmSetAdmins shows the names for confirmation.
 * requestQuitWithAdmins signs out, handing over to those admins when ids are set, and quitCompany
 * logs in again with the session user name and the password field. Afterwards goToSelectCompany or
 * goToCreateEnterprise moves on and finishes both this screen and the home screen.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;

public class QuitWorkPlaceActivity extends SwipeBackActivity {
	private TextView tipView;
	private Button confirmButton;
	ProgressDialog progressDialog = null;
	/**
	 * Passed to company selection by goToSelectCompany; removeCurrentEnterprise deletes the
	 * current circle from it.
	 */
	ArrayList<OpenContactModel> enterprises = new ArrayList<OpenContactModel>();// 圈子列表
	ArrayList<OpenContactModel> enteringEnterprises = new ArrayList<OpenContactModel>();// 已进入圈子列表
	/**
	 * Receives message 102 before each quit request and runs ShowKeyboardTask for the password
	 * dialog.
	 */
	Handler handler = new QuitWorkHandler(this);
	ResponseCallback<FormPostRequest> setAdminsCallback = new QuitResultCallback(this);
	/**
	 * Built once in showPasswordDialog and reused on later calls, so its button listeners stay
	 * bound to the EditText from the first build.
	 */
	Dialog dialog = null;
	int count = -1;
	private ResponseCallback<JsonRequest> quitCallback = new QuitRequestCallback(this);
	protected String password;

	/**
	 * Set from the result of request 100. A null or empty value makes requestQuitWithAdmins use
	 * the plain sign-out request.
	 */
	String adminIds = null;
	String adminNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_quit_layout);

		tipView = (TextView) findViewById(R.id.tv_tip);
		// The tip text is formatted with the session's legacy token.
		tipView.setText(DeviceInfo.formatAppString(R.string.quit_workplace_tip, ShellSession.getInstance().getLegacyToken()));

		confirmButton = (Button) findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(new QuitWorkClickListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getResources().getString(R.string.quit_working_circle));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, including a cancel, returns early without calling
		// super.onActivityResult.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 100:
			adminIds = data.getStringExtra("key_set_admins");
			adminNames = data.getStringExtra("key_set_adminsnames");
			// A blank name list skips the confirmation dialog; adminIds is still stored.
			if (!StringUtil.isBlank(adminNames))
				confirmSetAdmins(adminNames);

			break;
		default:
			break;
		}
	}

	// 跳转到选择圈子页面
	final void goToSelectCompany() {
		Bundle bundle = new Bundle();
		// Company selection receives the stored login name, the password field, both circle lists
		// and an isFromQuit flag.
		bundle.putString("mPhone", ShellPreferences.getInstance().getString("login_user_name"));
		bundle.putString("password", password);
		bundle.putSerializable("enterprises", enterprises);
		bundle.putSerializable("enteringprises", enteringEnterprises);
		bundle.putSerializable("isFromQuit", true);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(bundle);
		intent.setClass(this, ECSelectCompanyActivity.class);
		startActivity(intent);
		// Both this activity and the home main activity are finished after the start, so neither
		// remains to return to.
		finish();
		HomeMainFragmentActivity.finishMainActivity();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// 跳转到创建圈子页面
	final void goToCreateEnterprise() {
		Bundle bundle = new Bundle();
		// Unlike goToSelectCompany, the phone and password here come from the session rather than
		// from preferences and the password field.
		String phone = ShellSession.getInstance().getLegacyToken();
		String sessionPassword = ShellSession.getInstance().getCredential();
		bundle.putString("mPhone", phone);
		bundle.putString("password", sessionPassword);
		Intent intent = new Intent(this, CreateEnterpriseActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
		HomeMainFragmentActivity.finishMainActivity();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// 从圈子列表中移除当前圈子
	final void removeCurrentEnterprise() {
		String eid = ShellSession.getInstance().getSessionKey();
		SessionUtils.getInstance();
		for (OpenContactModel enterprise : enterprises) {
			// The loop breaks right after removing, because continuing a for-each over a list that
			// was just modified throws ConcurrentModificationException. Only the first match is
			// removed.
			if (eid.equals(enterprise.getId())) {
				enterprises.remove(enterprise);
				break;
			}
		}
	}

	// 设置新管理员并退出圈子
	final void requestQuitWithAdmins() {
		// As in requestQuit, message 102 goes to the handler before the request starts.
		handler.obtainMessage(102).sendToTarget();
		// Example: adminIds "12,34" uses signOutTeamAsAdmin("12,34"), while null or "" uses
		// signOutTeam().
		FormPostRequest request = TextUtils.isEmpty(adminIds) ? ApiRequests.signOutTeam()
				: ApiRequests.signOutTeamAsAdmin(adminIds);
		NetworkManager.getInstance().getRequestExecutor().execute(request, this, setAdminsCallback);
	}

	// 弹出输入密码确认退出的对话框
	final void showPasswordDialog() {
		// The positive button's ConfirmPasswordListener and the negative button's
		// ClearInputListener both receive the same password EditText.
		if (dialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_item, null, false);
			((TextView) view.findViewById(R.id.tv_quit_title))
					.setText(DeviceInfo.formatAppString(R.string.dialog_quict_department,
							ShellSession.getInstance().getLegacyToken()));
			EditText passwordEdit = (EditText) view.findViewById(R.id.et_pwd);
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.confirm_exit))
					.setView(view).setPositiveButton(getResources().getString(R.string.sure), new ConfirmPasswordListener(this, passwordEdit))
					.setNegativeButton(getResources().getString(R.string.cancel), new ClearInputListener(this, passwordEdit)).create();
		}
		// The task is posted to the handler on every call. It runs 300 ms later, which is after
		// dialog.show() below.
		handler.postDelayed(new ShowKeyboardTask(this), 300L);
		dialog.show();
	}

	final void requestQuit() {
		handler.obtainMessage(102).sendToTarget();
		// The server's answer to isNeedNextAdmin arrives in quitCallback, with this activity
		// passed as context.
		JsonRequest request = ApiRequests.isNeedNextAdmin();
		NetworkManager.getInstance().getRequestExecutor().execute(request, this, quitCallback);
	}

	// 提示当前用户是最后一个管理员
	final void showLastManagerDialog() {
		DialogUtils.showTwoButtonAlert(this, getResources().getString(R.string.warm_tip),
				getResources().getString(R.string.last_one_manager), new OpenContactsListener(this), new QuitWorkPlaceDismissListener(this));
	}

	/**
	 * 确认将所选人员设置为新管理员
	 * @param admins   新管理员
	 */
	private void confirmSetAdmins(final String admins) {
		// The message is the confirm_setting text, then the shortened names from
		// buildAdminNamesText, then the new_manager text.
		DialogUtils.showTwoButtonAlert(this, getResources().getString(R.string.warm_tip),
				getResources().getString(R.string.confirm_setting) + buildAdminNamesText(admins) + getResources().getString(R.string.new_manager),
				new QuitConfirmListener(this), new CancelDialogListener(this));
	}

	/**
	 * Shortens a comma-separated list. "A,B,C" gives "A、B" followed by the wait string, "A" gives
	 * "A", and a blank input gives "", so at most two names appear.
	 */
	private String buildAdminNamesText(String ids) {
		String result = "";
		if (!StringUtil.isBlank(ids)) {
			String[] id = ids.split(",");
			if (id.length >= 2)
				result = id[0] + "、" + id[1] + getResources().getString(R.string.wait);
			else
				result = id[0];
		}
		return result;
	}

	// 使用当前帐号和输入的密码登录验证
	public void quitCompany(int code) {
		// Logs in with empty strings as the first and last text arguments, plus the session user
		// name and the password field; code is handed to QuitCircleResponseListener.
		LoginHelper.loginWithCredentials(this, new QuitCircleResponseListener(this, code), "",
				ShellSession.getInstance().getUserName(), password, "");
	}
}
