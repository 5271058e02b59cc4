/*
 * Screen where the user either types an existing password (mode "input") or sets a new one after a
 * verification code, chosen by the "lname" extra read in onCreate. onCreate reads the intent,
 * initViews binds the widgets, and initPage calls setupInputMode or setupNextMode, which set the
 * title and attach a next-button listener built with mode 0 or 1. validatePassword checks the
 * agreement box, emptiness, an optional server-configured regex, length and the confirmation
 * field, and on success fills password and encryptedPassword inherited from
 * LoginBaseFrameActivity. The overridden base callbacks then save the account in ShellSession and
 * move on to company selection, the verification screen or the home screen.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.api.PwdSettingRequest;
import com.dornemex.emp.api.PwdSettingResponse;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:<br>
 * <br>
 * 设置密码 Activity<br>
 * 开启密码复杂度设置后，按配置的正则校验密码<br>
 */
public class ECSetPwdActivity extends LoginReqBaseFrameActivity {

    Button nextButton;
    EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView checkPwdText;
    private TextView resetPwdMessage;
    private ImageView showPwdButton;
    private LinearLayout showPwdLayout;
    private TextView resetPwdText;
    private TextView forgetPasswordText;
    private TextView agreementDocText;// 用户协议
    private CheckBox agreementCheckBox;
    private TextView downloadAgreementText;
    private LinearLayout agreementDocLayout;

    /**
     * Value of the "from_register" extra; it picks which recovery link setupInputMode shows and
     * which analytics event logRegisterEvent logs.
     */
    String fromRegister;

    private LineLinearLayout inputPwdLayout;
    private LineLinearLayout loginPwdLayout;

    /**
     * Read once in initViews; when true, onCreate greys out the next button and validatePassword
     * returns false until the checkbox is ticked.
     */
    private boolean agreementRequired;  // 是否要求显示协议

    private ShellSession configStore = ShellSession.getInstance();

    /**
     * Value of the "lname" extra: "input" means entering an existing password, and any other
     * value, including null, means setting a new one.
     */
    private String mode = "";

    boolean fromMain = false;

    private boolean isOpen = false; // 开启认证时隐藏重置和忘记密码入口

    private Handler mHandler = new SetPwdHandler(this);

    /**
     * The keyboard-hiding runnable is posted with a 100 ms delay; only the set-password path
     * fetches the password settings from the server.
     */
    private void initPage() {
        mHandler.postDelayed(new HideSoftInputRunnable(this), 100);
        showPwdLayout.setOnClickListener(new TogglePwdVisibilityListener(this));
        if ("input".equals(mode)) {
            setupInputMode();
        } else {
            requestPwdConfig();
            setupNextMode();
        }
    }

    /**
     * Maps fromRegister to one analytics event; any other value, including null, logs nothing.
     */
    private void logRegisterEvent() {
        if ("xtlogin".equals(fromRegister)) {
            AnalyticsHelper.logEvent(activity, "login_resetpassword_ok");
        } else if ("invited".equals(fromRegister)) {
            AnalyticsHelper.logEventWithLabel(activity, "register_mobile_ok", "受邀注册");
        } else if ("normal".equals(fromRegister)) {
            AnalyticsHelper.logEventWithLabel(activity, "register_mobile_ok", "自主注册");
        } else if ("20410".equals(fromRegister)) {
            AnalyticsHelper.logEventWithLabel(activity, "register_mobile_ok", "非手机号登录");
        }
    }

