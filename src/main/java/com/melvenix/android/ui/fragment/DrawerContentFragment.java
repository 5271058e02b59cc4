/*
 * Runs the home screen's side drawer: a header with the current user, a sliding company list with
 * unread marks, and a menu list. onCreateView builds the views and starts CompanyListLoadTask;
 * onCompanyListLoaded then asks the server for the current list when the network is up.
 * notifyDataSetChanged recomputes the unread badges off the main thread, and its loadingCompanies
 * flag keeps a call made while one runs from starting another. The package-level fields
 * (companyList, unreadCountMap, hasUnread, loadingCompanies, isDrawerClosed) are shared with the
 * listener and callback classes that call back into this fragment. unreadListener gets message-hub
 * updates only between onResume and onPause.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.melvenix.android.dailog.MultiDirectionSlidingDrawer;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;
import com.melvenix.android.ui.activity.SwitchTeamAccountActivity;
import com.melvenix.android.ui.adapter.CompanyListAdapter;
import com.melvenix.android.ui.adapter.DrawerMenuAdapter;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.EnterpriseUnreadCountResponse;
import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.GetPersonListRequest;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页侧滑菜单：当前用户、可切换的企业列表（带未读数）和功能菜单
 */
public class DrawerContentFragment extends KDBaseFragment {

    /**
     * 企业列表，加载前为 null
     */
    List<OpenContactModel> companyList;

    /**
     * 各企业身份的未读数，键为企业身份的 userId
     */
    Map<String, EnterpriseUnreadCountResponse.UnreadCountEntry> unreadCountMap;

    /**
     * Read once in onCreateView, before initViews, and not reloaded on resume.
     */
    List<PublicAccount> publicAccounts;

    /**
     * Its items are OpenContactModel objects; selectItem casts getItem results to that type, so
     * any other item type fails there.
     */
    CompanyListAdapter companyAdapter;

    /**
     * True while the unread badges are being computed.
     */
    boolean loadingCompanies = false;

    /**
     * Whether some company other than the shown ones has unread messages.
     */
    boolean hasUnread = false;

    /**
     * Starts true; onShowInParentActivity opens the drawer only while this is true.
     */
    boolean isDrawerClosed = true;

    /**
     * The company drawer opens by itself the next time this fragment is shown.
     */
    private boolean autoExpand = false;

    /**
     * These view fields stay null until initViews runs, which is why refreshUserInfo,
     * setEmptyState, hideLoading and updateBadges check for null first.
     */
    private MultiDirectionSlidingDrawer companyDrawer;
    private ListView companyListView;
    private View emptyView;
    private View loadingView;
    private ImageView unreadMark;
    private ImageView portraitView;
    private TextView nameView;
    private TextView companyNameView;

    /**
     * One instance is kept for the fragment's life, so unregisterListener in onPause removes the
     * same object that onResume registered.
     */
    private final CompanyListCallback unreadListener = new CompanyListCallback(this);

