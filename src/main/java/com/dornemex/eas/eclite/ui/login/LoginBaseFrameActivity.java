/*
 * Base activity for the login screens, holding the shared login state (phone number, password,
 * action, check code, enterprise lists) and passing it between screens in one Bundle. onCreate
 * writes the launch source and the "from"/"qing" values into SessionState, registers a receiver
 * for connectivity, login, bind, SMS-sent and one more action, and copies the intent's extras
 * through readIntentExtras. The goTo methods add keys to that same bundle and start the next
 * screen with a slide-in transition, and finish plays the reverse slide. onDestroy unregisters the
 * receiver.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melvenix.android.model.LoginResponse;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.ui.invites.InvitedElistNoNetwork;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;

/**
 * Subclasses override the empty hooks such as showValidating, initLayout and initListener and
 * share these fields directly.
 */
public class LoginBaseFrameActivity extends MelveNixFragmentActivity {

    /** 手机号 */
    public String phoneNumber = "";

    /** 密码输入 */
    public String password = "";

    /** 操作类型 */
    protected String action = "";

    /** 验证码 */
    protected String checkCode = "";

    /** 加密后的密码 */
    protected String encryptedPassword = "";

    /** 手机号码区号 */
    protected String countryCode = "+86";

    /** 启动来源 */
    protected int from;

    /** 邀请信息 */
    protected LoginResponse inviterUserInfo;


    /**
     * Action parmas and keys
     */
    protected String qingKey = "qing";
    /**
     * Intent keys whose values onCreate reads and goToSetPassword passes on unchanged.
     */
    protected String fromKey = "from";
    protected String qingParam;
    protected String fromParam;


    /**
     * Set to this in onCreate and null before it.
     */
    protected Activity activity = null;

    /**
     * Replaced by the intent's bundle when one exists; the goTo methods add to this same bundle,
     * so keys from earlier screens carry forward.
     */
    protected Bundle extras = new Bundle();

    private boolean selectCompanyEnabled = true;

    private boolean showWaiting = true;

    private boolean inviteEnabled = false;

    protected int fromWhere = 0;

    /**
     * Passed to ECSelectCompanyActivity under "enterprises"; the invited list goes under
     * "enteringprises".
     */
    protected ArrayList<OpenContactModel> enterprises = new ArrayList<OpenContactModel>();

    protected ArrayList<OpenContactModel> invitedEnterprises = new ArrayList<OpenContactModel>();

    protected boolean handled = false;

    /**
     * from_register is always "xtlogin" on this path.
     */
    public void goToVerificationCode() {
        extras.putString("mPhone", phoneNumber);
        extras.putString("action", action);
        extras.putString("from_register", "xtlogin");
        ActivityNavigator.startActivityWithBundle(activity, ECVerificationCodeActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    protected void showValidating() {}

    public void goToSelectCompany() {
        // Only a non-empty number is stripped of "test/" and "dev/" (for example "test/abc"
        // becomes "abc"); otherwise the bundle keeps any earlier "mPhone".
        if (!StringUtils3.isEmpty(phoneNumber)) {
            extras.putString(
                    "mPhone",
                    phoneNumber.replace("test/", "").replace(
                            "dev/", ""));
        }
        extras.putSerializable("enterprises", enterprises);
        extras.putSerializable("enteringprises", invitedEnterprises);
        extras.putString("password", password);
        ActivityNavigator.startActivityWithBundle(activity, ECSelectCompanyActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void goToInvitedList() {
        InvitedElistNoNetwork.start(activity, null, null, invitedEnterprises, false);
    }


    /**
     * Whether a waiting dialog is shown while a login request runs.
     */
    public boolean isShowWaiting() {
        return showWaiting;
    }

    public boolean isSelectCompanyEnabled() {
        return selectCompanyEnabled;
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    /**
     * checkCode is passed raw; ECSetPwdActivity transforms it with desEncryptAlt when not in input
     * mode.
     */
    public void goToSetPassword(String type, String fromRegister) {
        extras.putString("lname", type);
        extras.putString("mPhone", phoneNumber);
        extras.putString("mCheckCode", checkCode);
        extras.putInt("ACTION_EXTRA_FROM", from);
        extras.putSerializable("inviter_user_info", inviterUserInfo);

        extras.putString(fromKey, fromParam);
        extras.putString(qingKey, qingParam);
        extras.putString("from_register", fromRegister);

        ActivityNavigator.startActivityWithBundle(activity, ECSetPwdActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected boolean enableUnlock() {
        return false;
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * A missing key overwrites the defaults: null for phoneNumber and action, 0 for fromWhere.
     */
    protected void readIntentExtras(Intent intent) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extras = bundle;
            phoneNumber = extras.getString("mPhone");
            action = extras.getString("action");
            fromWhere = extras.getInt("fromWhere");

            DebugLog.info("LoginBaseFrameActivity", "fromWhere: " + fromWhere);
        }
    }

    public void setSelectCompanyEnabled(boolean selectCompanyEnabled) {
        this.selectCompanyEnabled = selectCompanyEnabled;
    }

    public void setInviteEnabled(boolean inviteEnabled) {
        this.inviteEnabled = inviteEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("ACTION_EXTRA_FROM", 0);
        // Only a source of exactly 1 marks the session connected; every other value, including the
        // default 0, marks it disconnected.
        if (from == 1) {
            SessionState.getInstance().setConnected(true);
        } else {
            SessionState.getInstance().setConnected(false);
        }

        fromParam = getIntent().getStringExtra(fromKey);
        qingParam = getIntent().getStringExtra(qingKey);
        SessionState.getInstance().setUserId(qingParam);
        SessionState.featureOff = false;

        inviterUserInfo = (LoginResponse) getIntent().getSerializableExtra("inviter_user_info");

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.dornemex.xt.login_succeed");
        filter.addAction("com.dornemex.xt.bind_succeed");
        filter.addAction("SMS_SENT_OUT");
        filter.addAction("forse_quite_apk");
        registerReceiver(myBroadcastReceiver, filter);

        // Set before readIntentExtras and before any goTo method can use it.
        activity = this;
        readIntentExtras(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver myBroadcastReceiver = new LoginBaseReceiver(this);
}
