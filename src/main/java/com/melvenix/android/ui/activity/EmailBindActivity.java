/*
 * Lets the user bind an email account by entering an address and password, then sends them as a
 * BindEmailRequest through RequestHelper with EmailBindCallback handling the reply. The fromWhere
 * extra is read first and decides whether the screen can be left: swipe-back, the title bar's left
 * button and the back key all depend on the fromOutside flag derived from it. The two buttons
 * share one EmailBindClickListener. The bind step, validateInput then bindEmail, is reached
 * through that listener. onBindSuccess and showBindError end the flow with an alert dialog.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.BindEmailRequest;
import com.dornemex.eas.eclite.message.openaccess.BindEmailResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

/**
 * 绑定邮箱界面
 *
 */
public class EmailBindActivity extends SwipeBackActivity {
    // 登录邮箱
    EditText emailEdit;
    // 登录密码
    EditText pwdEdit;
    // 取消按钮
    private Button cancelBtn;
    // 确定按钮
    private Button okBtn;

    /**
     * Set to this in onCreate and used as the context for toasts, the loading dialog and alerts.
     */
    Activity activity = null;
    // 从哪里进入，为0时禁止返回
    int fromWhere = 0;
    String email = null;
    // 为true时可滑动退出，显示返回按钮，允许按返回键退出
    private boolean fromOutside = false;

    private View.OnClickListener clickListener = new EmailBindClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.fag_email_verify);

        parseIntent(this.getIntent());
        initLayout();
        initListener();
        // A fromWhere of 0, which is also the value when the extra is absent, locks the screen: no
        // swipe, hidden left button and a swallowed back key. Any other value, such as 1, enables
        // all three.
        if (0 == fromWhere) {
            fromOutside = false;
        } else {
            fromOutside = true;
        }
        setSwipeGestureEnabled(fromOutside);
        mTitleBar.setLeftBtnStatus(fromOutside ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 解析intent数据
     *
     */
    protected void parseIntent(Intent intent) {
        // With a null intent the activity finishes and fromWhere keeps its default of 0.
        if (null == intent) {
            this.finish();
        } else {
            fromWhere = intent.getIntExtra("EmailBindFromWhere", 0);
        }
    }

    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle(getResources().getString(R.string.bind_yunzhijia_email));
        // The left button is hidden here unconditionally; onCreate then sets it visible only when
        // fromOutside is true.
        mTitleBar.setLeftBtnStatus(View.INVISIBLE);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the locked screen stays open; other keys, and
        // back when fromOutside, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fromOutside) {
            // 按返回键禁止退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initLayout() {
        emailEdit = (EditText) findViewById(R.id.email_verify_edit_accout);
        pwdEdit = (EditText) findViewById(R.id.email_verify_edit_pwd);
        cancelBtn = (Button) findViewById(R.id.email_verify_btn_cancel);
        okBtn = (Button) findViewById(R.id.email_verify_btn_ok);
    }

    protected void initListener() {
        cancelBtn.setOnClickListener(clickListener);
        okBtn.setOnClickListener(clickListener);
    }

    /**
     * 输入字段验证
     */
    final boolean validateInput(String email, String pwd) {
        // Checks run in order and stop at the first failure with a single toast. For example, an
        // empty email shows the "input email" toast and returns false without checking the format
        // or the password.
        if (StringUtils3.isEmpty(email)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.input_yunzhijia_email));
            return false;
        }
        if (!StringUtils3.isEmail(email)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.email_is_malformed));
            return false;
        }
        if (StringUtils3.isEmpty(pwd)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.input_yunzhijia_email_pwd));
            return false;
        }
        return true;
    }

    final void bindEmail(String openId, String email, String pwd) {
        // The loading dialog is shown before the request is built and is not dismissed in this
        // method.
        LoadingDialog.getInstance().show(activity, getResources().getString(R.string.please_wait), true, false);
        BindEmailRequest request = new BindEmailRequest();
        // The open token comes from the shell preferences under the "openToken" key.
        request.token = ShellPreferences.getInstance().getStringOrEmpty("openToken");
        request.openId = openId;
        request.email = email;
        // The request carries the result of ShellUtils.desEncryptAlt(email, pwd) rather than the
        // typed password, with the email passed as the first argument.
        request.password = ShellUtils.desEncryptAlt(email, pwd);
        // The reply is parsed into a BindEmailResponse and handed to EmailBindCallback, which
        // holds this activity.
        RequestHelper.send(request, new BindEmailResponse(), new EmailBindCallback(this));
    }

    protected void onBindSuccess() {
        // Saves the activity's email field to UserPrefs and logs the event before showing the
        // success alert, whose confirm action is EmailBindSuccessListener.
        UserPrefs.setBindEmail(this.email);
        AnalyticsHelper.logEvent(this, "settings_personals_email_ok");

        DialogUtils.showMessageAlert(activity, true,
                getResources().getString(R.string.yunzhijia_email_bind_success),
                new EmailBindSuccessListener(this), null);
    }

    protected void showBindError(String message) {
        // Shows the given message in an alert whose button is wired to EmailBindNoOpListener.
        DialogUtils.showMessageAlert(activity, true, message, new EmailBindNoOpListener(this), null);
    }
}
