/*
 * Phone-entry screen of the registration flow. onNextClick checks that the number is non-blank and
 * passes it to the base class's requestBindPhone. When the base class calls onPreLogin, the screen
 * opens ECVerificationCodeActivity, handing over the phone, the action "register" and the
 * registration type. When from is 1, an invite token is taken from the intent, or else from the
 * decoded qing extra, and an inviter-info request is submitted behind a progress dialog. Saved
 * login persons are loaded on a worker pool for a dropdown list, and code or request errors are
 * shown in confirm dialogs that onDestroy dismisses.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.UserCard;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 注册页面
 */
public class ECRegisterActivity extends LoginReqBaseFrameActivity2 implements TextView.OnEditorActionListener {
    /**
     * Kept so onDestroy can recycle it.
     */
    private Bitmap loginBgBitmap;

    /**
     * Null until loaded; updateLoginPersonVisibility treats null and empty alike.
     */
    List<UserCard> loginPersons = null;
    private View loginPersonListView;
    /**
     * -1 until the inviter-info request is submitted, then holds the id returned by the request
     * queue.
     */
    private int requestId = -1;
    ListView mListView;
    RelativeLayout loginListLayout;
    LoginPersonAdapter loginPersonAdapter;

    LoginDao loginPersonDao;

    View sloganLayout;

