/*
 * Builds the "me" screen: the user's portrait, name and company, plus rows for switching or
 * creating a company, settings, feedback and recommendations. onCreateView inflates the layout,
 * loads the user's public accounts, wires every row to onClick and, when online, sends a
 * person-list request handled by SwitchCompanyCallback. onResume refreshes the user header on each
 * resume. The feedback row searches the public accounts loaded at view creation and opens the
 * first match through openAccount.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.GetPersonListRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.List;

/**
 * 我页面
 */

public class MeFragment extends KDBaseFragment implements OnClickListener {
    /**
     * 登录用户信息
     */
    private View userInfoView;
    /**
     * 切换企业
     */
    private View switchCompanyView;
    /**
     * 助手管理
     */
    private View assistanceView;
    /**
     * 创建企业
     */
    private View createCompanyView;
    /**
     * 设置
     */
    private View settingView;
    /**
     * 意见反馈
     */
    private View feedbackView;
    /**
     * 用户头像
     */
    private ImageView portraitView;
    /**
     * 用户姓名
     */
    private TextView nameView;
    /**
     * 企业名称
     */
    private TextView companyView;

    /**
     * Loaded in onCreateView; the feedback row searches it.
     */
    private List<PublicAccount> publicAccounts;

    /**
     * Opens SmsRecommendFragmentActivity when tapped.
     */
    private View recommendView;

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {

        // 刷新公司
        companyView.setText(ShellSession.getInstance().getLegacyToken());

        // 刷新用户头像
        String url = ImageLoaderUtils.appendSpecParam(UserPrefs.getUser().profileImageUrl, 180);
        // Runs from onResume, so the header reflects current user data every time the fragment
        // resumes.
        ImageLoaderUtils.displayRounded(mActivity, url, portraitView, R.drawable.common_img_userpic_normal, false, 10);
        // 刷新姓名
        nameView.setText(CurrentUser.get().name);
    }

