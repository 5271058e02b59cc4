/*
 * Verification-code screen for registration, password reset and phone binding, chosen by the
 * action field. onCreate starts a thread that runs SmsObserverRegisterRunnable, binds the views,
 * reads the token from the extras, and through initListener starts a 61-second countdown.
 * submitVerifyCode copies the typed code into checkCode and then binds the phone with the token,
 * requests a password reset, or opens ECSetPwdActivity directly. Overridden base callbacks react
 * to results: onVerifyResult texts the code to the returned access numbers, showValidating starts
 * a token login, and onFinishLogin stops the timers and opens the set-password screen.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.AccessNumberResponse;
import com.dornemex.eas.eclite.message.openaccess.PhoneActiveWithTokenRequest;
import com.dornemex.eas.eclite.message.openaccess.StatusResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.dialog.SmsCodeObserver;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellSession;

/**
 * 忘记密码或者注册都要填验证码。
 */
public class ECVerificationCodeActivity extends LoginReqBaseFrameActivity {
    private static final String TAG = ECVerificationCodeActivity.class.getSimpleName();

    private Button nextButton;

    EditText phoneNumberInput;
    TextView phoneNumberText;
    TextView smsLoadText;
    private TextView phoneCodeText;
    private TextView smsVerifyText;
    /**
     * onDestroy unregisters this through mContentResolver, so both must be set by then.
     */
    SmsCodeObserver smsObserver;
    private Thread smsReaderThread;

    private String fromRegister;

    ContentResolver mContentResolver;
    /**
     * Created lazily by ensureCountDownTimer and set back to null by stopCountDown, so the next
     * restart builds a fresh timer.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Replaced from the "token" extra in onCreate and by onVerifyResult; read by requestBindPhone
     * and requestTokenLogin.
     */
    String token = "";
    ShellSession configStore = ShellSession.getInstance();
    /**
     * Created in onCreate; onTokenError and onDestroy call it without a null check, so it must
     * exist before either runs.
     */
    private CountDownHelper smsHelper = null;

    Handler handler = new VerificationCodeHandler(this);

