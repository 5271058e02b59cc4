/*
 * Handles the first binding step, where the user types a new number and the area code field cannot
 * be edited. The next button's listener starts the request. When a code has been sent, this screen
 * opens the verification-code screen for a result with request code 108, and the base class passes
 * that screen's OK result back up. Every outcome re-enables the button, and request errors are
 * also shown as a toast.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

public class MobileBindInputActivity extends MobileBindFrameActivity {

    EditText areaCodeInput;
    EditText phoneInput;
    Button nextButton;

    @Override
    protected void onCodeSent() {
        super.onCodeSent();
        // The button is re-enabled here and in both failure hooks, so it becomes usable again
        // whatever the outcome.
        nextButton.setEnabled(true);

        Bundle bundle = new Bundle();
        // These keys match the ones initFromIntent reads, so the next screen gets the same entry
        // source and the number last stored in phoneNumber.
        bundle.putInt("MobileBindFromWhere", this.fromWhere);
        bundle.putString("MobileBindPhoneNumber", this.phoneNumber);
        ActivityNavigator.startActivityWithBundleForResult(activity, MobileBindVCodeActivity.class, bundle, 108);
    }

    @Override
    protected void onCodeSendFailed() {
        super.onCodeSendFailed();
        nextButton.setEnabled(true);
    }

    @Override
    protected void onRequestError(String text) {
        super.onRequestError(text);
        nextButton.setEnabled(true);
        ToastUtils.showToast(activity, text);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        areaCodeInput = (EditText) findViewById(R.id.mobile_bind_edit_areaCode);
        phoneInput = (EditText) findViewById(R.id.mobile_bind_edit_number);
        nextButton = (Button) findViewById(R.id.mobile_bind_btn_next);
        // The area code field is shown but cannot be edited.
        areaCodeInput.setEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        nextButton.setOnClickListener(new PhoneInputNextClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle(getString(R.string.input_telephone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initLayout looks up the views, and initLayout must
        // run before initListener uses nextButton.
        setContentView(R.layout.fag_mobile_bind);
        initLayout();
        initListener();
    }
}
