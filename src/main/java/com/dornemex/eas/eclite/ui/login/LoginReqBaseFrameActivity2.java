/*
 * Login-request layer over LoginBaseFrameActivity2, working on the inherited phone and password
 * fields. startConnection starts an automatic login via LoginHelper and keeps the request chain.
 * doLogin finishes the login with the stored user object when a session token exists, and with
 * phone and password otherwise. requestPhoneCode and requestBindPhone send openaccess requests
 * whose results go to callback objects built with this activity. The empty hooks and
 * false-returning mode checks are left for subclasses, and reportLoginOk reads those checks to
 * choose an analytics label.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Dialog;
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
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.PhoneCheckRequest;
import com.dornemex.eas.eclite.message.openaccess.PhoneCodeRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestChain;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellSession;

public class LoginReqBaseFrameActivity2 extends LoginBaseFrameActivity2 {

    protected boolean forceLogin = false;
    protected RequestChain requestHandle;
    protected Dialog dialog;
	protected PushMessage2 userInfo;
	
    protected boolean isExtraLogin() {
        return false;
    }
    
    protected boolean isRegisterMode() {
        return false;
    }
    
    protected void onPrepareLogin() {
    }
    
    protected void onPreLogin() {
    }
    
    protected void onBeforeRequest() {
    }

    protected boolean isEmailLogin() {
        return false;
    }

    protected void onRequestFailed(String action) {
    }

    protected void onRequestSuccess(String action) {
    }
    
    /**
     * Private with no writer in this class, so loginAuto here always receives "".
     */
    private String ticket = "";
	public void startConnection(){
		// A fromWhere of 1 (from the intent bundle) skips the thread; otherwise it starts only for
		// a dev/ or test/ input name or a server type other than 0.
		if (fromWhere != 1) {
        	String tmpPhone = UserPrefs.getCurrentInputUserName();
        	if ((tmpPhone.startsWith("dev/") || tmpPhone.startsWith("test/")) || AppSettings.getServerType() != 0) {
        		// Runs concurrently with loginAuto below; nothing waits for it to finish.
        		new Thread(new ClearLoginDataRunnable(this)).start();
        	}
        }
        
        requestHandle = LoginHelper.loginAuto(this, ticket, new AutoLoginListener(this));
	}
	
    /**
     * Same label choice as the request base class: the register-mode input name decides first,
     * then email login versus any non-extra login; extra logins log nothing.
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
     * Field initialiser, so the callback exists before doLogin runs.
     */
    LoginFlowUtil.LoginResultCallback loginCallback = new LoginResultListener(this);
    
    protected void doLogin() {
        if(isShowWaiting()) {
            LoadingDialog.getInstance().show(activity, getResources().getString(R.string.please_wait), true, false); 
        }
        
        // A non-blank session token selects loginWithUser with userInfo and forceLogin; otherwise
        // the phone and password path is used.
        if (!StringUtil.isBlank(AppSession.getToken())) {
        	LoginFlowUtil.getInstance().loginWithUser(activity, loginCallback, userInfo, forceLogin);
        } else {
        	LogUtil.info("HttpRemoter","token is null");
            // phone may have been set by loadExtras or requestBindPhone; only a blank value falls
            // back to the stored ShellSession pair, which replaces both fields.
            if (StringUtil.isBlank(phone)) {
            	phone = ShellSession.getInstance().getLegacyToken();
            	password = ShellSession.getInstance().getCredential();
            }
            
        	// The prefixes are removed before sending: "test/12345" becomes "12345".
        	LoginFlowUtil.getInstance().loginWithTokenAndCallback(activity, phone.replace("test/","").replace("dev/",""), password, loginCallback);
        }
    }
    
    private boolean showFloatingButton = false;
    /**
     * Adds a 60×60 px top-right view with 10 px margins over the content. It is called from every
     * onStart, so each start with the flag set adds another view.
     */
    private void addFloatingButton() {
        if(showFloatingButton) {
            TextView btn = new TextView(activity);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(60, 60);
            p.topMargin = 10;
            p.rightMargin = 10; 
            p.gravity = Gravity.TOP | Gravity.RIGHT;
            btn.setBackgroundResource(0);
            
            OnClickListener listener = new FloatingButtonClickListener(this);
            btn.setOnClickListener(listener);
            
            addContentView(btn, p);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        addFloatingButton();
    }
    
    private PrivateServerInfoDialog progressDialog = null;
    private BottomListDialog alertDialog = null;
    
    /**
     * Takes effect only at the next onStart.
     */
    public void setShowFloatingButton(boolean show) {
        showFloatingButton = show;
    }
    
    public void requestPhoneCode(String region) {
        PhoneCodeRequest request = new PhoneCodeRequest();
        request.setPhone(region);
    
        // Failures show an error dialog; the result goes to PhoneCodeRequestCallback.
        RequestHelper.sendWithErrorDialog(this, request, new CheckBoxResponse(), new PhoneCodeRequestCallback(this));
    }

    protected void onPhoneInvalid(String checkCode) {
    }

    protected void onCodeError(String checkCode) {
    }

    public void requestBindPhone(String phone) {
		PhoneCheckRequest request = new PhoneCheckRequest();
		request.setPhone(phone);
		// 记住这个号码
		this.phone = phone;
		// Uses activity as the context, which is set in onCreate, so this must not run earlier.
		RequestHelper.sendWithErrorDialog(activity, request,
				new CheckBoxResponse(), new LoginCallback(this));
	}
    
    
    // ------------- dailog -------------

    public void showCode102Dialog(String message) {
        // The server message fills the format string and is also passed to the confirm listener.
        String msg = String.format(getString(R.string.reg_code102_str_message), message);
        
        DialogUtils.showAlertWithKeyListener(activity, 
                getString(R.string.reg_code102_str_title), 
                msg, 
                getResources().getString(R.string.btn_confirm), 
                new RegisterCodeConfirmListener(this, message), 
                getResources().getString(R.string.btn_cancel), 
                new RegisterCodeCancelListener(this), null);  
    }

}
