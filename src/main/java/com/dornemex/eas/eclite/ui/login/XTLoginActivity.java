/*
 * Password-only login screen for a user the device already knows. The account name and portrait
 * come from CurrentUser, and the user name from stored preferences, so the user only types a
 * password. A login tap or editor action checks that the password is non-blank. It then copies
 * phone, password and the stored open_eid into the ShellSession singleton and calls the inherited
 * startConnection. The overridden hooks plug into the base login flow; onBeforeRequest, for
 * example, diverts to company selection while enterprises is non-empty. Other taps either switch
 * to registration or start a password recovery path chosen by the stored login number type.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

public class XTLoginActivity extends LoginReqBaseFrameActivity2
        implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = XTLoginActivity.class.getSimpleName();
    /**
     * Recycled in onDestroy when non-null and not yet recycled.
     */
    private Bitmap portraitBitmap;

    private Bitmap bgBitmap;

    private Bitmap logoBitmap;
    private LineLinearLayout passwordLayout;
    private EditText passwordInput;
    private TextView loginNameView;
    private TextView switchAccountView;

    private TextView troubleLoggingView;

    Button loginButton;

    private ImageView portraitView;
    /**
     * Set from the background bitmap's height in initLayout; onWindowFocusChanged uses the root
     * view's height only while this is still zero or negative.
     */
    private int bgHeight;
    View rootView;
    View topView;
    View sloganLayout;

    /**
     * Always reports true to the base class.
     */
    @Override
    protected boolean isRegisterMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xt_login);
        bindTitleBar(this);
        setShowFloatingButton(true);
        // initLayout must run before initListener and initData, since both use the views it looks
        // up: initListener registers on rootView and passwordInput, and initData writes to
        // loginNameView.
        initLayout();
        initListener();
        initData();
        showErrorFromIntent(getIntent());
        // Applied after bindTitleBar has set up mTitleBar: the bar is made transparent and its
        // left button removed.
        mTitleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        mTitleBar.setLeftBtnStatus(View.GONE);

    }

    @Override
    protected void onDestroy() {
        // Each bitmap is released before super.onDestroy; the isRecycled check keeps a second
        // recycle from happening.
        if (portraitBitmap != null && !portraitBitmap.isRecycled())
            portraitBitmap.recycle();
        if (bgBitmap != null && !bgBitmap.isRecycled())
            bgBitmap.recycle();
        if (logoBitmap != null && !logoBitmap.isRecycled())
            logoBitmap.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with markActivityVisible in onResume.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These settings are reapplied on every resume, so they hold again even if another screen
        // changed them while this one was paused.
        HttpRemoter.setEnabled(true);
        EContactApplication.markActivityVisible();
        AppSettings.setLockInDuration(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Once initLayout has set a positive bitmap height, this fallback is skipped.
        if (bgHeight <= 0) {
            bgHeight = rootView.getHeight();
        }
    }
    
    private void showErrorFromIntent(Intent intent) {
        // A null intent, or a missing or empty ErrorMsg_Xt extra, shows nothing; otherwise a
        // cancelable alert shows the message with a confirm button wired to LoginDismissListener.
        if (intent != null) {
            String msg = intent.getStringExtra("ErrorMsg_Xt");
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showAlertCancelable(XTLoginActivity.this, "", msg,
                        getResources().getString(R.string.btn_confirm), new LoginDismissListener(this), "",
                        null, null, null, false);
            }
        }
    }
    
    private void loadPortrait() {
    	String photourl = CurrentUser.get().photoUrl;
    	// The size suffix is added only to a non-blank URL, as in ...?uid=7 becoming
    	// ...?uid=7&spec=180; a blank URL is passed as is, with app_icon as the drawable id.
    	if(!StringUtil.isBlank(photourl))
    		photourl += "&spec=180";
    	ImageLoaderUtils.display(activity, photourl, portraitView, R.drawable.app_icon);
    }

    private String[] accountNames = null;
    
    private void initData() {
    	
		String bindPhone = UserPrefs.getBindPhone().trim().toString();
	
    	// phone is an inherited field; the value set here is what fillLoginInfo sends as the user
    	// name and what showCode102Dialog receives.
    	phone = ShellPreferences.getInstance().getString("login_user_name");
    	
    	loginNameView.setText(CurrentUser.get().name);
    	
    	loadPortrait();
    	
    	// The trouble-logging link shows only when the bound phone is non-empty, equals the saved
    	// login name and auth is not verified. Otherwise it is INVISIBLE, so it still keeps its
    	// place in the layout.
    	if (!StringUtils3.isEmpty(bindPhone) && bindPhone.equals(phone.trim().toString()) && !UserPrefs.isAuthVerify()) {
			troubleLoggingView.setVisibility(View.VISIBLE);
		} else {
			troubleLoggingView.setVisibility(View.INVISIBLE);
		}
    }
    
    /**
     * The ShellSession singleton is taken when the activity instance is created; fillLoginInfo
     * writes into it before each connection.
     */
    private ShellSession loginManager = ShellSession.getInstance();
    
    /**
     * Must run before startConnection. It stores the typed password in the inherited password
     * field, then pushes phone, password and the stored open_eid into loginManager.
     */
    public void fillLoginInfo() {
        password = passwordInput.getText().toString();
        loginManager.setUserName(phone);
        loginManager.setCredential(password);
        
        String openEid = ShellPreferences.getInstance().getString("open_eid");
        loginManager.setAccountId(openEid);
    }
    
    /**
     * Broadcasts the login-succeeded action before replacing this screen with
     * HomeMainFragmentActivity, so listeners hear of the login first.
     */
    @Override
    protected void onPrepareLogin() {
    	super.onPreLogin();
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        ActivityNavigator.startActivityAndFinish(XTLoginActivity.this, HomeMainFragmentActivity.class);
    }

    /**
     * Marks the action as "register" before opening the verification code step.
     */
    @Override
    protected void onPreLogin() {
        super.onPreLogin();
        this.action = "register";
        openVerificationCode();
    }

    /**
     * While enterprises holds any entry, the user is sent to company selection and no connection
     * starts; only with an empty list are the credentials filled and the connection opened.
     */
    @Override
    protected void onBeforeRequest() {
        super.onBeforeRequest();
        if (this.enterprises.size() > 0) {
            openSelectCompany();
            return;
        }
        fillLoginInfo();
        startConnection();
    }

    @Override
    protected void onRequestSuccess(String message) {
        super.onRequestSuccess(message);
        AppUtils.showShortToast(message);
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        LoginFlowUtil.getInstance().onLoginResult(activity, false);
    }

    @Override
    protected void onPhoneInvalid(String errorMsg) {
        super.onPhoneInvalid(errorMsg);
        AppUtils.showShortToast(errorMsg);
    }

    @Override
    protected void initLayout() {
        // super.initLayout runs first. The background bitmap is decoded here so that bgHeight is
        // known before the first window focus change.
        super.initLayout();
        rootView = findViewById(R.id.root_view);
        topView = findViewById(R.id.topView);
        sloganLayout = findViewById(R.id.sloganLayout);
        loginNameView = (TextView) findViewById(R.id.login_name);
        switchAccountView = (TextView) findViewById(R.id.btn_switching_account);
        switchAccountView.setOnClickListener(this);
        troubleLoggingView = (TextView) findViewById(R.id.trouble_logging_click);
        troubleLoggingView.setOnClickListener(this);
        passwordLayout = (LineLinearLayout) findViewById(R.id.password_layout);
        passwordLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.password);
        portraitView = (ImageView) findViewById(R.id.lg_portrait);

        bgBitmap = ImageUtils.loadBitmap(XTLoginActivity.this, R.drawable.common_img_bg_normal);
        bgHeight = bgBitmap.getHeight();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The login button starts disabled; PasswordWatcher is the only text listener this class
        // attaches to the password input.
        this.loginButton.setEnabled(false);
        // Keyboard visibility is tracked by a global layout listener on rootView, and a tap on
        // rootView hides the keyboard.
        this.rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        this.rootView.setOnClickListener(new XTLoginHideKeyboardListener(this));
        this.passwordInput.setOnEditorActionListener(this);
        this.passwordInput.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_switching_account:
                openRegister();
                break;
            case R.id.trouble_logging_click:
            	// The stored login number type picks the recovery path. "20411", "2050" and "2052"
            	// show the code dialog for phone. "20412" submits a find-password-by-email request
            	// on the limited engine, with ResetPasswordCallback handling the reply. "20410"
            	// shows a manager-reset message. Any other value does nothing.
            	String loginType = UserPrefs.getLoginNumType();
            	if("20411".equals(loginType)) {
            		showCode102Dialog(phone);
            		
            	} else if("20412".equals(loginType)) {
            		
            		FormPostRequest ret = ApiRequests.findPasswordByEmail(UserPrefs.getPhoneNumber());
                  
            		NetworkManager.getInstance().getLimitedEngine().submit(ret, this, new ResetPasswordCallback(this));
            	} else if("20410".equals(loginType)) {
            		DialogHelper.showMessage(activity,
                            AppUtils.getAppString(R.string.manager_restet_pwd));
            	} else if("2050".equals(loginType) || "2052".equals(loginType)) {
            		showCode102Dialog(phone);
            	}            	
                break;
            case R.id.btn_login:
                // A blank or all-space password only raises an alert; otherwise fillLoginInfo runs
                // before startConnection so the session holds the current credentials.
                if (StringUtil.isBlank(passwordInput.getText().toString())) {
                    DialogHelper.showMessage(activity,
                            AppUtils.getAppString(R.string.alert_password_is_empty));
                } else {
                    fillLoginInfo();
                    startConnection();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only editor action id 2 runs the same check-then-login path as the login button;
        // returning false leaves the event unconsumed for default handling.
        switch (actionId) {
            case 2:
                if (StringUtil.isBlank(passwordInput.getText().toString())) {
                    DialogHelper.showMessage(activity,
                            AppUtils.getAppString(R.string.alert_password_is_empty));
                } else {
                    fillLoginInfo();
                    startConnection();
                }
                break;
        }
        return false;
    }

}