    EditText areaCodeInput;
    Button nextButton;
    EditText phoneInput;
    private TextView otherWaysLoginView;
    String phonePattern = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[^4,\\D]))\\d{8}$";
    String mobilePattern = "^1[3,4,5,8]\\d{9}$";
    String emailPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)\uff1f\\.)+[a-zA-Z]{2,}$";

    ImageView invitedPortrait;
    TextView inviterNameView;
    TextView invitedNetworkView;
    ProgressDialog mProgressDialog;

    /**
     * "normal" when from is 0, "invited" when it is 1, otherwise null; passed on as
     * "from_register".
     */
    private String registerType;
    private ImageView userFooterImage;
    private View topView;
    private View menuUserIcon;
    private String inviteToken;
    private View inviterLayout;
    private ImageView portraitImage;
    View rootView;

    /**
     * The task runs on the shared worker pool and is given the application context, not the
     * activity.
     */
    private void loadLoginPersons() {
        LoadInviterCallback queryInviterCallback = new LoadInviterCallback(this, null);
        AsyncExecutor.getInstance().getWorkerPool().execute(queryInviterCallback, getApplicationContext());
    }

    /**
     * An empty list hides both the footer toggle and the list; a non-empty list shows only the
     * toggle and leaves the list layout as it was.
     */
    final void updateLoginPersonVisibility() {
        if (loginPersons == null || loginPersons.size() == 0) {
            userFooterImage.setVisibility(View.GONE);
            loginListLayout.setVisibility(View.GONE);
        } else {
            userFooterImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证手机号码
     */
    private boolean validatePhoneInput() {
        // phone is cleared first, so a failed check leaves it null. Any non-blank trimmed text
        // passes, for example " 138 " becomes "138"; no pattern check happens here. On success the
        // number is also stored in UserPrefs.
        boolean validated = false;
        phone = null;
        // 进行基本判断
        if (this.isEmpty(phoneInput)) {

            AppUtils.showShortToast(getResources().getString(R.string.account_empty_tip));
            phoneInput.requestFocus();
        } else {
            String phones = phoneInput.getText().toString().trim();

            if (!StringUtil.isBlank(phones)) {
                phone = phones;
                UserPrefs.setPhoneNumber(phones);
                validated = true;
            } else {
                AppUtils.showShortToast(getResources().getString(R.string.account_empty_tip));
            }
        }
        return validated;
    }

    /**
     * Whitespace-only text counts as empty because it is trimmed first.
     */
    protected boolean isEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text == null || text.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // On this screen the keyboard's NEXT action submits the number; returning false leaves the
        // event unconsumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                onNextClick();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * 注册按钮触发的事件
     */
    public void onNextClick() {
        if (this.validatePhoneInput()) {
            requestBindPhone(phone);
        }
    }

    /**
     * Created at construction, so initListener can post the delayed keyboard-hide on it during
     * onCreate.
     */
    private Handler mHandler = new RegisterHandler(this);

    private TextWatcher mTextWatcher = new AccountPortraitWatcher(this);

    /**
     * The id is read before the item leaves the list. Then the dropdown visibility is updated for
     * the new size, and the adapter is refreshed.
     */
    public void removeLoginPerson(int position) {
        loginPersonDao.deleteById(loginPersons.get(position).id);
        loginPersons.remove(position);
        updateLoginPersonVisibility();
        loginPersonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCodeError(String error) {
        // The dialog is stored in the shared dialog field so onDestroy can dismiss it if it is
        // still showing.
        super.onCodeError(error);
        String content = error;
        dialog = DialogUtils.createConfirmDialog(ECRegisterActivity.this, "", content, getResources().getString(R.string.determine), new DialogDismissOneListener(this));
        dialog.show();
    }

    @Override
    protected void onRequestFailed(String error) {
        // Same as onCodeError, but it uses a different dismiss listener.
        super.onRequestFailed(error);
        dialog = DialogUtils.createConfirmDialog(ECRegisterActivity.this, "", error, getResources().getString(R.string.determine), new DialogDismissTwoListener(this));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout must run before initListener and initDao, because both use the views and list
        // it sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xtauth_login);
        setShowFloatingButton(true);
        bindTitleBar(this);

        initLayout();
        initListener();
        initDao();

        mTitleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        mTitleBar.setLeftBtnStatus(View.GONE);
        if (0 == from) {
            //没有邀请
            inviterLayout.setVisibility(View.GONE);
            registerType = "normal";
        } else if (1 == from) {
            registerType = "invited";
            inviteToken = getIntent().getStringExtra("extra_token");

            if (qingExtraValue != null) {
                try {
                    Uri qingUri = Uri.parse(URLDecoder.decode(qingExtraValue, "UTF-8"));
                    if (inviteToken == null) {
                        inviteToken = qingUri.getQueryParameter("token");
                    }
                } catch (UnsupportedEncodingException e) {

                }
            }

            // With a token: forceFlag is cleared, the back icon is hidden, and a progress dialog
            // that ignores outside touches stays up while the inviter-info request runs. Without a
            // token: forceFlag is set, the back icon is shown and the inviter layout is hidden.
            if (inviteToken != null) {
                forceFlag = false;
                menuUserIcon.setVisibility(View.GONE);
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(getResources().getString(R.string.laoding_personinfo));
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

                JsonRequest request = ApiRequests.createInviterInfoRequest(inviteToken);
                InviterInfoCallback queryInviterCallback = new InviterInfoCallback(ECRegisterActivity.this);
                requestId = NetworkManager.getInstance().getRequestQueue().submit(request, ECRegisterActivity.this, queryInviterCallback);
            } else {
                forceFlag = true;
                menuUserIcon.setVisibility(View.VISIBLE);
                inviterLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy, and the error dialog is dismissed after
        // it.
        if (loginBgBitmap != null) {
            loginBgBitmap.recycle();
        }
        super.onDestroy();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Puts 1 under "ACTION_EXTRA_FROM".
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ECRegisterActivity.class);
        intent.putExtra("ACTION_EXTRA_FROM", 1);
        return intent;
    }

    /**
     * The DAO is created before the load starts, so removeLoginPerson always has one to delete
     * through.
     */
    private void initDao() {
        this.loginPersonDao = new LoginDao();
        loadLoginPersons();
    }

    @Override
    protected void onPreLogin() {
        // action must be set before openVerificationCode, which copies it into the bundle.
        super.onPreLogin();
        action = "register";
        openVerificationCode();
    }

    @Override
    public void openVerificationCode() {
        // Reuses the base class's bundle and opens the next screen with a slide-in animation.
        bundle.putString("mPhone", phone);
        bundle.putString("action", action);
        bundle.putString("from_register", registerType);
        ActivityNavigator.startActivityWithBundle(activity, ECVerificationCodeActivity.class, bundle);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initLayout() {
        // The area-code field is removed from the layout and the other-ways link is made invisible
        // (it still takes up space). The login-person list is inflated into its container, and the
        // next button starts disabled.
        super.initLayout();
        rootView = findViewById(R.id.root_view);
        topView = findViewById(R.id.topView);
        sloganLayout = findViewById(R.id.sloganLayout);

        nextButton = (Button) findViewById(R.id.btn_login_next);
        otherWaysLoginView = (TextView) findViewById(R.id.other_ways_login);
        otherWaysLoginView.setVisibility(View.INVISIBLE);

        areaCodeInput = (EditText) findViewById(R.id.areaCode_txt);
        areaCodeInput.setVisibility(View.GONE);

        phoneInput = (EditText) findViewById(R.id.reg_phone_number);
        phoneInput.requestFocus();
        userFooterImage = (ImageView) findViewById(R.id.imgUserFooter);
        portraitImage = (ImageView) findViewById(R.id.lg_portrait);


        loginListLayout = (RelativeLayout) findViewById(R.id.login_list_layout);
        loginPersonListView = getLayoutInflater().inflate(R.layout.loginperson_list, null);
        mListView = (ListView) loginPersonListView.findViewById(R.id.loginPersonList);
        loginListLayout.addView(loginPersonListView);

        loginBgBitmap = ImageUtils.loadBitmap(this, R.drawable.common_img_bg_normal);
        ImageView backgroundView = (ImageView) findViewById(R.id.login_bg);
        backgroundView.setImageBitmap(loginBgBitmap);

        menuUserIcon = findViewById(R.id.menu_left_iv_user_icon);
        inviterLayout = findViewById(R.id.login_inviter_layout);
        invitedPortrait = (ImageView) findViewById(R.id.lg_portrait_invited);
        inviterNameView = (TextView) findViewById(R.id.inviter_name);
        invitedNetworkView = (TextView) findViewById(R.id.invited_network);

        nextButton.setEnabled(false);

    }

    @Override
    protected void initListener() {
        // The root view gets two click listeners in turn; a View keeps only one, so only
        // HideDropdownKeyboardListener stays in effect. A keyboard-hide runs 100 ms after this
        // method.
        super.initListener();
        phoneInput.setOnEditorActionListener(this);
        mListView.setOnItemClickListener(new InviterItemClickListener(this));
        phoneInput.setOnClickListener(new HideDropdownListener(this));
        userFooterImage.setOnClickListener(new ToggleDropdownClickListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleBarLayoutListener(this));
        rootView.setOnClickListener(new HideKeyboardOnClickListener(this));
        mHandler.postDelayed(new HideKeyboardRunnable(this), 100L);
        otherWaysLoginView.setOnClickListener(new RegisterNextClickListener(this));
        nextButton.setOnClickListener(new RegisterClickListener(this));
        areaCodeInput.addTextChangedListener(new PhonePrefixWatcher(this));
        rootView.setOnClickListener(new HideDropdownKeyboardListener(this));
        phoneInput.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onResume() {
        // Marks the app visible on every resume.
        super.onResume();
        EContactApplication.markActivityVisible();
    }

}
