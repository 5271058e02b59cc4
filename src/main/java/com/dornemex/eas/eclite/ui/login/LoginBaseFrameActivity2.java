/*
 * Base activity for the login screens. It reads the launching intent, records the connection state
 * and user id in SessionState, and registers a broadcast receiver for connectivity and login
 * events. Each open* method writes the current fields into one shared bundle and starts the next
 * login screen with a right-to-left slide; finish plays the reverse slide. Subclasses must fill
 * phone, password, checkCode and the enterprise lists before calling an open* method, because
 * those methods read the fields at the moment of the call.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.ui.MelveNixFragmentActivity2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.ui.invites.InvitedElistNoNetwork;

import java.util.ArrayList;

public class LoginBaseFrameActivity2 extends MelveNixFragmentActivity2 {

	/**
	 * Set to this in onCreate; every open* method uses it as the starting context, so none of them
	 * may run before onCreate.
	 */
	protected Activity activity = null;
	/**
	 * Copy of the "ACTION_EXTRA_FROM" extra, 0 when absent; openSetPassword passes it on
	 * unchanged.
	 */
	protected int from;

        protected String qingExtraKey = "qing";
        protected String qingExtraValue;
        
        protected String fromExtraKey = "from";
        protected String fromExtraValue;
        
        protected String defaultCountryCode = "+86";
        
        protected String phone = "";
        protected String password = "";
        protected String action = "";
        protected String checkCode = "";
        protected String registerPassword = "";
        
        /**
         * Shared across every navigation call: loadExtras replaces it with the intent's extras,
         * and each open* call adds keys to it, so keys written by an earlier call are still
         * present for later screens.
         */
        protected Bundle bundle = new Bundle();
        /**
         * Private with no writer in this class, so isShowWaiting returns true here.
         */
        private boolean showWaiting = true;
        private boolean enableOptionalFlag = false;
        /**
         * Stays 0 when the intent has no extras or no "fromWhere" key; the startConnection methods
         * treat the value 1 specially.
         */
        protected int fromWhere = 0;
        
        protected com.melvenix.android.model.LoginResponse inviterUserInfo;
        
        
        protected ArrayList<OpenContactModel> enterprises = new ArrayList<>();
        protected ArrayList<OpenContactModel> enteringEnterprises = new ArrayList<>();
        
        protected boolean forceFlag = false;

	protected void initLayout() {

	}

	protected void initListener() {

	}

        protected void onPrepare() {
            
        }
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only the value 1 marks the session as connected; every other value, including the
		// default 0 for a missing extra, marks it disconnected.
		from = getIntent().getIntExtra("ACTION_EXTRA_FROM", 0);
		
		if (from == 1) {
			SessionState.getInstance().setConnected(true);
		} else {
			SessionState.getInstance().setConnected(false);
		}
		
		fromExtraValue = getIntent().getStringExtra(fromExtraKey);
		qingExtraValue = getIntent().getStringExtra(qingExtraKey);
		
                // getStringExtra returns null when "qing" is absent, so the stored user id can be
                // null.
                com.melvenix.android.util.SessionState.getInstance().setUserId(qingExtraValue);
   		com.melvenix.android.util.SessionState.featureOff = false;
		inviterUserInfo = (com.melvenix.android.model.LoginResponse) getIntent().getSerializableExtra("inviter_user_info");
                
                // The receiver listens for connectivity changes plus four app actions; it is
                // registered here and unregistered in onDestroy, so both calls must stay paired.
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction("com.dornemex.xt.login_succeed");
                filter.addAction("com.dornemex.xt.bind_succeed");
                filter.addAction("SMS_SENT_OUT");
                filter.addAction("forse_quite_apk");
		// The receiver field is initialised at construction, so it already exists here.
		registerReceiver(myBroadcastReceiver, filter);
	        
		activity = this;
                
                // Called last, so activity is already set; the intent parameter is not read,
                // because the method calls getIntent() itself.
                loadExtras(getIntent());
	}
        
        @Override
        protected boolean enableUnlock() {
            return false;
        }

        protected void loadExtras(Intent intent) {
                // This local shadows the field. The field is replaced only when extras exist, so a
                // missing "mPhone" or "action" key sets phone or action to null instead of the ""
                // default.
                Bundle bundle = getIntent().getExtras();
                
                if(bundle != null){
                    this.bundle = bundle;
                    phone = this.bundle.getString("mPhone");
                    action = this.bundle.getString("action");
                    fromWhere = this.bundle.getInt("fromWhere");
           			 com.dornemex.eas.eclite.ui.util.DebugLog.info("LoginBaseFrameActivity", "fromWhere: "+fromWhere);                
       		}		
        }
	
	private BroadcastReceiver myBroadcastReceiver = new LoginBaseReceiver2(this);
	
	@Override
	public void finish() {
		super.finish();
		// Reverse of the in_from_right/out_to_left slide used when the open* methods move forward.
		overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}
        
        
    public boolean isShowWaiting() {
        return showWaiting;
    }
    
    public boolean isEnableOptionalFlag() {
        return enableOptionalFlag;
    }
    
    
    public void openLogin() {
        com.melvenix.android.util.ActivityNavigator.startActivityWithBundle(activity, ECLoginActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    public void openRegister() {
        com.melvenix.android.util.ActivityNavigator.startActivityWithBundle(activity, ECRegisterActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);        
    }
    
    /**
     * Puts nine keys, including the phone and checkCode current at call time, into the shared
     * bundle before starting the set-password screen.
     */
    public void openSetPassword(String name, String fromRegister, boolean isOpen) {
        bundle.putString("lname", name);
        bundle.putString("mPhone", phone);
        bundle.putString("mCheckCode", checkCode);
        bundle.putInt("ACTION_EXTRA_FROM", from);
        bundle.putSerializable("inviter_user_info", inviterUserInfo);
        bundle.putString(fromExtraKey, fromExtraValue);
        bundle.putString(qingExtraKey, qingExtraValue);
        bundle.putString("from_register", fromRegister);
        bundle.putBoolean("auth.verify.isopen", isOpen);
        
        com.melvenix.android.util.ActivityNavigator.startActivityWithBundle(activity, ECSetPwdActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);           
    }
    
    /**
     * Unlike openSetPassword, from_register is fixed to "xtlogin" here.
     */
    public void openVerificationCode() {
        bundle.putString("mPhone", phone);
        bundle.putString("action", action);
        bundle.putString("from_register", "xtlogin");

        com.melvenix.android.util.ActivityNavigator.startActivityWithBundle(activity, ECVerificationCodeActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    public void openSelectCompany() {
        
        // Prefixes are stripped only for a non-empty phone, and replace removes every occurrence:
        // "test/12345" becomes "12345".
        if(!StringUtils3.isEmpty(phone)){
        	bundle.putString("mPhone", phone.replace("test/","").replace("dev/",""));
        }
        // The lists go into the bundle as they are now, so they must be filled before this call.
        bundle.putSerializable("enterprises", enterprises);
        bundle.putSerializable("enteringprises", enteringEnterprises);
        bundle.putString("password", password);
        
        com.melvenix.android.util.ActivityNavigator.startActivityWithBundle(activity, ECSelectCompanyActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    public void openInvitedList() {           
        // Hands only the entering list to the invited screen, with the other arguments null and
        // false.
        InvitedElistNoNetwork.start(activity, null, null, enteringEnterprises, false);
    }
    
}