    public static DrawerContentFragment newInstance() {
        return new DrawerContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_content, container, false);
        // Loaded before initViews builds the views.
        publicAccounts = CurrentUser.getPublicAccounts(mActivity);
        initViews(rootView);
        // Started after initViews, so the adapter and list views that its results may update
        // already exist.
        new CompanyListLoadTask(this, true).execute();
        return rootView;
    }

    private void initViews(View rootView) {
        View personalLabel = rootView.findViewById(R.id.drawer_personal_label);
        personalLabel.setOnClickListener(new PersonalLabelClickListener(this));
        portraitView = (ImageView) rootView.findViewById(R.id.drawer_iv_portrait);
        nameView = (TextView) rootView.findViewById(R.id.drawer_tv_name);
        companyNameView = (TextView) rootView.findViewById(R.id.drawer_tv_company);
        unreadMark = (ImageView) rootView.findViewById(R.id.drawer_iv_company_unread);

        companyDrawer = (MultiDirectionSlidingDrawer) rootView.findViewById(R.id.drawer_company_sliding);
        companyDrawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
        companyDrawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
        rootView.findViewById(R.id.drawer_company_switch).setOnClickListener(new DrawerButtonClickListener(this));

        companyListView = (ListView) rootView.findViewById(R.id.drawer_company_list);
        companyAdapter = new CompanyListAdapter(mActivity);
        // The adapter starts empty; the company list fills it later.
        companyListView.setAdapter(companyAdapter);
        companyListView.setOnItemClickListener(new DrawerItemClickListener(this));
        // The empty and loading views are switched by setEmptyState, notifyDataSetChanged and
        // hideLoading.
        emptyView = rootView.findViewById(R.id.drawer_company_empty);
        loadingView = rootView.findViewById(R.id.drawer_company_loading);

        ListView menuListView = (ListView) rootView.findViewById(R.id.drawer_menu_list);
        // The menu is built once per view; the team switch row depends on the preference at this
        // moment, and a later change shows only after the view is rebuilt.
        menuListView.setAdapter(new DrawerMenuAdapter(mActivity, createMenuItems()));
        menuListView.setOnItemClickListener(new DrawerMenuItemClickListener(this));
    }

    /**
     * Each row's icon id is also its view id, which DrawerMenuItemClickListener switches on.
     */
    private ArrayList<TimelineMenuItem> createMenuItems() {
        ArrayList<TimelineMenuItem> items = new ArrayList<TimelineMenuItem>();
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_search, R.drawable.menu_img_search_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_todo, R.drawable.menu_img_todo_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_assistance, R.drawable.menu_img_assistance_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_invite, R.drawable.menu_img_invite_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.recommend, R.drawable.menu_img_tuijian_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_create, R.drawable.menu_img_create_normal));
        // Only accounts with team accounts get the switch row.
        if (!StringUtil.isBlank(ShellPreferences.getInstance().getStringOrEmpty("switch_team_account"))) {
            // When this row is added, the rows after it move down one position, so the id, not the
            // position, names each row.
            items.add(new TimelineMenuItem(mActivity, R.string.menu_left_my_team, R.drawable.switch_team_account));
        }
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_sthnew, R.drawable.menu_img_sthnew_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.feedback, R.drawable.menu_img_feedback_normal));
        items.add(new TimelineMenuItem(mActivity, R.string.drawer_menu_setting, R.drawable.menu_img_setting_normal));
        return items;
    }

    private void refreshUserInfo() {
        // onResume and onShowInParentActivity both call this, possibly before the view exists; a
        // null nameView means initViews has not run.
        if (nameView == null) {
            return;
        }
        String url = ImageLoaderUtils.appendSpecParam(UserPrefs.getUser().profileImageUrl, 180);
        ImageLoaderUtils.displayRounded(mActivity, url, portraitView, R.drawable.common_img_userpic_normal, false, 10);
        // The name comes from CurrentUser while the portrait URL comes from UserPrefs' stored
        // user, two separate stores.
        nameView.setText(CurrentUser.get().name);
        companyNameView.setText(ShellSession.getInstance().getLegacyToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so name or portrait changes made on other screens show on
        // return.
        refreshUserInfo();
        MessageServiceHub.registerListener(unreadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, no unread updates reach unreadListener.
        MessageServiceHub.unregisterListener(unreadListener);
    }

    @Override
    public void onShowInParentActivity(Activity activity) {
        super.onShowInParentActivity(activity);
        refreshUserInfo();
        // autoExpand is cleared only when the drawer exists, so a request made before the view is
        // built waits for a later showing. Once cleared it acts at most once per
        // setAutoExpand(true), and if the drawer is already open the flag is still used up.
        if (autoExpand && companyDrawer != null) {
            autoExpand = false;
            if (isDrawerClosed) {
                companyDrawer.animateOpen();
            }
        }
    }

    public void setAutoExpand(boolean autoExpand) {
        // Only the next onShowInParentActivity with a built view acts on this.
        this.autoExpand = autoExpand;
    }

    /**
     * 展开或收起企业列表
     */
    final void toggleDrawer() {
        // Opens a closed drawer or closes an open one, with animation.
        companyDrawer.animateToggle();
    }

    /**
     * Recomputes the unread badges off the main thread; UnreadCountCallback then shows the list.
     */
    final void notifyDataSetChanged() {
        // The empty state updates on every call, even when the badge work below is skipped; a null
        // or empty companyList shows the empty view.
        setEmptyState(companyList != null && !companyList.isEmpty());
        // Until loadingCompanies goes back to false, every later call returns here and only
        // updates the empty state.
        if (loadingCompanies) {
            return;
        }
        loadingCompanies = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The result reaches UnreadCountCallback; the loading view stays visible until hideLoading
        // runs.
        AsyncExecutor.execute(null, new UnreadCountCallback(this), mActivity);
    }

    /**
     * hasCompanies false shows the empty view instead of the list.
     */
    final void setEmptyState(boolean hasCompanies) {
        // Before initViews nothing changes; companyListView is set in the same initViews, so it is
        // non-null whenever emptyView is.
        if (emptyView == null) {
            return;
        }
        // Example: hasCompanies false makes emptyView VISIBLE and the list GONE; true does the
        // reverse.
        emptyView.setVisibility(hasCompanies ? View.GONE : View.VISIBLE);
        companyListView.setVisibility(hasCompanies ? View.VISIBLE : View.GONE);
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The mark beside the switch button shows while any company has unread messages.
     */
    final void updateBadges() {
        // hasUnread is read as it stands, so callers must set it before calling.
        if (unreadMark != null) {
            unreadMark.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The cached list is shown; now ask the server for the current one.
     */
    final void onCompanyListLoaded() {
        // Offline, no request goes out and the cached list stays; nothing here retries.
        if (AppUtils.DeviceUtils.isNetworkConnected()) {
            GetPersonListRequest request = new GetPersonListRequest();
            // The token is the static HttpRemoter.openToken as it is at send time.
            request.setOpenToken(HttpRemoter.openToken);
            RequestHelper.send(request, new ContactListResponse(), new CompanyListLoadCallback(this));
        }
    }

    /**
     * 切换到所选企业；当前企业只收起列表，待审核的企业只提示
     */
    final void selectItem(int position) {
        OpenContactModel company = (OpenContactModel) companyAdapter.getItem(position);
        // Example: userOpenId "u1" and company id "e2" give "u1e2", which is compared with the
        // stored "switch_company_current"; a match means the tapped company is the current one, so
        // the drawer only closes.
        String companyKey = AppGlobals.userOpenId + company.id;
        if (companyKey.equals(ShellPreferences.getInstance().getString("switch_company_current"))) {
            companyDrawer.animateClose();
            return;
        }
        // Status 3 shows the pending-audit alert, whose confirm button only dismisses it; no
        // switch happens.
        if (company.status == 3) {
            DialogUtils.showAlert(mActivity, getString(R.string.tip), getString(R.string.pending_audit),
                    getString(R.string.confirm), new DrawerDialogDismissListener(this), null, null, null, null);
            return;
        }
        Bundle bundle = new Bundle();
        // SwitchCompanyActivity receives only the company id, under "eid".
        bundle.putString("eid", company.id);
        ActivityNavigator.startActivityWithBundle(mActivity, SwitchCompanyActivity.class, bundle);
    }

    final void switchTeamAccount() {
        ActivityNavigator.startActivitySimple(mActivity, SwitchTeamAccountActivity.class);
    }

    /**
     * Members open a person chat by public id; others see the account's own chat screen.
     */
    final void openPublicAccount(PublicAccount pa) {
        // Membership is tested with the current user's id.
        if (pa.isInMember(CurrentUser.get().id)) {
            ActivityNavigator.openPersonChat(mActivity, pa.getName(), pa.getPublicId());
            return;
        }
        // For non-members, ChatActivity gets the whole account under "header", plus its name and
        // public id.
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("header", pa);
        intent.putExtra("title", pa.getName());
        intent.putExtra("userId", pa.getPublicId());
        startActivity(intent);
    }

    /**
     * 创建企业，需要先绑定手机号
     */
    final void openRegister() {
        String phone = UserPrefs.getBindPhone();
        // A bound phone that fails StringUtils3.isPhoneNumber shows the bind-phone alert and
        // starts nothing.
        if (!StringUtils3.isPhoneNumber(phone)) {
            DialogUtils.showAlert(mActivity, getString(R.string.bind_phone), getString(R.string.note4),
                    getString(R.string.confirm), new DrawerDialogDismissListener(this), null, null, null, null);
            return;
        }
        Intent intent = new Intent(mActivity, CreateEnterpriseActivity.class);
        // The phone, the session credential and a fromType of "moreActivity" go to
        // CreateEnterpriseActivity.
        intent.putExtra("mPhone", phone);
        intent.putExtra("password", ShellSession.getInstance().getCredential());
        intent.putExtra("fromType", "moreActivity");
        startActivity(intent);
    }
}
