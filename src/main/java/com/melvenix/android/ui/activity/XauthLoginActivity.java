/*
 * Login screen that signs in either with a third-party token from the launching intent or with a
 * username and password, typed or passed in the intent. onCreate reads the extras, builds views,
 * wires listeners, submits a background task, optionally runs a settings upgrade, and logs in at
 * once when a token or username arrived. Each login path puts a new OAuth signer on the shared
 * NetworkManager and sends one request through its limited engine. handleLoginException turns a
 * failure's status code and message into an error code that showLoginError maps to one of several
 * dialogs.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.UserCard;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.AccessTokenRequest;
import com.melvenix.android.request.LoginRequest;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;
import com.melvenix.android.update.LegacyPrefs;
import com.melvenix.android.util.AnimationHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.List;

/**
 * 描述：SSO无缝登录
 */
public class XauthLoginActivity extends KDBaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * These seven values come from the intent only; login() later overwrites username and password
     * from the fields, and clearAuthExtras nulls thirdToken, callback, auth and source.
     */
    private String auth;// 授权认证码
    private String source;// 来源
    private String thirdToken;// 令牌
    private String callback;// 跳转参数
    private String domainName; // 公司域名
    private String password;// 密码
    private String username;// 用户名


    private void parseIntentExtras() {
        // getStringExtra yields null for each absent key; onCreate calls this before login(),
        // which branches on thirdToken, source and username.
        Intent intent = getIntent();
        auth = intent.getStringExtra("auth");
        source = intent.getStringExtra("source");
        thirdToken = intent.getStringExtra("third_token");
        callback = intent.getStringExtra("callback");
        domainName = intent.getStringExtra("domain_name");
        password = intent.getStringExtra("password");
        username = intent.getStringExtra("username");
    }

    Object loginLock = new Object();
    EditText usernameEdit;
    EditText passwordEdit;
    LoginDao userDao;
    /**
     * Shared singleton; every login path and update() replace its signer, so whichever ran last
     * decides how later requests are signed.
     */
    NetworkManager networkManager = NetworkManager.getInstance();

    ImageView portraitImage;
    ImageView portraitBorder;
    private ImageView footerImage;

    RelativeLayout loginListLayout;
    LoginPersonAdapter personAdapter;
    private View personListView;
    Button loginButton;
    private TextView registerText;
    private TextView findPasswordText;
    View rootView;
    /**
     * Null until assigned; updateFooterVisibility treats null and an empty list the same way.
     */
    List<UserCard> loginPersons = null;
    Dialog loginDialog;
    /**
     * Id returned by the limited engine for the latest token or login request; each new send
     * overwrites it.
     */
    int requestId = 0;
    ProgressDialog mProgressDialog;
    ListView mListView;
    private AlertDialog.Builder alertBuilder;
    private Bitmap loginBackground;
    private Bitmap appIcon;
    private Bitmap portraitBitmap;

    private TextWatcher mTextWatcher = new XauthAccountTextWatcher(this);

    /**
     * Must run after initViews, which looks up every view used here; called earlier, the first
     * call on loginButton throws NullPointerException. The activity itself handles the login,
     * register and find-password clicks and the editor actions of both fields.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        mListView.setOnItemClickListener(new XauthAccountItemClickListener(this));
        footerImage.setOnClickListener(new XauthSoftKeyboardClickListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new XauthKeyboardLayoutListener(this));
        usernameEdit.setOnClickListener(new XauthClearDropdownClickListener(this));
        rootView.setOnClickListener(new XauthHideKeyboardClickListener(this));
        usernameEdit.addTextChangedListener(mTextWatcher);
        usernameEdit.setOnEditorActionListener(this);
        passwordEdit.setOnEditorActionListener(this);
    }

    @Override
    protected boolean enableUnlock() {
        return false;
    }


    /**
     * 自动登录
     */
    private void loginWithThirdToken() {
        // Shows the spinning portrait border and the logging-in label, then signs with a consumer
        // holding only the app key and secret, sends an AccessTokenRequest built from thirdToken,
        // and leaves the outcome to XauthLoginTokenCallback.
        AnimationHelper.startRotation(portraitBorder, 0, 1000);
        loginButton.setText(getResources().getString(R.string.logining));
        oauth.signpost.OAuthConsumer consumer = new oauth.signpost.basic.DefaultOAuthConsumer(ServerConfig.oauthKey,
                ServerConfig.oauthSecret);
        networkManager.setSigner(consumer);
        AccessTokenRequest accessTokenRequest = new AccessTokenRequest(
                thirdToken);
        requestId = networkManager.getLimitedEngine().sendRequest(accessTokenRequest,
                getApplicationContext(), new XauthLoginTokenCallback(this));
    }

    /**
     * 登录
     */
    final void loginWithPassword() {
        // Copies username into LoginFlowUtil.token first, then sends a LoginRequest with username
        // and password under a signer holding only the app key and secret;
        // XauthLoginProfileCallback gets the reply. The values sent are whatever parseIntentExtras
        // or login() left in the fields.
        LoginFlowUtil.token = username;
        oauth.signpost.OAuthConsumer consumer = new oauth.signpost.basic.DefaultOAuthConsumer(ServerConfig.oauthKey,
                ServerConfig.oauthSecret);
        networkManager.setSigner(consumer);
        LoginRequest loginRequest = new LoginRequest(username, password);
        requestId = networkManager.getLimitedEngine().sendRequest(loginRequest,
                getApplicationContext(), new XauthLoginProfileCallback(this));
    }

    /**
     * 重置第三方登录参数
     */
    final void clearAuthExtras() {
        // The chained assignment nulls all four at once; afterwards login() takes the password
        // path and finishWithCallback opens nothing before finishing.
        thirdToken = callback = auth = source = null;
    }


    /**
     * Submits XauthLoadAccountsTask with a null second argument to the shared worker pool, passing
     * the application context rather than the activity.
     */
    private void requestLoginConfig() {
        XauthLoadAccountsTask task = new XauthLoadAccountsTask(this, null);
        AsyncExecutor.getInstance().getWorkerPool()
                .submit(task, getApplicationContext());
    }

    /**
     * With no saved accounts, null or empty, both the footer image and the account dropdown are
     * hidden; with at least one, only the footer is shown and the dropdown keeps its current
     * visibility.
     */
    final void updateFooterVisibility() {
        if (loginPersons == null || loginPersons.size() == 0) {
            footerImage.setVisibility(View.GONE);
            loginListLayout.setVisibility(View.GONE);
        } else {
            footerImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs last in update(), after the signer has been rebuilt with the stored user token and
     * secret.
     */
    final void checkServerConfig() {
        LoginFlowUtil.getInstance().verifyCredentials(this, new XauthLoginErrorCallback(this), false);
    }

    /**
     * 显示登录加载图
     */
    final void showLoginProgress() {
        // The dialog is built once and reused. If login() built it first, this branch is skipped
        // and XauthDialogDismissListener is never attached; login() in turn replaces any dismiss
        // listener with XauthDismissAnimListener on every call.
        if (loginDialog == null) {
            loginDialog = new Dialog(this, R.style.dialog_transparent);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setOnDismissListener(new XauthDialogDismissListener(this));
        }
        if (!loginDialog.isShowing())
            loginDialog.show();
        UiHelper.hideKeyboard(this);
        AnimationHelper.startRotation(portraitBorder, 0, 1000);
        loginButton.setText(getResources().getString(R.string.logining));
    }

    final void handleLoginException(AbsException exception) {
        // The progress UI (dialog, spin, button label) is reset before any check, so even the
        // silent -998 return below leaves the screen ready for another try.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        portraitBorder.clearAnimation();
        loginButton.setText(getResources().getString(R.string.login));
        // Status -998 ends here with no dialog and no stack trace.
        if (exception.getStatusCode() == -998) {
            return;
        }
        exception.printStackTrace();
        // Every branch below overwrites this start value. Example: status 401 with a message
        // containing token_expired gives login_error_token_expired; a 401 without it gives
        // login_error_basesso when source is set, else login_error_password.
        int error = -200;
        if (exception.statusCode == 401) {
            if (StringUtils2.isNotEmpty(exception.getMessage())
                    && exception.getMessage().indexOf("token_expired") > -1)
                error = R.string.login_error_token_expired;
            else
                error = StringUtils2.isNotEmpty(source) ? R.string.login_error_basesso
                        : R.string.login_error_password;
        } else if (exception.statusCode == 403) {
            // The permission phrase is matched case-sensitively, while "forbidden" matches in any
            // letter case after toLowerCase; a message with neither selects the other forbidden
            // text.
            if ((StringUtils2.isNotEmpty(exception.getMessage()) && exception
                    .getMessage().indexOf(
                            "user does not permit of this network") > -1)
                    || (StringUtils2.isNotEmpty(exception.getMessage()) && exception
                    .getMessage().toLowerCase().indexOf("forbidden") > -1))
                error = R.string.login_error_sso_network_forbidden;
            else
                error = R.string.login_error_sso_network_forbidden_other;
        } else if (exception.statusCode == -1
                && exception.getMessage() != null
                && exception.getMessage().indexOf("accessToken is null") > -1) {
            // -100 has no case of its own in showLoginError, so it reaches the default branch
            // there.
            error = -100;
        } else if (exception.statusCode == -200
                && exception.getMessage() != null
                && exception.getMessage().indexOf("timestamp_refused") > -1) {
            // Only -200 with timestamp_refused leads to the time error dialog; -200 with any other
            // text, like -1 without "accessToken is null", falls through to the network error.
            error = -200;
        } else if (exception.statusCode == 10009) { // SSLException异常
            error = R.string.login_error_ssl_error;
        } else {
            error = R.string.login_error_network;
        }
        showLoginError(error);
    }

    private void showLoginError(int error) {
        // error holds either a string resource id or a negative code such as -200. Where a case
        // checks thirdToken, token logins get the token-oriented dialogs (retry, token error,
        // unknown error) and other logins the password-screen versions.
        switch (error) {
            case -200:
                showTimeErrorDialog(this);
                break;
            case R.string.login_error_basesso:
                // basesso 登录失败
                showNetworkErrorDialog(R.string.login_error_basesso);
                break;
            case R.string.login_error_password:
                // 密码错误
                if (StringUtils2.isNotEmpty(thirdToken))
                    showTokenErrorDialog(false);
                else
                    showAccountErrorDialog(this);
                break;
            case R.string.login_error_sso_network_forbidden:
                showForbiddenDialog(R.string.login_error_sso_network_forbidden);
                break;
            case R.string.login_error_sso_network_forbidden_other:
                showForbiddenDialog(R.string.login_error_sso_network_forbidden_other);
                break;
            // Network errors give token logins a retry dialog and other logins the non-cancelable
            // network dialog; SSL errors below are split the same way.
            case R.string.login_error_network:
                // 网络错误
                if (StringUtils2.isNotEmpty(thirdToken))
                    showRetryDialog(R.string.login_error_newworkAndRetry);
                else {
                    int[] location = new int[2];
                    passwordEdit.getLocationInWindow(location);
                    showNetworkErrorDialog(R.string.login_error_network);
                }
                break;
            case R.string.login_error_token_expired:
                // token过期
                showTokenErrorDialog(true);
                break;
            case R.string.login_error_ssl_error:
                // SSL错误
                if (StringUtils2.isNotEmpty(thirdToken))
                    showRetryDialog(R.string.login_error_ssl_error);
                else {
                    int[] location = new int[2];
                    passwordEdit.getLocationInWindow(location);
                    showNetworkErrorDialog(R.string.login_error_ssl_error);
                }
                break;

            // Reached by -100 and any unmatched value: token logins get the unknown error dialog
            // with a try-again button, others a single-button notice.
            default:
                if (StringUtils2.isNotEmpty(thirdToken))
                    showUnknownErrorDialog();
                else
                    showWrongOperationDialog();
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.btn_login);
        findPasswordText = (TextView) findViewById(R.id.tv_find_password);
        registerText = (TextView) findViewById(R.id.tv_register);
        portraitImage = (ImageView) findViewById(R.id.wg_portrait);
        portraitBorder = (ImageView) findViewById(R.id.wg_portrait_border);
        footerImage = (ImageView) findViewById(R.id.imgUserFooter);
        loginListLayout = (RelativeLayout) findViewById(R.id.login_list_layout);
        // Inflating with a null root drops the list layout's own root layout parameters; addView
        // then gives it default ones from loginListLayout.
        personListView = getLayoutInflater().inflate(R.layout.loginperson_list, null);
        mListView = (ListView) personListView.findViewById(R.id.loginPersonList);
        loginListLayout.addView(personListView);

        // The bitmaps decoded and built here live in fields so onDestroy can recycle them;
        // portraitBitmap is made from appIcon with the argument 120.
        appIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        portraitBitmap = ImageUtils.createPortraitBitmap(appIcon, 120);
        portraitImage.setImageBitmap(portraitBitmap);
        loginBackground = BitmapFactory.decodeResource(getResources(), R.drawable.common_img_bg_normal);
        ImageView loginBgImg = (ImageView) findViewById(R.id.login_bg);
        loginBgImg.setImageBitmap(loginBackground);
    }

    final void login() {
        // Unlike showLoginProgress, this builds the dialog without a dismiss listener, then always
        // sets XauthDismissAnimListener, replacing any earlier one.
        if (loginDialog == null) {
            loginDialog = new Dialog(this, R.style.dialog_transparent);
            loginDialog.setCanceledOnTouchOutside(false);
        }
        loginDialog.setOnDismissListener(new XauthDismissAnimListener(this));
        if (!loginDialog.isShowing())
            loginDialog.show();
        // 自动登录
        if (StringUtils2.isNotEmpty(thirdToken)) {
            // A non-empty thirdToken wins over any username or password; the token path never
            // reads the fields.
            loginWithThirdToken();
        } else {
            // 判断是否走basesso流程，判断密码是否输入
            if (StringUtils2.isNotEmpty(source)) {
                // With source set the typed fields are ignored and the intent's username and
                // password are sent.
                AnimationHelper.startRotation(portraitBorder, 0, 1000);
                loginButton.setText(getResources().getString(R.string.logining));
            } else if (StringUtils2.isNotEmpty(passwordEdit.getText().toString().trim())
                    && StringUtils2.isNotEmpty(usernameEdit.getText().toString().trim())) {
                // The username is trimmed but the password is stored as typed, although both were
                // checked trimmed: fields " u1 " and " pw " send "u1" and " pw". If either field
                // is blank, the earlier values, such as the intent's, are kept.
                username = usernameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString();
            }
            // Sent in every non-token case, whichever of the branches above ran.
            loginWithPassword();
        }
    }

    private void initData() {
        userDao = new LoginDao();
        requestLoginConfig();
    }

    private void update() {
        // Runs only when onCreate gets isUpdate=true. On the first run, before AppSettings is
        // marked, it shows an upgrade progress dialog, migrates legacy prefs and sets the mark, so
        // later runs show the login progress instead; either way the signer is rebuilt with the
        // stored user token and secret before checkServerConfig.
        if (!AppSettings.isUpdateTo30()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(
                    R.string.upgrading));
            mProgressDialog.show();
            LegacyPrefs legacyPrefs = new LegacyPrefs(this);
            legacyPrefs.migrateLegacyPrefs();
            AppSettings.setUpdateTo30();
        } else {
            showLoginProgress();
        }
        oauth.signpost.OAuthConsumer consumer = new oauth.signpost.basic.DefaultOAuthConsumer(
                ServerConfig.oauthKey, ServerConfig.oauthSecret);
        consumer.setTokenWithSecret(UserPrefs.getToken(), UserPrefs.getTokenSecret());
        NetworkManager.getInstance().setSigner(consumer);
        checkServerConfig();
    }

    /**
     * 未知错误，提示重试
     */
    protected void showUnknownErrorDialog() {
        // Cancelable, so the back key goes to XauthUnknownErrorCancelListener as a third way out
        // beside the try-again and OK buttons.
        AlertDialog.Builder dialog = new AlertDialog.Builder(XauthLoginActivity.this);
        dialog.setTitle(getResources().getString(R.string.login_tip))
                .setMessage(getResources().getString(R.string.unkown_error_try_again))
                .setPositiveButton(getResources().getString(R.string.try_), new XauthLoginRetryClickListener(this))
                .setNegativeButton(getResources().getString(R.string.sure), new XauthUnknownErrorOkListener(this))
                .setCancelable(true)
                .setOnCancelListener(new XauthUnknownErrorCancelListener(this)).create();
        dialog.show();
    }

    protected void showWrongOperationDialog() {
        // Stores its builder in alertBuilder, which the time and account error dialogs also
        // overwrite; the only button is a positive one with a literal label.
        String str_title = getResources().getString(R.string.tip);
        String str_message = getResources().getString(R.string.unkown_wrong_operation);
        alertBuilder = new AlertDialog.Builder(XauthLoginActivity.this).setTitle(str_title)
                .setMessage(str_message);
        alertBuilder.setPositiveButton("确定", new DialogDismissClickListener(this));
        alertBuilder.create().show();
    }


    protected void finishWithCallback() {
        // A callback URI from the intent is opened with ACTION_VIEW first; any exception from
        // parsing or starting it is caught and ignored, so finish() runs either way.
        try {
            if (StringUtils2.isNotEmpty(callback)) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(callback));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
        finish();
    }

    protected void showTimeErrorDialog(Context activity) {
        // Builds with the given context, which showLoginError passes as this; the dialog has no
        // title and one button.
        String str_reason = getResources().getString(R.string.mobil_time_error);
        alertBuilder = new AlertDialog.Builder(activity).setMessage(str_reason);
        alertBuilder.setPositiveButton(getResources().getString(R.string.sure), new XauthDismissClickListener(this));
        alertBuilder.create().show();
    }

    protected void showAccountErrorDialog(Context activity) {
        // Shown for a wrong password on a non-token login; the negative button carries the
        // find-password title, and each button has its own listener.
        String str_title = getResources().getString(R.string.oo_login_fail);
        String str_message = getResources().getString(R.string.account_pwd_wrong);
        alertBuilder = new AlertDialog.Builder(activity).setTitle(str_title)
                .setMessage(str_message);

        alertBuilder.setPositiveButton("确定", new XauthDismissOnlyListener(this));
        alertBuilder.setNegativeButton(getResources()
                .getString(R.string.title_findpwd), new XauthDismissFromTypeListener(this));
        alertBuilder.create().show();
    }


    protected void showTokenErrorDialog(boolean isTokenExpired) {
        // true is passed for the token_expired status path and false when a wrong-password result
        // comes during a token login, picking between the two messages.
        AlertDialog.Builder dialog = new AlertDialog.Builder(XauthLoginActivity.this);
        dialog.setTitle(getResources().getString(R.string.login_tip))
                .setMessage(
                        isTokenExpired ? R.string.login_error_token_expired
                                : R.string.login_error_token_error)
                .setPositiveButton("确认", new XauthOkResetListener(this))
                .setCancelable(true)
                .setOnCancelListener(new XauthCancelResetListener(this)).create();
        dialog.show();
    }

    protected void showRetryDialog(int reason) {
        // reason is a string resource id resolved with getString; showLoginError uses this only
        // for network and SSL errors when thirdToken is set.
        AlertDialog.Builder dialog = new AlertDialog.Builder(XauthLoginActivity.this);
        dialog.setTitle(getResources().getString(R.string.login_tip))
                .setMessage(getString(reason))
                .setPositiveButton(getResources().getString(R.string.try_), new XauthLoginRetryListener(this))
                .setNegativeButton(getResources().getString(R.string.sure), new XauthOkDialogListener(this))
                .setCancelable(true)
                .setOnCancelListener(new XauthCancelDialogListener(this)).create();
        dialog.show();
    }

    protected void showForbiddenDialog(int reason) {
        // The positive button carries the cancel label and the negative one the enter-company
        // label; back-key cancelling goes to a third listener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(XauthLoginActivity.this);
        dialog.setTitle(getResources().getString(R.string.login_tip))
                .setMessage(reason)
                .setPositiveButton(getResources().getString(R.string.cancel), new XauthOkFlowListener(this))
                .setNegativeButton(getResources()
                                .getString(R.string.enter_conpany),
                        new XauthOkLoadListener(this))
                .setCancelable(true)
                .setOnCancelListener(new XauthCancelFlowListener(this)).create();
        dialog.show();
    }

    protected void showNetworkErrorDialog(int hintStringId) {
        // Not cancelable, so the user must choose try again or quit; used for basesso failures
        // and, without a thirdToken, for network and SSL errors.
        AlertDialog.Builder dialog = new AlertDialog.Builder(XauthLoginActivity.this);
        dialog.setTitle(getResources().getString(R.string.login_tip))
                .setMessage(hintStringId)
                .setPositiveButton(getResources().getString(R.string.try_again), new XauthTokenCheckClickListener(this))
                .setNegativeButton(getResources().getString(R.string.quit), new XauthFinishClickListener(this))
                .setCancelable(false).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 123 is handled: a RequestType extra of back keeps this
        // screen and logs a line, while any other value or no data finishes it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    if (null != data) {
                        String backType = data.getStringExtra("RequestType");
                        if ("back".equals(backType)) {
                            Logger.logInfoWithTag("onActivityResult", getResources().getString(R.string.return_login));
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Both trimmed fields must be non-empty; then the keyboard is hidden, progress shown and
        // login() runs, which reads the same fields. Otherwise a toast asks for credentials and no
        // request is sent.
        if (view.getId() == R.id.btn_login) {

            if (StringUtils2.isNotEmpty(usernameEdit.getText().toString().trim())
                    && StringUtils2.isNotEmpty(passwordEdit.getText().toString().trim())) {
                UiHelper.hideKeyboard(this);
                AnimationHelper.startRotation(portraitBorder, 0, 1000);
                loginButton.setText(getResources().getString(R.string.logining));
                login();
            } else {
                ToastUtils.showToastWithDuration(this, getResources()
                        .getString(R.string.enter_authentication_information), 0);
            }
        } else if (view.getId() == R.id.tv_register) {
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 0);
        } else if (view.getId() == R.id.tv_find_password) {
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are read before login() branches on them, views are found before
        // bindListeners uses them, and login() comes last. An intent with only a username and
        // password logs in immediately; with isUpdate also set, update() first shows progress and
        // starts verification.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xauth_login);
        parseIntentExtras();
        initViews();
        bindListeners();
        initData();
        boolean isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // 更新操作
        if (isUpdate)
            update();
        if (StringUtils2.isNotEmpty(thirdToken)
                || StringUtils2.isNotEmpty(username)) {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the three bitmaps before super.onDestroy; each null check covers a field that
        // was never assigned.
        if (appIcon != null) appIcon.recycle();
        if (loginBackground != null) loginBackground.recycle();
        if (portraitBitmap != null) portraitBitmap.recycle();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordEdit.requestFocus();
                break;
            case EditorInfo.IME_ACTION_SEND:
                if (!CommonUtils.isEmptyOrNull(passwordEdit.getText().toString().trim())
                        && !CommonUtils.isEmptyOrNull(usernameEdit.getText().toString().trim())) {
                    UiHelper.hideKeyboard(this);
                    AnimationHelper.startRotation(portraitBorder, 0, 1000);
                    loginButton.setText(getResources().getString(R.string.logining));
                    login();
                } else {
                    ToastUtils.showToastWithDuration(this, getResources()
                            .getString(R.string.enter_authentication_information), 0);
                }
                break;
        }

        return false;
    }

}
