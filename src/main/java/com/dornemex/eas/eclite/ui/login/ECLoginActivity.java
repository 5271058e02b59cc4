/*
 * Login screen that copies the typed user name and password into the shared ShellSession singleton
 * and then calls the base class's startConnection. The base class answers through onBeforeRequest,
 * onPrepareLogin and onRequestSuccess. onBeforeRequest either opens company selection, when more
 * than one enterprise came back, or saves the session and connects again. Both success hooks store
 * the user name with "test/" and "dev/" removed and send the login-succeeded broadcast. Pressing
 * the keyboard's GO action first clears the session's URLs and login flag if the fields differ
 * from the previous attempt, then starts a new attempt.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

/**
 * 登录页面
 */
public class ECLoginActivity extends LoginReqBaseFrameActivity implements TextView.OnEditorActionListener {
    /**
     * Copied into the session's account id on every attempt in attemptLogin.
     */
    private String serverToken;
    /**
     * Null until the first attemptLogin; isInputChanged compares the fields against it, and the
     * save methods store it with its prefixes removed.
     */
    private String userName;
    private boolean loginPending = false;
    /**
     * Kept in a field so onDestroy can recycle it.
     */
    private Bitmap loginBgBitmap;
    private ShellSession loginSession = ShellSession.getInstance();
    private ShellPreferences2 loginSettings = ShellPreferences2.getInstance();

	View rootView;
	EditText nameInput;
	private EditText passwordInput;

	private Button loginButton;
	View menuUserIcon;
	View inviterLayout;
	private ImageView invitedPortrait;
	private TextView inviterNameView;
	private TextView invitedNetworkView;

    /**
     * Both values are set back to "" by resetLoginState.
     */
    private String lastEidData = "";
    private String lastEid = "";


