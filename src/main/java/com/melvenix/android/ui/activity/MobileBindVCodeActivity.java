/*
 * Handles the second binding step, where the user enters the code sent to the number received from
 * the input screen. A countdown starts on creation. While it runs, the countdown text is shown and
 * the resend link is hidden, and the link returns when the countdown ends or a request fails. A
 * successful bind saves the number as both the bound phone and the login name, then shows a
 * success dialog whose text depends on the entry source.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

public class MobileBindVCodeActivity extends MobileBindFrameActivity {

    Button nextButton;
    EditText codeInput;
    private TextView phoneNumberText;
    TextView resendText;
    private TextView codeHintText;
    /**
     * A single listener instance is attached to both nextButton and resendText.
     */
    private View.OnClickListener clickListener = new VCodeClickListener(this);

    @Override
    protected void onCountDownFinished() {
        super.onCountDownFinished();
        // When the timer runs out, the countdown text is replaced by the resend link.
        phoneNumberText.setVisibility(View.GONE);
        resendText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCodeSent() {
        super.onCodeSent();
        // The resend link is re-enabled whether sending succeeded or failed.
        resendText.setEnabled(true);
    }

    @Override
    protected void onCodeSendFailed() {
        super.onCodeSendFailed();
        resendText.setEnabled(true);
    }

    @Override
    protected void onBindSuccess() {
        super.onBindSuccess();
        // phoneNumber is the value received through the input screen's extra.
        UserPrefs.setBindPhone(phoneNumber);
        // 登录名随绑定的手机号更新，再次登录时用新手机号
        ShellPreferences.getInstance().putString("login_user_name", phoneNumber);
        nextButton.setEnabled(true);
        String text;
        // Entry source 2 gets the update message, and every other value gets the bind message.
        if(this.fromWhere==2){
            text = getResources().getString(R.string.mobilephone_update_success);
        }else{
            text = getResources().getString(R.string.mobilephone_bind_success);
        }
        
        // The text is compared with the update string, so the event is logged for source 2, and
        // for every source if the two resources hold the same text.
        if (getResources().getString(R.string.mobilephone_update_success).equals(text)) {
            AnalyticsHelper.logEvent(this, "settings_personals_mobile_ok");
        }
        DialogUtils.showMessageAlert(activity, true, text, new BindResultDialogListener(this), null);
    }

    @Override
    protected void onCountDownTick(long millisUntilFinished) {
        super.onCountDownTick(millisUntilFinished);
        phoneNumberText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.GONE);
        // millisUntilFinished is passed to the format string unchanged, as a count of
        // milliseconds.
        phoneNumberText.setText(String.format(getString(R.string.reg_heavy_texting), millisUntilFinished));
    }

    @Override
    protected void onRequestError(String text) {
        super.onRequestError(text);
        // A failed request stops the countdown and shows the resend link at once, so the user can
        // retry immediately.
        cancelCountDown();
        phoneNumberText.setVisibility(View.GONE);
        resendText.setVisibility(View.VISIBLE);
        resendText.setEnabled(true);
        ToastUtils.showToast(activity, text);
    }

    @Override
    protected void onVerifyError(String text) {
        super.onVerifyError(text);
        nextButton.setEnabled(true);
        // The error is shown in a dialog and the confirm button is re-enabled, so another code can
        // be entered.
        DialogUtils.showMessageAlert(activity, true, text, new NoOpDialogListener(this), null);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        nextButton = (Button) findViewById(R.id.btn_next);
        phoneNumberText = (TextView) findViewById(R.id.reg_phone_number_txt);
        // The countdown text and the resend link both start hidden, and the first tick or the
        // finish decides which one appears.
        phoneNumberText.setVisibility(View.GONE);
        codeHintText = (TextView) findViewById(R.id.reg_phone_code_txt);

        resendText = (TextView) findViewById(R.id.reg_phone_sms_load);
        resendText.setVisibility(View.GONE);

        codeInput = (EditText) findViewById(R.id.reg_phone_number);
        nextButton.setText(getResources().getString(R.string.sure));
        codeInput.requestFocus();
    }

    @Override
    protected void initListener() {
        super.initListener();
        nextButton.setOnClickListener(clickListener);
        resendText.setOnClickListener(clickListener);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle(getResources().getString(R.string.input_verification_code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_verification_code);

        initLayout();
        initListener();

        String noPlus = this.phoneNumber;
        codeHintText.setText(Html.fromHtml("<br>" + noPlus));
        
        // The timer starts only after the views are looked up, because the tick hook writes to
        // phoneNumberText.
        startCountDown();
    }

}
