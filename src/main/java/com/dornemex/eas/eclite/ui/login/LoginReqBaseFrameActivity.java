/*
 * Adds the network side of login to the base login activity. Request methods build openaccess
 * requests from the phone number, check code and password and send them through RequestHelper,
 * with callback objects constructed with this activity. The empty protected hooks and the
 * false-returning mode checks are left for subclasses to override. startConnection begins an
 * automatic login through LoginHelper and keeps the returned RequestChain. doLogin completes the
 * login with the stored user object when a session token exists, and with phone and password
 * otherwise.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.PrivateServerInfoDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.AccessNumberResponse;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.CheckCodeVerifyRequest;
import com.dornemex.eas.eclite.message.openaccess.PhoneCheckRequest;
import com.dornemex.eas.eclite.message.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.message.openaccess.PhoneActivateRequest;
import com.dornemex.eas.eclite.message.openaccess.PhoneChangePasswordRequest;
import com.dornemex.eas.eclite.message.openaccess.PhoneCodeRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellSession;

public class LoginReqBaseFrameActivity extends LoginBaseFrameActivity {
	/**
	 * Handed to loginWithUser in doLogin, on the path where a session token exists.
	 */
	protected PushMessage2 userInfo;

    /**
     * Passed as the last argument of loginWithUser, so it only matters on the token path.
     */
    protected boolean forceLogin = false;
    /**
     * Holds the chain returned by loginAuto in startConnection and is replaced on every new call.
     */
    public RequestChain requestHandle;
	
    protected boolean isExtraLogin() {
        return false;
    }
    
    protected boolean isRegisterMode() {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

    /**
     * The terms that the login opened (ShellTosActivity, request 30) accepted: the login starts
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a back press in ShellTosActivity returns tos_sign false,
        // so no new login starts.
        if (requestCode == 30 && resultCode == RESULT_OK && data.getBooleanExtra("tos_sign", false)) {
            startConnection();
        }
    }
    
    protected void requestCheckPhone() {
        PhoneCheckRequest request = new PhoneCheckRequest();
        request.setPhone(phoneNumber);
        
        // sendWithErrorDialog shows a dialog on failure; success goes to LoginReqCallback.
        RequestHelper.sendWithErrorDialog(this, request, new AccessNumberResponse(), new LoginReqCallback(this));
    }
    
    public void requestResetPassword(String newPassword) {
    	// The check code is encrypted with the phone number as input, so both must be set before
    	// this call.
    	String encryptedCode = ShellUtils.desEncryptAlt(phoneNumber, checkCode);
    	
        PhoneActivateRequest request = new PhoneActivateRequest();
        request.setPhone(phoneNumber);
        request.setCheckCode(encryptedCode);
        
        RequestHelper.sendWithErrorDialog(this, request, new CheckBoxResponse(), new LoginReqRetryCallback(this));
    }
    
    protected void requestTokenLogin(String password) {
        CheckCodeVerifyRequest request = new CheckCodeVerifyRequest();
        request.setPhone(this.phoneNumber);
        request.setToken(password);
        
        // Uses plain send, so unlike the other requests no error dialog is shown here.
        RequestHelper.send(request, new CheckBoxResponse(), new LoginReqSimpleCallback(this));
    }
    
    protected void onCodeError(String errorMsg) {
    }
 
    protected void onRequestFailed(String action) {
    }

    protected void onRequestSuccess(String action) {
    }
    
    //series of HOOKs
    protected void onPrepareLogin() {
    }
    
    protected void onPreLogin() {
    }

    /**
     * Empty until setTicket runs; loginAuto receives the value current when startConnection is
     * called, so setTicket must come first.
     */
    private String ticket = "";
	public void startConnection(){
		// A fromWhere of 1 skips the extra thread. Otherwise the thread starts only for a dev/ or
		// test/ input name, or for a server type other than 0.
		if (fromWhere != 1) {
        	String tmpPhone = UserPrefs.getCurrentInputUserName();
        	if ((tmpPhone.startsWith("dev/") || tmpPhone.startsWith("test/")) || AppSettings.getServerType() != 0) {
        		// Runs on its own thread, and nothing waits for it before loginAuto below.
        		new Thread(new LoginReqInitRunnable(this)).start();
        	}
        }
        
        requestHandle = LoginHelper.loginAuto(this, ticket, new LoginReqResultHandler(this));
	}
	
    protected void onBeforeRequest() {
    }

    protected boolean isEmailLogin() {
        return false;
    }
    
    protected void onAfterSubmit() {
    }

    public void submitRegister() {
        final PhoneChangePasswordRequest request = new PhoneChangePasswordRequest();
        request.setPhone(phoneNumber);
        request.setCheckCode(checkCode);
        request.setPassword(password);
        request.setPasswordAck(password);
        
        RequestHelper.sendWithErrorDialog(this, request, new CompanyListResponse(), new LoginReqFailCallback(this));
    }
    
    /**
     * In register mode the input name picks the label: the email check comes first, then the phone
     * check, and either one returns early; a name that is neither falls through. Outside that
     * case, email login gets one label and any non-extra login the other; extra logins log
     * nothing. Each logged event also sets the user identifier "login_ok".
     */
    final void reportLoginOk() {
        if(isRegisterMode()) {
            if(StringUtils3.isEmail(UserPrefs.getCurrentInputUserName())) {
                AnalyticsHelper.logEventWithLabel(activity, "login_ok", "手机号");
                AnalyticsHelper.setUserIdentifier("login_ok");
                return;
            }
            
            if(StringUtils3.isPhoneNumber(UserPrefs.getCurrentInputUserName())) {
                AnalyticsHelper.logEventWithLabel(activity, "login_ok", "邮箱");
                AnalyticsHelper.setUserIdentifier("login_ok");
                return;
            }
        }
        
        if(isEmailLogin()) {
            AnalyticsHelper.logEventWithLabel(activity, "login_ok", "邮箱");
            AnalyticsHelper.setUserIdentifier("login_ok");
        } else if(!isExtraLogin()) {
            AnalyticsHelper.logEventWithLabel(activity, "login_ok", "手机号");
            AnalyticsHelper.setUserIdentifier("login_ok");
        }
    }
    
    /**
     * Created as a field initialiser, so it exists before any doLogin call.
     */
    LoginFlowUtil.LoginResultCallback loginCallback = new UserInfoLoadListener(this);
    
    protected void doLogin() {
        if(isShowWaiting()) {
            LoadingDialog.getInstance().show(activity, getResources().getString(R.string.please_wait), true, false); 
        }
        
        // A non-blank session token selects the user-object path; a blank one selects the phone
        // and password path.
        if (!StringUtil.isBlank(AppSession.getToken())) {
        	LoginFlowUtil.getInstance().loginWithUser(activity, loginCallback, userInfo, forceLogin);
        } else {
        	LogUtil.info("HttpRemoter","token is null");
            // The stored ShellSession values are used only when phoneNumber is blank, and then
            // both phoneNumber and password are overwritten.
            if (StringUtil.isBlank(phoneNumber)) {
            	phoneNumber = ShellSession.getInstance().getLegacyToken();
            	password = ShellSession.getInstance().getCredential();
            }
            
        	// The prefixes are removed before sending, so "dev/12345" is sent as "12345".
        	LoginFlowUtil.getInstance().loginWithTokenAndCallback(activity, phoneNumber.replace("test/","").replace("dev/",""), password, loginCallback);
        }
    }
    
    protected void onFinishLogin() {
    }
    
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    private PrivateServerInfoDialog progressDialog = null;
    private BottomListDialog alertDialog = null;

    public void setShowFloatingButton(boolean show) {
        // Read only by addFloatingButton in onStart, so it must be set before the activity starts.
        showFloatingButton = show;
    }

    private boolean showFloatingButton = false;
    /**
     * Adds a 60×60 px view at the top right with 10 px margins over the content; background
     * resource 0 clears its background. It runs on every onStart, so each start with the flag set
     * adds one more view.
     */
    private void addFloatingButton() {
        if(showFloatingButton) {
            TextView btn = new TextView(activity);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(60, 60);
            p.topMargin = 10;
            p.rightMargin = 10; 
            p.gravity = Gravity.TOP | Gravity.RIGHT;
            btn.setBackgroundResource(0);
            
            OnClickListener listener = new NoopClickListener(this);
            btn.setOnClickListener(listener);
            
            addContentView(btn, p);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        addFloatingButton();
    }
    
    protected void onVerifyResult(AccessNumberResponse resp) {
    }
    
    public void requestPhoneCode(String region) {
        final PhoneCodeRequest request = new PhoneCodeRequest();
        request.setPhone(region);
    
        RequestHelper.sendWithErrorDialog(this, request, new CheckBoxResponse(),
                new SimpleRequestCallback(this));
    }
    
    protected void onLoginError(String errorMsg) {
    }
    
    protected void onNetError(String errorName) {
    }
    
    protected void onTokenError(String errorName) {
    }
    
    protected void onPhoneInvalid(String checkCode) {
    }
   
    // ------------- dailog -------------

    public void showCode102Dialog(String message) {
        // The server message is inserted into the formatted text and also given to the confirm
        // listener.
        String msg = String.format(getString(R.string.reg_code102_str_message), message);
        
        DialogUtils.showAlertWithKeyListener(activity, 
                getString(R.string.reg_code102_str_title), 
                msg, 
                getResources().getString(R.string.btn_confirm), 
                new RegisterOkListener(this, message), 
                getResources().getString(R.string.btn_cancel), 
                new RegisterCancelListener(this), null);  
    }
}
