/*
 * Runs the shared logic of the phone-binding screens. It reads the entry source and the current
 * number from the launching intent, checks typed numbers and codes, and sends the verify-code,
 * bind and replace-phone requests through RequestHelper, each with its own callback object.
 * Subclasses supply the layout and override the empty hooks (code sent, send failed, bind success,
 * errors, countdown tick and finish) to update their own views. One lazily created 61-second
 * countdown timer serves the subclass screens and is cancelled in onDestroy. When a child screen
 * started with request code 108 returns OK, its result is passed on to this screen's own caller.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenIdPhoneRequest;
import com.dornemex.eas.eclite.message.openaccess.PhoneBindCodeRequest;
import com.dornemex.eas.eclite.message.openaccess.PlainResponse;
import com.dornemex.eas.eclite.message.openaccess.UpdatePhoneAccountRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

public class MobileBindFrameActivity extends SwipeBackActivity {

    /**
     * Set to this in onCreate and used as the context for toasts, dialogs and the loading dialog.
     */
    protected Activity activity = null;
    protected String phoneNumber;
    protected String areaCode;
    /**
     * Filled from the "MobileBindFromWhere" extra, with 0 as the default, and forwarded to the
     * next screen.
     */
    protected int fromWhere = 0;
    /**
     * Created on first use and then reused, so repeated starts drive one timer instead of stacking
     * several.
     */
    private CountDownTimer countDownTimer = null;

    public void startCountDown() {
        createCountDownTimer();
        // Cancelling before start means a second call restarts the full countdown rather than
        // leaving the earlier run going.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // The null check lets this run even when no countdown was ever started, as it can from
        // onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The hooks here are empty, and subclasses override the ones they need.
     */
    protected void onCountDownTick(long millisUntilFinished) {
    }

    protected void onCountDownFinished() {
    }

    private void createCountDownTimer() {
        if (countDownTimer == null) {
            // The total is 61000 ms with a 1000 ms interval, which gives one tick about every
            // second for 61 seconds.
            countDownTimer = new BindCountDownTimer(this, 61000L, 1000L);
        }
    }

    protected void onCodeSent() {
    }

    protected void onCodeSendFailed() {
    }

    protected void onBindSuccess() {
    }

    protected void onUnbindSuccess() {
    }

    protected void onRequestError(String text) {
    }

    protected void onVerifyError(String text) {
    }

    protected void onUnbindError(String text) {
    }


    protected void initFromIntent(Intent intent) {
        if (intent == null) {
            // A missing intent closes the screen, but onCreate still returns normally, so
            // fromWhere and phoneNumber keep their defaults.
            finish();
        } else {
            this.fromWhere = intent.getIntExtra("MobileBindFromWhere", 0);
            this.phoneNumber = intent.getStringExtra("MobileBindPhoneNumber");
        }
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initFromIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. For request code 108 the data is passed up and the screen
        // closes, and every other code is ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
            case 108:
                setResult(resultCode,data);
                finish();
                break;
            default:
                break;
            }
        }
    }

    /**
     * An empty code, null or "+86" becomes "", and any other code is returned unchanged. For
     * example "+852" stays "+852", while "+86" gives "" and the bare number is sent.
     */
    public String normalizeAreaCode(String code) {
        if (StringUtils3.isEmpty(code)) {
            code = "";
        } else if ("+86".equals(code)) {
            code = "";
        }
        return code;
    }


    /**
     * Returns true only for a non-empty number that differs from the stored bound phone and passes
     * StringUtils3.isPhoneNumber, and only then is it saved in phoneNumber. Empty or invalid input
     * shows a toast, and a number equal to the current binding shows a dialog asking for another
     * one.
     */
    public boolean checkNewPhone(String phoneInput) {
        boolean ret = false;
        if (StringUtils3.isEmpty(phoneInput)) {
            ToastUtils.showToast(activity, "手机号码不能为空");
        } else if (phoneInput != null && phoneInput.equals(UserPrefs.getBindPhone())){
            AlertDialog cDialog = new AlertDialog.Builder(MobileBindFrameActivity.this).setMessage("新手机号与原有手机号相同，请重新输入。")
                    .setPositiveButton("确定", new NoOpClickListener(this))
                    .create();
            cDialog.show();
        } else if (StringUtils3.isPhoneNumber(phoneInput)) {
            this.phoneNumber = phoneInput;
            ret = true;
        } else {
            ToastUtils.showToast(activity, "手机号码不合法");
        }

        return ret;
    }

    /**
     * Checks only that the code is non-empty, so any other text passes.
     */
    public boolean checkVerifyCode(String verifyCode) {
        boolean ret = false;
        if (StringUtils3.isEmpty(verifyCode)) {
            ToastUtils.showToast(activity, "请输入验证码");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * The number is put into the message resource, and the confirm listener receives openId,
     * areaCode and phoneNo for the next step.
     */
    public void showConfirmDialog(final String openId, final String areaCode, final String phoneNo) {
        String format = getString(R.string.reg_code102_str_message);
        String message = String.format(format, phoneNo);
        DialogUtils.showAlert(this.activity, getString(R.string.reg_code102_str_title),
                message, getString(R.string.sure), new ConfirmClickListener(this, openId, areaCode, phoneNo),
                getString(R.string.cancel), new DismissCancelListener(this), null,
                new CancelListener(this));


    }

    public void requestVerifyCode() {
        LoadingDialog.getInstance().show(activity, "请稍候", true, false);
        OpenIdPhoneRequest request = new OpenIdPhoneRequest();
        CheckBoxResponse response = new CheckBoxResponse();
        // The request goes out without any fields set.
        RequestHelper.send(request, response, new BindStepTwoCallback(this));
    }

    public void requestBindPhone(final String openId, final String areaCode, String phoneNo) {
        LoadingDialog.getInstance().show(activity, "请稍候", true, false);
        // The countdown starts when the request is sent, before any reply arrives.
        startCountDown();
        // The area code is prefixed to the digits. For example "+852" and "12345678" give
        // "+85212345678", while "+86" gives just "12345678". The raw areaCode is kept separately.
        this.phoneNumber = normalizeAreaCode(areaCode) + phoneNo;
        this.areaCode = areaCode;
        PhoneBindCodeRequest request = new PhoneBindCodeRequest();
        request.openId = openId;
        request.phone = phoneNumber;
        PlainResponse response = new PlainResponse();
        // The callback receives the unprefixed phoneNo, not the combined phoneNumber.
        RequestHelper.send(request, response, new BindPhoneCallback(this, phoneNo));
    }

    public void requestReplacePhone(final String openId, final String oldPhone, String newPhone) {
        LoadingDialog.getInstance().show(activity, "请稍候", true, false);
        UpdatePhoneAccountRequest request = new UpdatePhoneAccountRequest();
        // The token is read from shell preferences under the key "openToken".
        request.token = ShellPreferences.getInstance().getString("openToken");
        request.openId = openId;
        request.phone = oldPhone;
        // The phone field carries the old number, and the check code is built from both numbers by
        // ShellUtils.desEncryptAlt.
        request.checkCode = ShellUtils.desEncryptAlt(oldPhone, newPhone);
        CheckBoxResponse response = new CheckBoxResponse();
        RequestHelper.send(request, response, new BindStepOneCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no countdown keeps running once the screen is gone.
        cancelCountDown();
    }

}
