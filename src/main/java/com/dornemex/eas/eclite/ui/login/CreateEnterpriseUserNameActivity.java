/*
 * Screen that asks for the user's full name for an enterprise. It reads phone, enterprise id
 * ("mid"), password and enterprise name from the intent. When a fromType extra is present, the
 * password comes from ShellSession's stored credential instead of the intent. It registers a
 * receiver for connectivity and login-succeeded broadcasts, logs in either with a stored token or
 * with phone and password, and records the login in ShellPreferences. It then forwards the
 * enterprise to ECSelectCompanyActivity, and its handler, receiver, submit and login listeners are
 * separate classes given this activity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.LoginFlowUtil.LoginResultCallback;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;

public class CreateEnterpriseUserNameActivity extends SwipeBackActivity{

    private Button completeButton;
    EditText nameInput;//名称输入框
    /**
     * This refers to the same instance and serves as the Context for the login calls and
     * broadcasts.
     */
    Activity activity = this;
    /**
     * Replaced by the intent's Bundle when one exists. Otherwise this empty Bundle is what
     * goToSelectCompany forwards.
     */
    private Bundle extras = new Bundle(); 
    /** 用户输入的手机号码 或账号 */
    String phone = "";
    //企业ID
    String eid = "";
    String mName = ""; // 用户名
    private String password = ""; //密码
    private String custName = ""; // 企业名称
    private String fromType = "";
    private ShellSession accountStore = ShellSession.getInstance();
    ArrayList<OpenContactModel> enterprises = new ArrayList<OpenContactModel>();
    ProgressDialog loadingDialog = null;
    /**
     * login posts message 19 to this handler before starting either login path.
     */
    Handler handler = new CreateEnterpriseUserNameHandler(this);
    LoginResultCallback loginCallback = new UserNameShellListener(this);
    
    private BroadcastReceiver myBroadcastReceiver = new CreateEnterpriseUserNameReceiver(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.enterprise_organize_set_name);
        
        //添加网络和登录事件监听
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myIntentFilter.addAction("com.dornemex.xt.login_succeed");
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(myBroadcastReceiver, myIntentFilter);
        
        //读取传入的数据
    	Bundle b = getIntent().getExtras();
    	if(b != null){
    		extras = b;
    		phone = b.getString("mPhone");
    		eid = b.getString("mid");
    		password = b.getString("password");
    		custName = b.getString("custName");
    		// A fromType extra replaces the intent's password with the credential that
    		// saveLoginInfo stores in ShellSession.
    		if(b.getString("fromType") != null){
    			fromType = b.getString("fromType");
    			password = accountStore.getCredential();
    		}
    	}
        // initViews must run before the prefill below, which writes to nameInput.
        this.initViews();
        this.bindListeners();
        
        String name="";
    	
        //已登录时取当前用户的名称
		if (SessionUtils.isLogin()) {
	        CurrentUser currentUser = CurrentUser.get();
	        name = currentUser.name;
	    }
		
    	if(!StringUtil.isBlank(name)){
    		//设置输入框初始内容
			nameInput.setText(name);
			//如果名称和用户的phone不一样，则输入框不可编辑，不可获取焦点，不可弹出输入框
			if(!phone.equals(name)){
				nameInput.setCursorVisible(false);
				nameInput.setFocusable(false);
				nameInput.setFocusableInTouchMode(false);
			}
		}
    }
    
	/**
     * 初始化
     */
    private void initViews() {
	    	nameInput = (EditText) this.findViewById(R.id.input_name);
	    	completeButton = (Button) this.findViewById(R.id.btn_complete);
    }

    /**
     * 设置监听器
     */
    private void bindListeners(){
    	completeButton.setOnClickListener(new UserNameSubmitClickListener(this));
    }
    
	/**
     *	登入到跳转到选择企业界面
     */
	final void goToSelectCompany() {
    	OpenContactModel enterprise = new OpenContactModel();
    	enterprise.setId(eid);
    	enterprise.setName(custName);
    	
    	// Each call appends one entry without clearing the list, so repeated calls forward
    	// duplicates.
    	enterprises.add(enterprise);
    	
    	// Forwards every incoming extra plus the updated phone, password and single-enterprise
    	// list.
    	extras.putString("mPhone", phone);
    	extras.putString("password", password);
    	extras.putSerializable("enterprises", enterprises);
    	
    	Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(CreateEnterpriseUserNameActivity.this, ECSelectCompanyActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	 /**
     * 进行登录
     */
    final void login() {
    	HomeMainFragmentActivity.finishMainActivity();
    	
		handler.obtainMessage(19).sendToTarget();
		
		// A stored token selects LoginFlowUtil.login. Otherwise phone and password are used, and
		// both paths report to loginCallback.
		if(!StringUtil.isBlank(AppConfig.UserPrefs.getToken())){
			LoginFlowUtil.getInstance().login(activity, loginCallback);  //自动登录
		}else{
			LoginFlowUtil.getInstance().loginWithTokenAndCallback(activity, phone, password, loginCallback);  // 直接登录。
		}
    
    }
    /**
     * 登录成功后通知相关界面
     */
    final void onLoginSucceed(){
    	// This activity's own receiver also gets this broadcast, since it registered for the same
    	// action.
    	sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    	ShellPreferences.getInstance().putIntAndCommit("login_mode", 0);
    	ShellPreferences.getInstance().putStringAndCommit("login_user_name", phone);
    }
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(R.string.set_full_name);
		mTitleBar.setTopLeftClickListener(new UserNameBackClickListener(this));
	}
    /**
     * 保存登录信息
     */
    public void saveLoginInfo() {
        // Stores eid, phone and the password in effect, so a later fromType launch reads this
        // credential back.
        this.accountStore.setAccountId(this.eid);
        this.accountStore.setUserName(this.phone);
        this.accountStore.setCredential(this.password);
    }
    
    /**
     * 告知主界面，退出
     */
    public void sendHomeFinish(){
    	// Sends the home_finish action, which is separate from the login-succeeded action.
    	activity.sendBroadcast(new Intent("com.dornemex.xt.home_finish"));
    }
  
	/** 当activity被摧毁时 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
	/**
	 * 请求登录
	 */
	public void requestLogin() {
		LoginHelper.loginAuto(this, "",new UserNameEmpListener(this));
	 }
	
	@Override
	public void finish() {
		// On a second finish call isFinishing is already true, so the dismiss is skipped. Clearing
		// loadingDialog keeps it from being dismissed twice.
		if(loadingDialog != null && !isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.finish();
		//finish后退出动画
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
}
