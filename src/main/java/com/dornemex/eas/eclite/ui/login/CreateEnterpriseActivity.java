/*
 * Screen where a user enters a name for a new enterprise and the app then creates it, logs in and
 * moves on. onCreate registers a receiver for connectivity changes and the login-succeeded action,
 * reads phone, password and the first-create flag from the intent, and then sets up the inputs.
 * Its click, dialog, task and login listeners are separate classes that are given this activity.
 * The fields mID, enterpriseName and userName are package-private and are read by
 * createEnterprise, saveLoginInfo and goToSelectCompany, so they must hold values before those
 * calls. onLoginSucceed records the login in ShellPreferences, and goToSelectCompany passes the
 * new enterprise to ECSelectCompanyActivity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.LoginFlowUtil.LoginResultCallback;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.CreateCompanyRequest;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 创建企业名称
 * 
 */
public class CreateEnterpriseActivity extends SwipeBackActivity{
	EditText companyInput;
	EditText nameInput;
	String phone;
	private String password;
	String mID;
	String userName;
	String enterpriseName;
	ProgressDialog loadingDialog = null;
    private Button completeButton;
    String isFirstCreate;
    private Bundle extras;
	ArrayList<OpenContactModel> enterprises;
	private ShellSession accountStore;
	
	/**
	 * Both branches of login report to this one callback, so either login path ends in
	 * CreateEnterpriseShellListener.
	 */
	private LoginResultCallback loginCallback = new CreateEnterpriseShellListener(this);
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver myBroadcastReceiver = new CreateEnterpriseReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_organize_create);
        enterprises = new ArrayList<OpenContactModel>();
        accountStore = ShellSession.getInstance();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		myIntentFilter.addAction("com.dornemex.xt.login_succeed");
		// The receiver also gets the login-succeeded broadcast that onLoginSucceed sends from this
		// same activity.
		this.registerReceiver(myBroadcastReceiver, myIntentFilter);
		// initData must run before initView, because initView compares the logged-in name with
		// phone.
		initData();
        initView();
	}
	/**
	 * 初始化数据加载
	 */
	private void initData() {
		Bundle b = getIntent().getExtras();
    	if(b != null){
    		extras = b;
    		phone = b.getString("mPhone");
    		// replace removes every occurrence and not only a leading one, so "dev/alice" and
    		// "test/alice" both become "alice".
    		phone = phone.replace("test/", "").replace("dev/", ""); // 去掉账号中的 dev/ 和 test/ 前缀
    		password = b.getString("password");
    		isFirstCreate = b.getString("is_first_create");
    	}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		loadingDialog = DialogUtils.createProgressDialog(this, AppUtils.getAppString(R.string.gzit_loading_dialog_content));
		companyInput = (EditText) findViewById(R.id.input_company);
		nameInput = (EditText) findViewById(R.id.input_name);
		String name="";
		
		// The name field is prefilled only when a session exists and the current user's name is
		// not blank.
		if (SessionUtils.isLogin()) {
            CurrentUser currentUser = CurrentUser.get();
            name = currentUser.name;
        }
		
		if(!StringUtil.isBlank(name)){
			nameInput.setText(name);
			//如果获取的名称，不是phone
			if(!phone.equals(name)){
				nameInput.setCursorVisible(false);
				nameInput.setFocusable(false);
				nameInput.setFocusableInTouchMode(false);
			}
		}
		
		completeButton = ((Button) findViewById(R.id.input_complete));
		completeButton.setOnClickListener(new CreateEnterpriseClickListener(this));
	}
	/**
	 * 跳转到选择企业界面
	 */
	final void goToSelectCompany() {
    	OpenContactModel enterprise = new OpenContactModel();
    	enterprise.setId(mID);
    	enterprise.setName(enterpriseName);
    	
    	// Each call appends one entry and the list is never cleared, so calling this twice
    	// forwards two entries.
    	enterprises.add(enterprise);
    	
    	// extras is the incoming intent's Bundle, so every original extra is forwarded along with
    	// the updated phone, password and enterprise list.
    	extras.putString("mPhone", phone);
    	extras.putString("password", password);
    	extras.putSerializable("enterprises", enterprises);
    	
    	Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(CreateEnterpriseActivity.this, ECSelectCompanyActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Writes mID, phone and password into the shared ShellSession.
	 * CreateEnterpriseUserNameActivity reads this credential back when it is opened with a
	 * fromType extra.
	 */
	final void saveLoginInfo() {
        this.accountStore.setAccountId(this.mID);
        this.accountStore.setUserName(this.phone);
        this.accountStore.setCredential(this.password);
    }
	/**
	 * 验证输入内容是否合法
	 * @param name
	 * @return
	 */
	 final boolean validateInput(EditText editText, String name){
		
		 // checkNotEmpty runs first and && stops on its failure, so the user sees at most one
		 // toast per attempt.
		 return checkNotEmpty(editText, name) && checkLength(editText, name);
	 }
	 
	  /**
	   * 显示成功提示对话框
	   */
	 final void showSuccessDialog() {
		 AlertDialog alertDialog = new Builder(this)
			.setTitle(R.string.info_tip)
			.setMessage(R.string.create_workcycle_success)
			.setPositiveButton(R.string.btn_confirm,new CreateEnterpriseConfirmListener(this))
			.setOnKeyListener(new BackKeyListener(this)).create();
         // Touching outside does not close the dialog, and the back key goes to BackKeyListener,
         // so the dialog closes only through its listeners.
         alertDialog.setCanceledOnTouchOutside(false);
         alertDialog.show();
	 }
	 /**
	  * 创建企业
	  */
	 final void createEnterprise() {
		 CreateCompanyRequest req = new CreateCompanyRequest();
		 req.setEid(mID);
		 req.setName(userName);
		 req.setPhone(phone);
		 CheckBoxResponse response = new CheckBoxResponse();
		 // The request and an empty response are handed to CreateEnterpriseTask on the default
		 // executor, so this method returns before any reply arrives.
		 AsyncExecutor.executeDefault(null, new CreateEnterpriseTask(this, response, req));
	 }
	/**
	 * 请求登录
	 */
	final void requestLogin() {
		LoginHelper.loginAuto(this, "",new CreateEnterpriseEmpListener(this));
	 }
	 /**
	  * 进行登录
	  */
	 final void login() {
		HomeMainFragmentActivity.finishMainActivity();
		// A stored token selects LoginFlowUtil.login. Without one, the phone and password taken
		// from the intent are used.
		if(!StringUtil.isBlank(AppConfig.UserPrefs.getToken())){
			LoginFlowUtil.getInstance().login(CreateEnterpriseActivity.this, loginCallback);  //自动登录
		}else{
			LoginFlowUtil.getInstance().loginWithTokenAndCallback(this, phone, password, loginCallback);  // 直接登录。
		}
    }
	 /**
	  * 登录成功后通知相关界面
	  */
	 final void onLoginSucceed() {
    	// Because this activity registered for the same action, its own receiver also gets this
    	// broadcast.
    	sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    	ShellPreferences.getInstance().putIntAndCommit("login_mode", 0);
    	// The login_user_name saved here is the value ECEditPwdActivity later reads as the account
    	// phone.
    	ShellPreferences.getInstance().putStringAndCommit("login_user_name", phone);
	 }
	/**
    * 检查输入字段不能为空
    * @param editText 输入控件
    * @param name 字段名
    * @return
    */
    private boolean checkNotEmpty(EditText editText, String name){
        String value=editText.getText().toString().trim();
        // Text that is blank after trimming counts as empty, and so does text equal to the field's
        // hint.
        if(StringUtil.isBlank(value) || value.equals(editText.getHint())){
        	showToast(getResources().getString(R.string.name_empty_tip, name));
            return false;
        }

        return true;
    }
    /**
     * 检查输入字段的长度
     * @param editText 输入控件
     * @param name 输入内容字段名
     * @return
     */
    private boolean checkLength(EditText editText, String name){
    	String value=editText.getText().toString().trim();
        int length = value.length();
        
        try {
			// If GBK is unsupported, getBytes throws and the catch block treats the name as too
			// long.
			int byteLength = value.getBytes("GBK").length;
			//utf8编码下字节数超长
			if(StringUtil.utf8Length(value) >40){
				//一个中文当两个字符，三个字节的情况下的处理，如果没有中文，并且长度大于16也算过长
				if( length > 16 || byteLength != length * 2){
		        	showToast(getResources().getString(R.string.name_long_tip, name));
		            return false;
		        }
			}
		} catch (UnsupportedEncodingException e) {
			// 编码不支持时同样提示过长
			e.printStackTrace();
			showToast(getResources().getString(R.string.name_long_tip, name));
            return false;
		}
        
        return true;
    }
    /**
     * 初始化标题栏
     */
    @Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The right button is hidden, and the left button closes through FinishClickListener.
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(getResources().getString(R.string.enterprise_name_title_txt));
		mTitleBar
				.setTopLeftClickListener(new FinishClickListener(this));
	}

	/** 当activity被摧毁时 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * 显示提示内容
	 * @param msg
	 */
	final void showToast(String msg){
		ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
	}
	
	@Override
	public void finish() {
		// Dismisses the loading dialog created in initView before the activity closes.
		loadingDialog.dismiss();
		super.finish();
		//finish后退出动画
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
    
}