    /**
     * Reads the stored "pwd_show" flag (false when unset) and applies it to both fields together:
     * visible-password type and the tick-down icon when true, masked type and the normal icon
     * otherwise. After each type change the field's selection is put back at the end of its text.
     */
    final void togglePwdVisibility() {
        if (ShellPreferences.getInstance().getBooleanOrFalse("pwd_show")) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPwdButton.setBackgroundResource(R.drawable.file_img_tick_down);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPwdButton.setBackgroundResource(R.drawable.file_img_tick_normal);
        }
    }

    /**
     * SetPwdCallback receives this activity and handles the PwdSettingResponse.
     */
    private void requestPwdConfig() {
        RequestHelper.send(new PwdSettingRequest(),
                new PwdSettingResponse(),
                new SetPwdCallback(this));
    }

    /**
     * Configures the enter-password form: the keyboard's done key goes to
     * EditorDoneActionListener, and the confirmation row and show-password toggle are hidden. The
     * reset link is visible by default, and the fromRegister checks below decide which recovery
     * link replaces it.
     */
    private void setupInputMode() {
        resetPwdText.setOnClickListener(new SendCodeClickListener(this));
        passwordInput.setHint(R.string.input_password);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(new EditorDoneActionListener(this));
        nextButton.setText(R.string.btn_complete);
        showPwdLayout.setVisibility(View.GONE);
        loginPwdLayout.setVisibility(View.GONE);
        loginPwdLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);
        resetPwdText.setVisibility(View.VISIBLE);
        if ("20411".equals(fromRegister)) {
            forgetPasswordText.setVisibility(View.GONE);
            resetPwdText.setVisibility(View.VISIBLE);
        } else if ("20412".equals(fromRegister)) {
            forgetPasswordText.setVisibility(View.VISIBLE);
            forgetPasswordText.setOnClickListener(new ResetPwdByEmailClickListener(this));
            resetPwdText.setVisibility(View.GONE);
        } else if ("20410".equals(fromRegister) || configStore.getCompanyCode().equals("1")) {
            forgetPasswordText.setVisibility(View.VISIBLE);
            forgetPasswordText.setOnClickListener(new ResetPwdClickListener(this));
            resetPwdText.setVisibility(View.GONE);
        }
        // Runs after the branch above, so for "20410" the reset link ends up INVISIBLE (keeping
        // its space) and the button reads login instead of complete.
        if ("20410".equals(fromRegister)) {
            resetPwdText.setVisibility(View.INVISIBLE);
            nextButton.setText(getString(R.string.login));
        }

        setupTitleBar(0);
        bindNextButton(0);
    }

    /**
     * Configures the set-new-password form: toggle and confirmation row shown, reset link hidden,
     * title and listener built with mode 1.
     */
    private void setupNextMode() {
        passwordInput.setHint(R.string.password_hint);
        nextButton.setText(R.string.btn_next);
        showPwdLayout.setVisibility(View.VISIBLE);
        loginPwdLayout.setVisibility(View.VISIBLE);
        resetPwdText.setVisibility(View.GONE);

        setupTitleBar(1);
        bindNextButton(1);
    }

    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    Dialog dialog;

    private void showSimplePwdDialog() {
        dialog = DialogUtils.createConfirmDialog(this,
                getResources().getString(R.string.simple_pwd), "",
                getResources().getString(R.string.determine),
                new DialogDismissListener(this));
        dialog.show();
    }

    /**
     * Called from onPrepareLogin and onRequestSuccess; the broadcast action is one the base class
     * receiver is registered for.
     */
    private void onLoginSucceed() {
        // 登录成功的广播
        Intent intent = new Intent("com.dornemex.xt.login_succeed");
        sendBroadcast(intent);
        // 清空 eid 数据
        ShellPreferences.getInstance().putStringAndCommit("login_eid_data", "");
        // 保存登录的手机号
        ShellPreferences.getInstance().putStringAndCommit("login_user_name", phoneNumber);
    }

    /**
     * Returns true only when every check passes and password and encryptedPassword have been set;
     * each false return shows a toast or dialog, except the unchecked-agreement case, which
     * returns silently. isCheckStrict enables the regex, length and confirmation checks and picks
     * the empty-password message. Example: strict, complexity off, "abc12" (5 characters) fails
     * the length check, while "abc123" with an equal confirmation passes.
     */
    final boolean validatePassword(boolean isCheckStrict) {

        // 用户协议是否选中
        if (agreementRequired && !agreementCheckBox.isChecked()) {
            return false;
        }
        // 校验密码是否合法
        String sInputPassword = passwordInput.getText().toString().trim();
        String sConfirmPassword = confirmPasswordInput.getText().toString().trim();
        if (StringUtil.isBlank(sInputPassword)) {
            if (isCheckStrict) {
                ToastUtil.showShortToast(activity, getResources().getString(R.string.password_empty_tip));
            } else {
                ToastUtil.showShortToast(activity, getResources().getString(R.string.pwd_empty_tip));
            }
            passwordInput.requestFocus();
            return false;
        }
        // Complexity is on only when the stored flag is exactly "1"; matches() then requires the
        // regex to cover the whole trimmed password.
        boolean isOpenComplexPwd = ShellPreferences2.getInstance().getIsOpenComplexPwd().equals("1");
        if (isCheckStrict && isOpenComplexPwd) {
            // 按配置的正则校验密码复杂度
            String sPattern = ShellPreferences2.getInstance().getComplexPwdRegex();
            Pattern pattern = Pattern.compile(sPattern);
            Matcher matcher = pattern.matcher(sInputPassword);
            boolean isPwdMatched = matcher.matches();
            if (!isPwdMatched) {
                ToastUtil.showLongToast(activity, ShellPreferences2.getInstance().getComplexPwdMsg());
                return false;
            }
            // In complexity mode a mismatch is caught here, before the length check; both fields
            // are cleared so the user retypes both.
            if (!sInputPassword.equals(sConfirmPassword)) {
                ToastUtil.showShortToast(activity, getResources().getString(R.string.repeat_input_password_tip));
                passwordInput.setText("");
                confirmPasswordInput.setText("");
                passwordInput.requestFocus();
                return false;
            }
        }
        // Passwords of 6 to 25 characters pass; without isCheckStrict an out-of-range length is
        // ignored.
        if (sInputPassword.length() < 6 || sInputPassword.length() > 25) {
            if (isCheckStrict) {
                mHandler.postDelayed(new HideSoftInputRunnable(this), 100);
                ToastUtil.showShortToast(activity, getResources().getString(R.string.passwrod_length_tip));
                passwordInput.requestFocus();
                return false; // 密码长度不合法
            }
        }
        // 两次密码是否输入一致
        if (!sInputPassword.equals(sConfirmPassword) && isCheckStrict) {
            ToastUtil.showShortToast(activity, getResources().getString(R.string.repeat_input_password_tip));
            passwordInput.setText("");
            confirmPasswordInput.setText("");
            passwordInput.requestFocus();
            return false;
        }

        // The literal "000000" is refused with a dialog only when setting a new password; in input
        // mode it is accepted like any other.
        if (sInputPassword.equals("000000") && !"input".equals(mode)) {
            showSimplePwdDialog();
        } else {
            password = sInputPassword;

            // encryptedPassword is produced by ShellUtils.desEncryptAlt from phoneNumber and the
            // password.
            encryptedPassword = ShellUtils.desEncryptAlt(phoneNumber, password);
            return true;
        }
        // Reached only after the dialog has been shown.
        return false;
    }

    /**
     * Must run before initPage, which uses these views. The account line shows phoneNumber, or the
     * number from UserPrefs when phoneNumber is empty. The download text wraps the app name in <u>
     * tags through a format string and renders it with Html.fromHtml, so the name appears
     * underlined.
     */
    private void initViews() {

        agreementRequired = UserPrefs.isShowAgreement();

        nextButton = (Button) findViewById(R.id.btn_next);
        checkPwdText = (TextView) findViewById(R.id.check_pwd_txt);
        resetPwdText = (TextView) findViewById(R.id.reset_pwd_txt);

        showPwdButton = (ImageView) findViewById(R.id.check_btn_show_pwd);
        showPwdLayout = (LinearLayout) findViewById(R.id.check_show_pwd_lay);
        resetPwdMessage = (TextView) findViewById(R.id.reset_pwd_message);
        if (TextUtils.isEmpty(phoneNumber)) {
            resetPwdMessage.setText(getResources().getString(R.string.login_account, UserPrefs.getPhoneNumber()));
        } else {
            resetPwdMessage.setText(getResources().getString(R.string.login_account, phoneNumber));
        }
        loginPwdLayout = (LineLinearLayout) findViewById(R.id.login_pwd_lay2);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        passwordInput = (EditText) findViewById(R.id.inputPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.inputPassword2);
        inputPwdLayout = (LineLinearLayout) findViewById(R.id.input_pwd_layout);
        inputPwdLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_doc_checkbox);
        agreementDocLayout = (LinearLayout) findViewById(R.id.agreement_doc);
        agreementDocText = (TextView) findViewById(R.id.agreement_doc_text);
        downloadAgreementText = (TextView) findViewById(R.id.tv_download_agreement);
        agreementDocText.setText(getResources().getString(R.string.agreement_content));
        downloadAgreementText.setText(Html.fromHtml(getResources().getString(R.string.agreement_content1, "<u>", getResources().getString(R.string.app_name), "</u>")));
        downloadAgreementText.setOnClickListener(new AgreementClickListener(this));
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        passwordInput.requestFocus();
    }

    /**
     * This int mode is the listener's 0/1 mode, not the String mode field.
     */
    private void bindNextButton(final int mode) {
        nextButton.setOnClickListener(new SetPwdNextClickListener(this, mode));
    }

    /**
     * Stores the phone number and the untransformed password (not encryptedPassword) and clears
     * the account id; in this class it runs before each startConnection call.
     */
    public void saveAccount() {
        configStore.setAccountId("");
        configStore.setUserName(phoneNumber);
        configStore.setCredential(password);
    }

    /**
     * Broadcasts success, then opens the home screen and finishes this activity.
     */
    @Override
    protected void onPrepareLogin() {
        super.onPreLogin();
        onLoginSucceed();
        ActivityNavigator.startActivityAndFinish(ECSetPwdActivity.this, HomeMainFragmentActivity.class);
    }

    /**
     * action must be "register" before goToVerificationCode, which copies it into the extras for
     * the next screen.
     */
    @Override
    protected void onPreLogin() {
        super.onPreLogin();
        action = "register";
        goToVerificationCode();
    }

    /**
     * With at least one enterprise the user picks a company first; with none, the account is saved
     * and the connection starts right away.
     */
    @Override
    protected void onBeforeRequest() {
        super.onBeforeRequest();
        if (enterprises.size() > 0) {
            goToSelectCompany();
        } else {
            saveAndProceed();
        }
    }

    public void saveAndProceed() {
        saveAccount();
        startConnection();
    }

    /**
     * Logs the analytics event, then saves the account and connects, the same steps as
     * saveAndProceed.
     */
    @Override
    protected void onAfterSubmit() {
        super.onAfterSubmit();
        logRegisterEvent();
        saveAccount();
        startConnection();
    }

    /**
     * The false argument is passed unchanged to LoginFlowUtil.onLoginResult.
     */
    @Override
    protected void onRequestSuccess(String to) {
        super.onRequestSuccess(to);
        onLoginSucceed();
        LoginFlowUtil.getInstance().onLoginResult(activity, false);
    }

    @Override
    protected void onPhoneInvalid(String error) {
        super.onPhoneInvalid(error);
        ToastUtil.showShortToast(activity, error);
    }

    /**
     * 1 gives the set-password title; any other value gives the input-password title.
     */
    protected void setupTitleBar(int mode) {
        if (mode == 1) {
            mTitleBar.setTopTitle(R.string.set_password);
        } else {
            mTitleBar.setTopTitle(R.string.input_password);
        }
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new SetPwdBackClickListener(this));
    }

    @Override
    protected void onCodeError(String error) {
        super.onCodeError(error);
        ToastUtil.showShortToast(activity, error);
    }

    /**
     * Runs LogoutCallback through AsyncExecutor with null as the first argument.
     */
    public void logout() {
        AsyncExecutor.executeDefault(null, new LogoutCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xt_option_pwd);

        fromRegister = getIntent().getStringExtra("from_register");
        fromMain = getIntent().getBooleanExtra("from_main", false);
        // extras holds the bundle copied by the base onCreate. With no "lname" key, mode is null
        // and the set-password path is taken.
        if (extras != null) {
            mode = extras.getString("lname");
            if (!"input".equals(mode)) {
                String mCheckCode = extras.getString("mCheckCode");
                // The raw code passed on by the verification screen is run through desEncryptAlt
                // with the phone number before being kept in checkCode.
                checkCode = ShellUtils.desEncryptAlt(phoneNumber, mCheckCode);
            }

            isOpen = extras.getBoolean("auth.verify.isopen", false);
        }

        // initViews must precede initPage, since initPage and the mode setups use the bound views.
        initViews();
        initPage();

        // The button starts unclickable with the disabled background.
        if (agreementRequired) {
            agreementDocLayout.setVisibility(View.VISIBLE);
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.bg_btn_disable_login);
        }

        if (fromMain) {
        }

        // Runs after initPage, so it overrides whatever setupInputMode made visible.
        if (isOpen) {
            resetPwdText.setVisibility(View.GONE);
            forgetPasswordText.setVisibility(View.GONE);
        }

    }

    /**
     * Dismissing a still-showing dialog here avoids it outliving the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