    /**
     * 创建企业
     */
    private void createEnterprise() {

        // A bound phone must pass isPhoneNumber before an enterprise can be created; otherwise the
        // bind-phone dialog is shown instead.
        String phone = UserPrefs.getBindPhone();
        if (!StringUtils3.isPhoneNumber(phone)) {
            showBindPhoneDialog();
        } else {
            // The stored credential goes into the extras with the phone and a fromType marker for
            // CreateEnterpriseActivity.
            String password = ShellSession.getInstance().getCredential();
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("mPhone", phone);
            data.putString("password", password);
            data.putString("fromType", "moreActivity");
            intent.putExtras(data);
            intent.setClass(mActivity, CreateEnterpriseActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 获取到OpenToken。再去进行企业的调用一下
     */
    private void requestOpenToken() {
        // With no connection, nothing is sent and SwitchCompanyCallback is never invoked.
        if (AppUtils.DeviceUtils.isNetworkConnected()) {
            // 获取人员列表

            GetPersonListRequest request = new GetPersonListRequest();
            // The open token is read from HttpRemoter's static field; the reply is parsed into a
            // ContactListResponse and passed to the callback.
            request.setOpenToken(HttpRemoter.openToken);
            RequestHelper.send(request, new ContactListResponse(), new SwitchCompanyCallback(this));
        }

    }

    /**
     * 显示绑定手机窗口
     */
    private void showBindPhoneDialog() {
        // The later button goes to BindPhoneLaterListener and the bind-now button to
        // MobileBindClickListener.
        String message = getString(R.string.note4);
        DialogUtils.showAlertWithKeyListener(mActivity, getString(R.string.bind_phone), message,
                getString(R.string.yihou_say), new BindPhoneLaterListener(this), getString(R.string.bind_soon),
                new MobileBindClickListener(this), null);
    }

    /**
     * 打开公共号相关界面
     *
     * @param pa ：当前公共号
     */
    private void openAccount(PublicAccount pa) {
        // Non-members of the account get ChatActivity through startChat, while members open a
        // person chat by the account's public id.
        if (!pa.isInMember(CurrentUser.get().id)) {
            startChat(pa);
        } else {
            ActivityNavigator.openPersonChat(mActivity, pa.getName(), pa.getPublicId());
        }
    }

    /**
     * 初始化视图
     *
     * @param rootView ：根结点
     */
    private void initViews(View rootView) {
        // Every row view is bound to this fragment's onClick, which tells them apart by identity.
        userInfoView = rootView.findViewById(R.id.user_info_ll);
        switchCompanyView = rootView.findViewById(R.id.switch_company);
        assistanceView = rootView.findViewById(R.id.assistance_manager);
        createCompanyView = rootView.findViewById(R.id.create_company);
        settingView = rootView.findViewById(R.id.setting_ll);
        feedbackView = rootView.findViewById(R.id.feedback_ll);
        portraitView = (ImageView) rootView.findViewById(R.id.user_portrait_iv);
        nameView = (TextView) rootView.findViewById(R.id.username_tv);
        companyView = (TextView) rootView.findViewById(R.id.company_tv);

        recommendView = rootView.findViewById(R.id.recommend_ll);

        userInfoView.setOnClickListener(this);
        switchCompanyView.setOnClickListener(this);
        assistanceView.setOnClickListener(this);
        createCompanyView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
    }

    /**
     * The whole account object goes in the header extra, with its name as the title and its public
     * id as userId.
     */
    public void startChat(PublicAccount pa) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ChatActivity.class);
        intent.putExtra("header", pa);
        intent.putExtra("title", pa.getName());
        intent.putExtra("userId", pa.getPublicId());
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference to the fields set in initViews.
        if (v == userInfoView) {
            ActivityNavigator.openPersonalSettings(mActivity, "personal_label_drawer");
        } else if (v == switchCompanyView) {
            // 切换企业
            final Bundle extras = new Bundle();
            extras.putBoolean("extra_isfrom_setting", true);
            ActivityNavigator.startActivityWithBundle(mActivity, ECSelectCompanyActivity.class, extras);
        } else if (v == assistanceView) {
            // 助手管理：无操作
        } else if (v == createCompanyView) {
            // 创建企业
            createEnterprise();
            // The event is logged even when the bind-phone dialog appears instead of the create
            // screen.
            AnalyticsHelper.logEvent(mActivity, "menu_register");
        } else if (v == settingView) {
            // Clears the drawer's unlock-new flag before the settings screen opens.
            AppSettings.setDrawerContentUnlockNew(false);
            ActivityNavigator.startActivitySimple(mActivity, FeatureSettingFragment.class);
            AnalyticsHelper.logEvent(mActivity, "menu_set");
        } else if (v == feedbackView) {
            // 帮助与反馈
            for (PublicAccount pa : publicAccounts)
                if (pa.getPublicId().equalsIgnoreCase("XT-10000")) {
                    // Only the first account whose id matches, ignoring case, is opened.
                    openAccount(pa);
                    break;
                }
            // Logged whether or not a matching account was found.
            AnalyticsHelper.logEvent(mActivity, "feedback_open");
        } else if (v == recommendView) {
            ActivityNavigator.startActivitySimple(mActivity, SmsRecommendFragmentActivity.class);
            AnalyticsHelper.logEvent(mActivity, "recommend_open");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fag_myself, container, false);
        // Accounts are read before the views are wired, so the feedback row can use them on the
        // first click.
        publicAccounts = CurrentUser.getPublicAccounts(mActivity);
        initViews(rootView);
        // 获取到OpenToken。再去进行企业的调用一下
        requestOpenToken();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, not only on first creation.
        refreshUserInfo();
    }

    @Override
    public void onShowInParentActivity(Activity activity) {
        super.onShowInParentActivity(activity);
    }

}
