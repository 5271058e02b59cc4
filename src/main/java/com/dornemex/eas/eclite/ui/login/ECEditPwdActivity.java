/*
 * Lets a logged-in user change their password using fields for the old, new and repeated password.
 * onCreate wires the views and listeners and asks the server for password settings, handled by
 * LoginInfoCallback. validateInputs checks the fields against fixed lengths, or against a stored
 * regex when complex passwords are enabled in ShellPreferences2. On success it keeps the old
 * password encoded with phone and the plain new password in fields, which submitPasswordChange
 * then reads, so a successful validation must come first. The account phone is the login_user_name
 * preference saved by the enterprise screens on login.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.ChangePasswordRequest;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.api.PwdSettingRequest;
import com.dornemex.emp.api.PwdSettingResponse;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ECEditPwdActivity extends SwipeBackActivity {
	private Button nextButton;

	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;

	private TextView checkPwdText;
	private TextView resetPwdMessage;
	/** 显示明文密码 */
	private ImageView showPwdCheck;
	private LinearLayout showPwdLayout;
	private LinearLayout pwdLayout2;

	private InputMethodManager imm;
	/**
	 * The same instance, used as the Context for toasts.
	 */
	Activity activity = this;
	/** 手机号 */
	private String phone = "";
	/**
	 * Set only by validateInputs, already passed through desEncryptAlt with phone.
	 */
	private String encryptedOldPwd = "";
	/**
	 * The plain, trimmed new password kept by validateInputs. submitPasswordChange encodes it when
	 * sending.
	 */
	String newPassword = "";

	/**
	 * Used to post the delayed keyboard-hide runnable from bindListeners.
	 */
	private Handler mHandler = new EditPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xt_edit_pwd);
		initViews();
		bindListeners();
        fetchPwdRules();
	}

	
	/**
	 * 初始化view
	 */
	private void initViews() {
		nextButton = (Button) this.findViewById(R.id.btn_next);
		checkPwdText = (TextView) this.findViewById(R.id.check_pwd_txt);
		showPwdCheck = (ImageView) this.findViewById(R.id.check_btn_show_pwd);
		showPwdLayout = (LinearLayout) this
				.findViewById(R.id.check_show_pwd_lay);
		resetPwdMessage = (TextView) this.findViewById(R.id.reset_pwd_message);

		String bindPhone = AppConfig.UserPrefs.getBindPhone().trim().toString();
		// The header shows the bound phone when one is set, else the login user name, but phone
		// for requests is always the login user name.
		phone = ShellPreferences.getInstance().getStringOrEmpty("login_user_name");
		resetPwdMessage
				.setText(StringUtil.isNullOrBlank(bindPhone) ? phone : bindPhone);
		pwdLayout2 = (LinearLayout) this.findViewById(R.id.login_pwd_lay2);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		oldPwdInput = (EditText) this.findViewById(R.id.inputPassword);
		newPwdInput = (EditText) this.findViewById(R.id.inputPassword2);
		confirmPwdInput = (EditText) this.findViewById(R.id.inputPassword3);
		// Each password field gets its own click listener class.
		confirmPwdInput.setOnClickListener(new ClearPwdFieldOneClickListener(this));
		newPwdInput.setOnClickListener(new ClearPwdFieldTwoClickListener(this));
		oldPwdInput.setOnClickListener(new ClearPwdFieldThreeClickListener(this));
		oldPwdInput.requestFocus();

	}

	/**
	 * 设置监听
	 */
	private void bindListeners() {

		// Posted 100 ms later instead of run at once, after initViews has already requested focus
		// on the old-password field.
		mHandler.postDelayed(new EditPwdHideKeyboardRunnable(this), 100);
		showPwdLayout.setOnClickListener(new TogglePwdVisibilityClickListener(this));
		nextButton.setOnClickListener(new SubmitPwdChangeClickListener(this));
	}

	

	final boolean validateInputs() {
		// valid stays false on every early return and becomes true only after all checks pass.
		boolean valid = false;
		// All three values are trimmed, so leading and trailing spaces are neither checked nor
		// sent.
		String oldPassword = oldPwdInput.getText().toString().trim();
		String newPassword = newPwdInput.getText().toString().trim();
		String newPasswordAgain = confirmPwdInput.getText().toString().trim();
		// Complex mode is on only when the preference equals exactly "1".
		boolean complexPwd = ShellPreferences2.getInstance()
				.getIsOpenComplexPwd().equals("1");

		if (StringUtil.isBlank(oldPassword)) {
			ToastUtil.showShortToast(activity,
					getResources().getString(R.string.old_pwd_empty));
			oldPwdInput.requestFocus();
			return valid;
		} else if (oldPassword.length() > 25 || oldPassword.length() < 6) {
			ToastUtil.showShortToast(activity,
					getResources().getString(R.string.old_pwd_length_error));
			oldPwdInput.requestFocus();
			return valid;
		} else if (complexPwd) {
			if (StringUtil.isBlank(newPassword)) {
				ToastUtil.showShortToast(activity, getResources()
						.getString(R.string.password_empty_tip));
				newPwdInput.requestFocus();
				return valid;
			} else {
				// matches() requires the whole password to fit the regex, not just part of it.
				// Focus is not moved on failure.
				Pattern pattern = Pattern.compile(ShellPreferences2
						.getInstance().getComplexPwdRegex());
				Matcher matcher = pattern.matcher(newPassword);
				if (!matcher.matches()) {
					ToastUtil.showShortToast(activity, ShellPreferences2
							.getInstance().getComplexPwdMsg());
					return valid;
				}
			}

			if (StringUtil.isBlank(newPasswordAgain)) {
				ToastUtil.showShortToast(activity,
						getResources().getString(R.string.new_pwd_empty));
				confirmPwdInput.requestFocus();
				return valid;
			} else if (!newPassword.equals(newPasswordAgain)) {
				ToastUtil
						.showShortToast(activity, getResources()
								.getString(R.string.repeat_input_password_tip));
				newPwdInput.setText("");
				confirmPwdInput.setText("");
				newPwdInput.requestFocus();
				return valid;
			}

			
			
		} else {

			if (StringUtil.isBlank(newPassword)) {
				ToastUtil.showShortToast(activity, getResources()
						.getString(R.string.password_empty_tip));
				newPwdInput.requestFocus();
				return valid;
			} else if (newPassword.length() > 25 || newPassword.length() < 6) {
				ToastUtil.showShortToast(activity,
						getResources().getString(R.string.passwrod_length_tip));
				newPwdInput.requestFocus();
				return valid;
			}

			if (StringUtil.isBlank(newPasswordAgain)) {
				ToastUtil.showShortToast(activity,
						getResources().getString(R.string.new_pwd_empty));
				confirmPwdInput.requestFocus();
				return valid;
			} else if (newPasswordAgain.length() > 25
					|| newPasswordAgain.length() < 6) {
				ToastUtil.showShortToast(activity,
						getResources().getString(R.string.new_pwd_length));
				confirmPwdInput.requestFocus();
				return valid;
			} else if (!newPassword.equals(newPasswordAgain)) {
				ToastUtil
						.showShortToast(activity, getResources()
								.getString(R.string.repeat_input_password_tip));
				newPwdInput.setText("");
				confirmPwdInput.setText("");
				newPwdInput.requestFocus();
				return valid;
			}

		}
		// The old password is encoded here with phone, while the new one is kept plain and encoded
		// in submitPasswordChange.
		this.encryptedOldPwd = ShellUtils.desEncryptAlt(phone, oldPassword);
		// this. is needed because the local newPassword shadows the field.
		this.newPassword = newPassword;
		valid = true;
		return valid;
	}

	

	/**
	 * 切换是否可视
	 */
	final void togglePwdVisibility() {
		// Visibility follows the stored pwd_show flag, not the fields' current type. Only the old
		// and new fields change, and the confirm field keeps its type.
		if (ShellPreferences.getInstance().getBooleanOrFalse("pwd_show")) {// 显示
			oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 设置输入文本可见
			// Puts the cursor back at the end of the text after the input type changes.
			oldPwdInput.setSelection(oldPwdInput.getText().length());
			newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 设置输入文本可见
			newPwdInput.setSelection(newPwdInput.getText().length());
			showPwdCheck.setBackgroundResource(R.drawable.common_select_check);

		} else {// 隐藏
			oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置输入文本为密码
			oldPwdInput.setSelection(oldPwdInput.getText().length());
			newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置输入文本为密码
			newPwdInput.setSelection(newPwdInput.getText().length());
			showPwdCheck
					.setBackgroundResource(R.drawable.common_select_uncheck);
		}
	}

	

	/**
	 * Uses encryptedOldPwd and newPassword set by validateInputs. Before a successful validation
	 * both still hold empty strings.
	 */
	final void submitPasswordChange() {
		ChangePasswordRequest req = new ChangePasswordRequest();
		req.setAccount(phone);
		req.setOldPassword(encryptedOldPwd);
		req.setNewPassword(ShellUtils.desEncryptAlt(phone, newPassword));
		CheckBoxResponse response = new CheckBoxResponse();
		// The outcome of the update goes to ChangePwdCallback, and the error dialog variant of
		// send is used.
		RequestHelper.sendWithErrorDialog(this, req, response,
				new ChangePwdCallback(this));// 更新密码
	}
	
	private void fetchPwdRules() {
		PwdSettingRequest reqLogin = new PwdSettingRequest();
		PwdSettingResponse resp = new PwdSettingResponse();
		// A plain send, with the result handled by LoginInfoCallback.
		RequestHelper.send(reqLogin, resp,
				new LoginInfoCallback(this));// 获取密码设置
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The right title-bar button is hidden on this screen.
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(getResources().getString(R.string.update_pwd));
	}
}