    /**
     * Sends IME actions from both fields to onEditorAction, and hooks keyboard handling onto the
     * root view's layout pass and its clicks.
     */
    private void bindListeners() {
		nameInput.setOnEditorActionListener(this);
		passwordInput.setOnEditorActionListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this));
		rootView.setOnClickListener(new HideKeyboardClickListener(this));
	}

	/**
	 * Runs from onCreate and again from onNewIntent, so the focus listener is attached again each
	 * time before focus and the soft keyboard go to the name field.
	 */
	private void showInputKeyboard() {
		nameInput.setOnFocusChangeListener(new AccountFocusListener(this));

		nameInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(nameInput, 0);
	}

	/**
	 * 重置一些登录状态
	 */
	final void resetLoginState() {
		// Besides the local fields, this clears the primary URL, the auth URL and the logged-in
		// flag on the shared session.
		loginPending = false;
		lastEid = "";
		lastEidData = "";
		loginSession.setPrimaryUrl("");
		loginSession.setLoggedIn(false);
		loginSession.setAuthUrl("");
	}

	/**
	 * 输入内容是否有改变
	 */
	final boolean isInputChanged() {
		// Before any attempt userName is null, and String.equals(null) is false, so the first GO
		// always counts as a change and resets the state.
		boolean rlt = false;
		if (!nameInput.getText().toString().equals(userName)
				|| !passwordInput.getText().toString().equals(password)) {
			rlt = true;
		}
		return rlt;
	}

	/**
	 * 保存登录信息
     */
	private void saveLoginInfoAndBroadcast() {
		// 在这里缓存用户名
		ShellPreferences.getInstance().putString("login_user_name",
										userName.replace("test/", "").replace("dev/", ""));
		// The name was already stored with prefixes removed, for example "test/alice" becomes
		// "alice"; then the login-succeeded action is broadcast.
		Intent loginBroadcastIntent = new Intent("com.dornemex.xt.login_succeed");
		sendBroadcast(loginBroadcastIntent);
	}

    /**
     * Configures both fields as single-line; the password is masked and its text is selected when
     * it gains focus.
     */
    private void initViews() {
		findViewById(R.id.quick_login_failed).setVisibility(View.GONE);
		rootView = findViewById(R.id.root_view);
		nameInput = (EditText) findViewById(R.id.inputName);
		nameInput.setSingleLine(true);
		passwordInput = (EditText) findViewById(R.id.inputPassword);
		passwordInput.setSingleLine(true);
		passwordInput.setSelectAllOnFocus(true);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		loginButton = (Button) findViewById(R.id.loginSubmitBtn);
		loginButton.setOnClickListener(loginClickListener);

		loginBgBitmap = ImageUtils.loadBitmap(this, R.drawable.common_img_bg_normal);
		ImageView backgroundView = (ImageView) findViewById(R.id.login_bg);
		backgroundView.setImageBitmap(loginBgBitmap);

		menuUserIcon = findViewById(R.id.menu_left_iv_user_icon);
		inviterLayout = findViewById(R.id.login_inviter_layout);
		invitedPortrait = (ImageView) findViewById(R.id.lg_portrait_invited);
		inviterNameView = (TextView) findViewById(R.id.inviter_name);
		invitedNetworkView = (TextView) findViewById(R.id.invited_network);
	}

	/**
	 * A field initializer runs when the activity is constructed, before onCreate, so the listener
	 * already exists when initViews attaches it.
	 */
	private View.OnClickListener loginClickListener = new LoginSubmitClickListener(this);

	/**
	 * 开始登录流程
	 */
	public void attemptLogin() {
		// A blank name stops at a dialog. Otherwise the name is recorded, the server config is
		// switched using the raw name (prefix included), the credentials go into the session,
		// phoneNumber is set to the name, and the connection starts.
		hideKeyboard();
		userName = nameInput.getText().toString();
		if (StringUtil.isBlank(userName)) {
			DialogHelper.showMessage(activity, AppUtils.getAppString(R.string.alert_name_is_empty));
		} else {
			UserPrefs.setCurrentInputUserName(userName);
			ServerConfig.switchByEndpointPrefix(activity, userName);
			password = passwordInput.getText().toString();
			loginSession.setAccountId(serverToken);
			loginSession.setUserName(userName);
			loginSession.setCredential(password);
			phoneNumber = userName;
			startConnection();
		}
	}

	/**
	 * Used by onBeforeRequest before it reconnects: the account id is cleared, and the name is
	 * stored without its "test/" or "dev/" prefix.
	 */
	public void saveLoginSession() {
		loginSession.setAccountId("");
		loginSession.setUserName(userName.replace("test/", "").replace("dev/", ""));
		loginSession.setCredential(password);
	}

	@Override
	protected void onPrepareLogin() {
		super.onPrepareLogin();
		// Both success paths save and broadcast first. This one reports true to onLoginResult, which
		// opens nothing on success, so it opens the home screen itself; onRequestSuccess reports false.
		saveLoginInfoAndBroadcast();
		LoginFlowUtil.getInstance().onLoginResult(activity, true);
		ActivityNavigator.startActivityAndFinish(activity, HomeMainFragmentActivity.class);
	}

     /**
      * There is no window token to hide from without a focused view, so the method returns early
      * when nothing has focus.
      */
     public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v == null) {
            return;
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

	@Override
	protected void onBeforeRequest() {
		// More than one enterprise opens the selection screen; zero or one saves the session and
		// connects a second time.
		super.onBeforeRequest();

		if (enterprises.size() > 1) {
			goToSelectCompany();
		} else {
			saveLoginSession();
			startConnection();
		}
	}

	@Override
	protected boolean isEmailLogin() {
		// Always true for this screen.
		return true;
	}

	@Override
	protected void onRequestSuccess(String xmlData) {
		super.onRequestSuccess(xmlData);
		saveLoginInfoAndBroadcast();
		LoginFlowUtil.getInstance().onLoginResult(activity, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views, and bindListeners and
		// showInputKeyboard need those views. With from 0 the inviter layout is hidden, with 1 the
		// back menu icon is hidden, and any other value leaves both shown.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xtkd_login);
		setShowFloatingButton(true);
		initViews();
		bindListeners();
		showInputKeyboard();
		getSupportActionBar().hide();

			if (0 == from) {
				//没有邀请
				inviterLayout.setVisibility(View.GONE);
			} else if (1 == from) {
				menuUserIcon.setVisibility(View.GONE);   // 隐藏回退的菜单按钮
			}

		if (inviterUserInfo != null) {
			ImageLoaderUtils.display((Context) activity, inviterUserInfo.photoPath, invitedPortrait, R.drawable.app_icon);
			inviterNameView.setText(getResources().getString(R.string.invite_to_join, inviterUserInfo.username));
			invitedNetworkView.setText(inviterUserInfo.companyName);
		}

	}

	@Override
	public void onDestroy() {
		// The bitmap is recycled before super.onDestroy runs.
		if (loginBgBitmap != null) {
			loginBgBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// GO resets stale state if the fields changed and then attempts a login; NEXT moves focus
		// to the password. Returning false leaves the event unconsumed, so the default editor
		// handling still runs.
		switch (id) {
			case EditorInfo.IME_ACTION_GO:
				if (isInputChanged()) {
					this.resetLoginState();
				}
				attemptLogin();
				break;
			case EditorInfo.IME_ACTION_NEXT:
				passwordInput.requestFocus();
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The "kick_off" flag is cleared only on the intent passed in here.
		super.onNewIntent(intent);
		showInputKeyboard();
		if (intent.getBooleanExtra("kick_off", false)) {
			intent.putExtra("kick_off", false);
		}
	}

	@Override
	protected void onPause() {
		// Paired with markActivityVisible in onResume.
		super.onPause();
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		// The password field is cleared on every resume unless the settings say auto-login is on.
		super.onResume();
		EContactApplication.markActivityVisible();

		if (!loginSettings.isAutoLogin()) {
			passwordInput.setText("");
		}
	}
}