    /**
     * 1000 * 61 gives a 61000 ms countdown with a tick every 1000 ms.
     */
    private void ensureCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new VerificationCountDownTimer(this, 1000 * 61, 1000);
        }
    }

    /**
     * A blank entry after trimming shows a toast, refocuses the field and returns false; otherwise
     * the trimmed text goes into the inherited checkCode.
     */
    private boolean checkInputCode() {
        String text = phoneNumberInput.getText().toString().trim();
        if (StringUtil.isBlank(text)) {
            AppUtils.showShortToast(getResources().getString(R.string.input_check_code));
            phoneNumberInput.requestFocus();
            return false;
        } else {
            checkCode = text;
            return true;
        }
    }

    private void requestBindPhone() {
        PhoneActiveWithTokenRequest request = new PhoneActiveWithTokenRequest();
        request.setPhone(phoneNumber);
        request.setToken(token);
        request.setCheckCode(checkCode);
        RequestHelper.send(activity, request, new StatusResponse(), new BindPhoneCallback(this));
    }

    /**
     * Example: action "register" calls requestResetPassword(fromRegister). Any action other than
     * "bindphone" and "register", including null, calls goToSetPassword(null, ""), and the null
     * "lname" puts ECSetPwdActivity in set-password mode.
     */
    final void submitVerifyCode() {
        if (!checkInputCode()) {
            return;
        }

        if ("bindphone".equals(action)) {
            requestBindPhone();
        } else if ("register".equals(action)) {
            requestResetPassword(fromRegister);
        } else {
            goToSetPassword(null, "");
        }
    }

    @Override
    protected void onPreLogin() {
        super.onPreLogin();
        handler.obtainMessage(19).sendToTarget();
    }

    /**
     * Keeps the returned token, and uses resp.code only when no code was typed. The carrier access
     * numbers are joined with commas, skipping repeats of earlier ones: cm "A", cu "A", ct "B"
     * gives "A,B". The SMS is sent only when that list is not blank.
     */
    @Override
    protected void onVerifyResult(AccessNumberResponse resp) {
        super.onVerifyResult(resp);
        try {
            token = resp.token;
            if (StringUtil.isNullOrBlank(checkCode)) {
                checkCode = resp.code;
            }
            String cmNum = "";

            if (!StringUtil.isNullOrBlank(resp.cmAccessNumber)) {
                cmNum = resp.cmAccessNumber;
            }

            if (!StringUtil.isNullOrBlank(resp.cuAccessNumber)
                    && !resp.cuAccessNumber.equals(resp.cmAccessNumber)) {
                cmNum += "," + resp.cuAccessNumber;
            }

            if (!StringUtil.isNullOrBlank(resp.ctAccessNumber)
                    && !resp.ctAccessNumber.equals(resp.cmAccessNumber)
                    && !resp.ctAccessNumber.equals(resp.cuAccessNumber)) {
                cmNum += "," + resp.ctAccessNumber;
            }

            if (!StringUtil.isNullOrBlank(cmNum)) {
                SessionUtils.sendSms(activity, cmNum, resp.code);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancellable-style loading dialog, then starts a token login with whatever token
     * is current.
     */
    @Override
    protected void showValidating() {
        super.showValidating();

        LoadingDialog.getInstance().show(activity, getResources().getString(R.string.validate_progressing), true, false);
        requestTokenLogin(token);
    }

    /**
     * Dismisses the loading dialog and stops both timers first. The code field is cleared 300 ms
     * later, and ECSetPwdActivity opens with lname "set", which is not "input", so it shows the
     * set-new-password form.
     */
    @Override
    protected void onFinishLogin() {
        super.onFinishLogin();
        LoadingDialog.getInstance().dismiss();
        stopCountDown();
        handler.postDelayed(new ClearCodeRunnable(this), 300);
        goToSetPassword("set", fromRegister);
    }

    /**
     * Cancelling before start makes a running timer begin again from the full 61 seconds.
     */
    public void restartCountDown() {
        ensureCountDownTimer();
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Also sends message 17 to the handler, even when no timer existed.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (smsHelper != null) {
            smsHelper.cancelCountDown();
        }

        handler.obtainMessage(17).sendToTarget();
    }

    @Override
    protected void onPhoneInvalid(String error) {
        super.onPhoneInvalid(error);
        handler.obtainMessage(20, error).sendToTarget();
    }

    /**
     * The SMS-verify link starts hidden.
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        nextButton = (Button) findViewById(R.id.btn_next);
        smsVerifyText = (TextView) findViewById(R.id.tv_sms_vail);
        smsVerifyText.setVisibility(View.GONE);
        phoneNumberText = (TextView) findViewById(R.id.reg_phone_number_txt);
        phoneCodeText = (TextView) findViewById(R.id.reg_phone_code_txt);
        smsLoadText = (TextView) findViewById(R.id.reg_phone_sms_load);
        phoneNumberInput = (EditText) findViewById(R.id.reg_phone_number);
        phoneNumberInput.requestFocus();
    }

    /**
     * The countdown starts as soon as the listeners are attached, with no user action.
     */
    @Override
    protected void initListener() {
        super.initListener();
        smsLoadText.setOnClickListener(new ClearCodeClickListener(this));
        handler.postDelayed(new VerificationHideKeyboardRunnable(this), 100);
        nextButton.setOnClickListener(new ResendClickListener(this));
        smsVerifyText.setOnClickListener(new SendPhoneCodeClickListener(this));
        restartCountDown();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.mobile_verify_hint));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onLoginError(String error) {
        super.onLoginError(error);
        ToastUtil.showShortToast(activity, error);
    }

    @Override
    protected void onNetError(String error) {
        super.onNetError(error);
        handler.obtainMessage(20, error).sendToTarget();
    }

    /**
     * Starts a 10000 ms countdown on smsHelper with VerificationCodeListener.
     */
    @Override
    protected void onTokenError(String error) {
        super.onTokenError(error);
        smsHelper.startCountDown(10000L, new VerificationCodeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // For request code 1, a confirm dialog offers ValidateConfirmListener or
            // ResendCodeDialogListener; the super call follows either way.
            if (requestCode == 0x1) {
                DialogUtils.showConfirm(activity,
                        getResources().getString(R.string.send_sms_success),
                        new ValidateConfirmListener(this),
                        new ResendCodeDialogListener(this));
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so "register" stays only when the intent has no extras;
        // otherwise readIntentExtras replaces it with the "action" extra.
        action = "register";
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_verification_code);
        fromRegister = getIntent().getStringExtra("from_register");

        smsHelper = new CountDownHelper();
        smsReaderThread = new Thread(new SmsObserverRegisterRunnable(this));
        smsReaderThread.start();

        initLayout();
        if (extras != null) {
            token = extras.getString("token");
            String phoneNumber = this.phoneNumber;
            phoneCodeText.setText(Html.fromHtml(phoneNumber + ""));
        } else {
            phoneCodeText.setVisibility(View.GONE);
        }

        // action here is the value left after super.onCreate read the intent.
        if ("bindphone".equals(action)) {
            nextButton.setText(R.string.btn_complete);
        }

        initListener();
    }

    /**
     * Timers are cancelled and the observer unregistered before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        smsHelper.cancelCountDown();
        mContentResolver.unregisterContentObserver(smsObserver);
        super.onDestroy();
    }
}
