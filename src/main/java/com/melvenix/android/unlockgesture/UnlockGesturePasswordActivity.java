/*
 * Unlock screen where the user draws the gesture in a LockPatternView. UnlockPatternListener
 * checks each drawing, counts misses in errorCount and drives the 30-second lockout through
 * lockoutTimer, wrongPwdTextView and shakeAnimation, reading these package-visible fields
 * directly. The screen also shows the user's avatar and name and offers a forgotten-gesture dialog
 * that logs out. It runs a phone-code flow in the order showRegCodeDialog,
 * requestVerificationCode, PhoneCheckCallback, startRegister, openVerification. The Back key
 * leaves this screen open.
 */
package com.melvenix.android.unlockgesture;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.PhoneCodeRequest;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.login.ECVerificationCodeActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellSession;

/**
 * 解锁界面
 */
public class UnlockGesturePasswordActivity extends
        MelveNixFragmentActivity {

    /**
     * Package-visible so the pattern and lockout listeners can change the hint text, pattern view
     * and animation directly.
     */
    TextView wrongPwdTextView;
    LockPatternView lockPatternView;
    Animation shakeAnimation;

    private TextView forgetTextView, usernameTextView;
    private ImageView avatarView;
    private ImageView avatarBorderView;
    CountDownHelper lockoutTimer;
    /**
     * Counts wrong drawings of at least 4 cells; UnlockPatternListener locks input at 5 and
     * LockoutCountdownListener resets it to 0.
     */
    int errorCount = 0; // 密码输错次数

    /**
     * Lockout length in milliseconds passed to CountDownHelper.startCountDown; since it is static
     * and not final, a change applies to every later lockout.
     */
    public static int lockTimeoutMillis = 1000 * 30; // 锁屏超时时间为30s

    private CountDownTimer countDownTimer = null;
    private AlertDialog forgetDialog = null;
    private AlertDialog dialog = null;
    /**
     * Written by requestVerificationCode and read by openVerification, so it holds the last phone
     * a code was requested for.
     */
    private String phone;
    /**
     * One bundle is reused for every openVerification call, and its keys are overwritten each
     * time.
     */
    private Bundle extras = new Bundle();
    private String action = "";

    @Override
    protected boolean enableUnlock() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        avatarView = (ImageView) findViewById(R.id.gesturepwd_user_im);
        avatarBorderView = (ImageView) findViewById(R.id.gesturepwd_user_imborder);

        lockPatternView = (LockPatternView) this
                .findViewById(R.id.gesturepwd_unlock_lockview);
        // patternListener is a field initializer, so it already exists when onCreate runs and is
        // not null here.
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        wrongPwdTextView = (TextView) findViewById(R.id.gesturepwd_wrongpwd_tv);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        // initViews must run first, because initEvent attaches listeners to the text views it
        // looks up.
        initViews();
        initEvent();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getSupportActionBar().hide();

    }

    /**
     * 初始化View
     */
    public void initViews() {
        forgetTextView = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        usernameTextView = (TextView) findViewById(R.id.gesturepwd_username_tv);
    }

    protected LockPatternView.OnPatternListener patternListener = new UnlockPatternListener(this);

    public void initEvent() {


        forgetTextView.setOnClickListener(new ForgetClickListener(this));
        forgetTextView
                .setOnTouchListener(new ForgetTouchListener(this));
        // 1 图像处理
        String key = UserPrefs.getUser().profileImageUrl;
        key = ImageLoaderUtils.appendSpecParam(key, 180);
        ImageLoaderUtils.displayRounded(getApplicationContext(), key,
                avatarView, R.drawable.key_img_touxiang_normal, false, 100);
        avatarBorderView.setBackgroundResource(R.drawable.key_img_touxiang_normal);
        // 2 昵称处理
        usernameTextView.setText(CurrentUser.get().name);
    }

    final void showForgetDialog() {
        // Built once on first use and reused after that, so later calls only show the same dialog;
        // its message is formatted with the session's legacy token.
        if (null == forgetDialog) {
            forgetDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.forget_gesture_lock)
                    .setMessage(
                            DeviceInfo.formatAppString(R.string.dialog_gesture_cancel,
                                    ShellSession.getInstance().getLegacyToken()))
                    .setPositiveButton(R.string.enter_again_direct,
							new ForgetLogoutListener(this))
                    .setNegativeButton(R.string.cancel, new ForgetCancelListener(this))

                    .create();

        }
        forgetDialog.show();

    }

    /**
     * Called by PhoneCheckCallback after a successful code request; action has to be set before
     * openVerification copies it into extras.
     */
    final void startRegister() {
        action = "register";
        openVerification();
    }

    final void showError(String err) {
        AppUtils.showShortToast(err);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (event.getKeyCode()) {
            // Back starts the home screen and returns true, which consumes the key so the default
            // back handling does not finish this activity; other keys go to the base class.
            case KeyEvent.KEYCODE_BACK:
                // 点击返回键退到桌面，不关闭界面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * A single shared instance lets removeCallbacks cancel exactly the task that postDelayed
     * queued.
     */
    Runnable clearPatternRunnable = new UnlockClearPatternRunnable(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }

    /**
     * Called by ForgetLogoutListener after the session logout with sync.
     */
    final void logout() {
        LoginFlowUtil.getInstance().logout(UnlockGesturePasswordActivity.this);

    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @Description: 根据不同的类型，来进行跳转操作
     */
    public void openVerification() {
        // phone is the value requestVerificationCode stored last; it is still null if no code was
        // requested.
        extras.putString("mPhone", phone);
        extras.putString("action", action);
        extras.putString("from_register", "xtlogin");
        ActivityNavigator.startActivityWithBundle(UnlockGesturePasswordActivity.this,
                ECVerificationCodeActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void showRegCodeDialog(final String text) {
        // The message resource is formatted with the phone text, and the confirm button requests a
        // code for that same text through SendCodeClickListener.
        String msg = String.format(getString(R.string.reg_code102_str_message),
                text);
        DialogUtils.showAlertWithKeyListener(
                UnlockGesturePasswordActivity.this,
                getString(R.string.reg_code102_str_title), msg,
                UnlockGesturePasswordActivity.this
                .getString(R.string.sure), new SendCodeClickListener(this, text),
                UnlockGesturePasswordActivity.this
                        .getString(R.string.cancel),new UnlockDismissListener(this), null);

    }

    // 请求手机验证码

    public void requestVerificationCode(String phone) {
        PhoneCodeRequest req = new PhoneCodeRequest();
        // Stored before sending so that openVerification can pass it on once PhoneCheckCallback
        // reports success.
        this.phone = phone;
        req.setPhone(phone);
        RequestHelper.sendWithErrorDialog(UnlockGesturePasswordActivity.this, req,
                new CheckBoxResponse(),
                new PhoneCheckCallback(this));

    }

}
