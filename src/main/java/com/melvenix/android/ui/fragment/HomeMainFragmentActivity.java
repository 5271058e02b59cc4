package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.zenleMex.checkin.receiver.CheckinRemindReceiver;
import com.zenleMex.checkin.storage.SignRemindDao;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.Network;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.push.PushStatus;
import com.melvenix.android.push.PushUtils;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;
import com.melvenix.android.ui.adapter.GridMenuAdapter;
import com.melvenix.android.ui.agvoice.AgoraPushManager;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.ui.push.PushHelper;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.melvenix.android.ui.view.DragGridView;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.unlockgesture.ZdLockService;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.PushMessageRouter;
import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.search.PersonSearcher;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.invites.InvitesColleaguesActivity;
import com.dornemex.eas.eclite.ui.login.ECSetPwdActivity;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.view.JobFragment;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsFragment;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeMainFragmentActivity extends SwipeBackActivity2 {

    boolean isFlagSet;

    String currentFragmentTag = "";

    private static HomeMainFragmentActivity currentInstance = null;
    private DrawerLayout mDrawerLayout;

    private DrawerContentFragment drawerContentFragment;

    private View tabAppEditView;

    private DragGridView footerGridMenu;
    List<TabItem> footerMenuItems;
    GridMenuAdapter footerMenuAdapter;
    private int selectedMenuIndex = 0;

    private static ShellSession sessionManager = ShellSession.getInstance();

    private int inviteCount = 0;
    private int lastNetworkState = -1;
    private boolean isPartnerAccount = false;

    public View getTabAppEditView() {
        return tabAppEditView;
    }

    public DragGridView getFooterGridMenu() {
        return footerGridMenu;
    }

    /**
     * 清空图片等缓存
     */
    private void clearTempFiles() {
        File file = new File(ImageLoaderUtils.getOrCreateCacheDir(DeviceInfo
                .getAppContext(), ".tempfile").getAbsolutePath());
        if (file.isFile())
            file.delete();
        else if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list == null || list.length == 0)
                file.delete();
            else {
                for (int i = 0; i < list.length; i++)
                    list[i].delete();
                file.delete();
            }
        }
    }


    private void showDrawerContent() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        drawerContentFragment = DrawerContentFragment.newInstance();
        fragmentTransaction.replace(R.id.drawer_rl, drawerContentFragment, "drawer_content_fragment");

        fragmentTransaction.commit();
    }

    private void clearLoginState() {
        LoginFlowUtil.getInstance().setLoginFlag(false);
    }


    public static void finishMainActivity() {
        if (currentInstance != null) {
            Logger.logInfoWithTag("finish",
                    "mHomeMainFragmentActivity要关闭");
            currentInstance.finish();
            currentInstance = null;
        } else {
            Logger.logInfoWithTag("finish",
                    "mHomeMainFragmentActivity是空的");
        }
    }

    private void startBackgroundTasks() {
        Thread serviceInitThread = new Thread(new HomeMainServiceInitTask(this));
        serviceInitThread.start();
        PersonSearcher.getInstance().attach(this);
    }

    private void syncOpenTokens() {
        String token = ShellPreferences.getInstance().getOpenToken();
        String empServerUrl = ShellPreferences2.getInstance().getServerUrl();
        String customerNo = ShellPreferences.getInstance().getLatestCustomerNo();
        if (StringUtil.isBlank(token) || StringUtil.isBlank(empServerUrl)) {
            return;
        }

        HttpRemoter.setEmpServerUrl(empServerUrl);
        HttpRemoter.setOpenToken(token);
        HttpRemoter.setCustomer3gNo(customerNo);
    }

    private void scheduleCheckinReminder() {
        RemindSetting detail = SignRemindDao.getInstance().findActiveRemind(true,
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, CheckinRemindReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        if (detail != null) {
            Calendar now = Calendar.getInstance();
            int second = now.get(Calendar.SECOND);
            now.add(Calendar.SECOND, 60 - second);
            am.setRepeating(AlarmManager.RTC, now.getTimeInMillis(), 60 * 1000, pi);
        } else {
            am.cancel(pi);
        }
    }


    public static Activity getCurrentActivity() {
        return currentInstance;
    }

    /**
     * Makes the given home screen the one getCurrentActivity and finishMainActivity act on.
     */
    private static void registerActivity(HomeMainFragmentActivity activity) {
        currentInstance = activity;
    }

    /**
     * Called by the launcher before a new start, so no home screen left from an earlier run is
     * still held or finished later.
     */
    public static void clearStaticState() {
        currentInstance = null;
    }

    private void removeAllFragments() {
        List<Fragment> all = getSupportFragmentManager().getFragments();
        if (all != null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            for (Fragment fragment : all) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
    }

    private void loadNetworkData() {
        FormPostRequest r = ApiRequests.wakeUser();
        NetworkManager.getInstance().getLimitedEngine().execute(r, this,
                new HomeMainNoopCallback(this));
    }

    private void initDrawerLayout() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        showDrawerContent();
        handleLaunchIntent(getIntent());
    }

    private void clearPushNotifications() {
        NotificationHelper.getNotificationManager().cancelAll();
        MiPushClient.clearNotification(this);
    }

    private void setupFooterPopup() {
        final DoubleTapGestureDetector gestureDetector =
                new DoubleTapGestureDetector(this,
                        new HomeMainGestureListener(this));
        gestureDetector.setTapCallback(new HomeMainTabListener(this));
        footerMenuAdapter.setTouchListener(gestureDetector);
    }

    private void completeRefresh(KDBaseFragment f) {
        if (f == null) {
            return;
        }
        PullToRefreshLayout layout = f.getPullToRefreshLayout();
        if (layout != null) {
            layout.setRefreshComplete();
        }
    }


    private void loadGroupThenOpenChat(final String groupId, Bundle intentData) {
        AsyncExecutor.executeDefault(null, new HomeMainGroupInfoTask(this, intentData, groupId));
    }

    private CommunityInfo unreadStatus;

    private void updateMenuBadges(CommunityInfo unreadStatus) {
        if (unreadStatus.hasPublicStatus()
                || unreadStatus.getInbox_count() > 0) {
            footerMenuAdapter
                    .updateUnreadCount(footerMenuAdapter.findPositionByStrRid(
                            R.string.footer_menu_discovery), 9, 1);
        } else {
            footerMenuAdapter
                    .updateUnreadCount(footerMenuAdapter.findPositionByStrRid(
                            R.string.footer_menu_discovery), 0, 1);
        }
        if (AppSession.getLastGroupMsgTime() > 0) {
            footerMenuAdapter
                    .updateUnreadCount(footerMenuAdapter.findPositionByStrRid(R.string.footer_menu_message),
                            AppSession.getLastGroupMsgTime(), 1);
        } else {
            footerMenuAdapter
                    .updateUnreadCount(footerMenuAdapter.findPositionByStrRid(R.string.footer_menu_message), 0, 1);
        }
    }

    private void computeInviteCount(CommunityInfo unreadStatus) {
        List<Network> networks = Network.getNetwroks("ALL");
        inviteCount = 0;
        if (unreadStatus == null
                || networks == null
                || unreadStatus.getCommunityNotices() == null) {
            return;
        }

        inviteCount = (int) unreadStatus.getInvite_count();

        for (Network n : networks) {
            if (n == null) {
                continue;
            }
            String domain = n.getSub_domain_name();
            if (unreadStatus.getCommunityNotices().get(domain) == null) {
                continue;
            }
            inviteCount += unreadStatus.getCommunityNotices().get(domain);
        }
    }

    View tipsTopView = null;
    private ImageView tipsTopCloseView = null;

    private void initView() {
        tipsTopView = findViewById(R.id.tips_top_rl);
        tipsTopCloseView = (ImageView) findViewById(R.id.tips_top_iv_close);
        tabAppEditView = findViewById(R.id.ll_app_tab_edit);

        tipsTopCloseView.setOnClickListener(new HomeMainHideClickListener(this));

        footerGridMenu = (DragGridView) findViewById(R.id.footer_grid_menu);
        footerGridMenu.setIsCanDrag(false);
        footerMenuItems = new ArrayList<TabItem>();
        footerMenuAdapter = new GridMenuAdapter(this, footerMenuItems);

        footerMenuAdapter.setEditable(false);

        setupFooterPopup();
        footerGridMenu.setSelector(new ColorDrawable(0));
        footerGridMenu.setOnChangingListener(new HomeMainDragListener(this));
        footerGridMenu.setOnChangedListener(new HomeMainDataChangeListener(this));
        //点击底部menu的监听
        footerGridMenu.setOnItemClickListener(new HomeMainTabItemClickListener(this));

        buildFooterMenuItems(0);

        footerGridMenu.setNumColumns(footerMenuItems.size());
        footerGridMenu.setAdapter(footerMenuAdapter);
        footerMenuAdapter.notifyDataSetChanged();
        switchFragment(footerMenuAdapter.getSelectedIndex());

        if (footerMenuItems.get(footerMenuAdapter.getSelectedIndex()).itemStrRid != R.string.footer_menu_message) {
            KDBaseFragment newFragment = new NewMsgFragment();
            addFragmentThenHide(R.id.homemain_content_ly_layout, newFragment, getString(R.string.footer_menu_message));
        }
    }

    private final boolean enabledFlag = true;
    private final int[] footerMenuTitleRes = new int[]{
            R.string.footer_menu_message, R.string.footer_menu_job,
            R.string.footer_menu_app, R.string.footer_menu_discovery,
            R.string.footer_menu_college, R.string.footer_menu_me};

    private final int[] footerMenuIconNormal = new int[]{
            R.drawable.toolbar_btn_message_normal,
            R.drawable.toolbar_btn_work_normal,
            R.drawable.toolbar_btn_app_normal,
            R.drawable.toolbar_btn_find_normal,
            R.drawable.toolbar_btn_address_normal,
            R.drawable.toolbar_img_me_normal};

    private final int[] footerMenuIconFocus = new int[]{
            R.drawable.toolbar_btn_message_focus,
            R.drawable.toolbar_btn_work_focus,
            R.drawable.toolbar_btn_app_focus,
            R.drawable.toolbar_btn_find_focus,
            R.drawable.toolbar_btn_address_focus,
            R.drawable.toolbar_img_me_down};

    private void buildFooterMenuItems(int selectedIndex) {

        List<TabItem> orgList = null;
        if (footerMenuAdapter != null) {
            orgList = footerMenuAdapter.getSortList();
        }
        if (orgList == null || orgList.size() == 0) {
            orgList = new ArrayList<TabItem>();

            for (int i = 0; i < footerMenuTitleRes.length; i++) {
                TabItem item = new TabItem();
                item.orgPosition = i;
                item.itemSelected = selectedIndex == i;
                orgList.add(item);
            }
        }

        footerMenuItems.clear();

        for (TabItem item : orgList) {
            if (item.itemHided)
                continue;
            item.iconNormalRid = footerMenuIconNormal[item.orgPosition];
            item.iconDownRid = footerMenuIconFocus[item.orgPosition];
            item.itemStrRid = footerMenuTitleRes[item.orgPosition];
            item.itemStr = getResources().getString(item.itemStrRid);
            if (item.itemStrRid == R.string.footer_menu_job) {
                try {
                    if (!StringUtil.isBlank(ShellSession.getInstance().getCustomFlag())
                            && !"0".equals(ShellSession.getInstance().getCustomFlag())) {
                        String[] customIds = ShellSession.getInstance().getCustomFlag().split(",");
                        item.itemStr = (customIds.length > 1 && !StringUtil.isBlank(customIds[1])) ? customIds[1].substring(0, customIds[1].length() > 4 ? 4 : customIds[1].length()) : getResources().getString(item.itemStrRid);
                    } else {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
            }

            if ((isPartnerAccount && item.itemStrRid == R.string.footer_menu_discovery) || item.itemStrRid == R.string.footer_menu_me)
                continue;
            footerMenuItems.add(item);
        }
    }

    final void switchFragment(int menuIndex) {
        KDBaseFragment originalFragment = (KDBaseFragment) getFragment(currentFragmentTag);
        KDBaseFragment toFragment = (KDBaseFragment) getFragment(getString(footerMenuItems.get(menuIndex).itemStrRid));

        // Optimization: if targeting the currently visible fragment: just invoke onShowRepeat and exit
        if (originalFragment != null && originalFragment == toFragment) {
            originalFragment.onShowRepeat(this);
            return;
        }

        completeRefresh(originalFragment);
        if (toFragment == null) {
            switch (footerMenuItems.get(menuIndex).itemStrRid) {
                case R.string.footer_menu_app:
                    Logger.logInfoWithTag("Menu", "FooterMenuView.TYPE_APP");
                    toFragment = new XTApplicationFragment();
                    AnalyticsHelper.logEvent(this, "bottombar_app");
                    break;
                case R.string.footer_menu_college:
                    Logger.logInfoWithTag("Menu", "FooterMenuView.TYPE_COLLEGE");
                    toFragment = new XTColleagueFragment();
                    AnalyticsHelper.logEvent(this, "bottombar_contact");
                    break;
                case R.string.footer_menu_discovery:
                    Logger.logInfoWithTag("Menu", "FooterMenuView.TYPE_STATUS");
                    toFragment = DiscoverFragment.newInstance();
                    AnalyticsHelper.logEvent(this, "bottombar_discover");
                    break;
                case R.string.footer_menu_job:
                    toFragment = new JobFragment();
                    break;
                case R.string.footer_menu_me:
                    Logger.logInfoWithTag("Menu", "FooterMenuView.TYPE_ME");
                    toFragment = new MeFragment();
                    break;
                case R.string.footer_menu_message:
                    Logger.logInfoWithTag("Menu", "FooterMenuView.TYPE_MESSAGE");
                    toFragment = new NewMsgFragment();
                    AnalyticsHelper.logEvent(this, "bottombar_session");
                    break;
                default:
                    break;
            }
        }

        updateTitleForTab(footerMenuItems.get(menuIndex).itemStrRid);
        changeFragment(R.id.homemain_content_ly_layout,
                originalFragment, toFragment, getString(footerMenuItems.get(menuIndex).itemStrRid));
        toFragment.onShowInParentActivity(this);
        currentFragmentTag = getString(footerMenuItems.get(menuIndex).itemStrRid);
        selectedMenuIndex = menuIndex;
        if(originalFragment != null && originalFragment instanceof XTApplicationFragment){
            ((XTApplicationFragment) originalFragment).onTabReselected();
        }
    }


    private void startService() {
        GetUnreadService.launchService(getApplicationContext());
        if (AppSettings.getUserToken() != null && !AppSettings.getUserToken().equals(UserPrefs.getToken())) {
            AppSettings.setLocked(false);
        } else {
            if (AppSettings.isLocked()) {
                ZdLockService.startLockService(getApplicationContext());
            }
        }
        AppSettings.setSwitchCompany(false);
    }

    private void handleLaunchIntent(Intent intent) {
        String from = intent.getStringExtra("from");
        String qingWebView = intent.getStringExtra("qing");

        if (!StringUtil.isBlank(qingWebView)) {
            Intent i = new Intent(this, NewsWebViewActivity.class);
            if (qingWebView.startsWith("http://") || qingWebView.startsWith("https://")
                    || qingWebView.startsWith("http%3A%2F%2F")
                    || qingWebView.startsWith("https%3A%2F%2F")) {
                i.putExtra("webviewUrl", qingWebView);
            } else {
                i.putExtra("webviewUrl", "http://" + qingWebView);
            }
            startActivity(i);
        } else if ("invite".equals(from)) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
            drawerContentFragment.setAutoExpand(true);
        }
    }


    private long lastUpgradeCallTime = -1;

    private void handleUpgradeIntent(Intent intent) {
        long upgrade_call_time = intent.getLongExtra("upgrade_call_time", -1);
        if (upgrade_call_time > 0 && upgrade_call_time != lastUpgradeCallTime) {
            this.lastUpgradeCallTime = upgrade_call_time;
            // 提示版本升级
            UpdateChecker.checkForceUpdate(this);
        }
    }


    private void handlePushIntent(Intent intent) {
        String networkId = intent.getStringExtra("eid");
        String groupId = intent.getStringExtra("groupId");
        String msgId = intent.getStringExtra("msgId");
        String recieverOpenId = intent.getStringExtra("recieverOpenId");
        boolean isBackForNotify = intent.getBooleanExtra("to_switch_company",
                false);
        // 如果是点击通知消息过来,先判断切换company，不能提前进入聊天
        PushMessage2 pushMessage = (PushMessage2) intent.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
        if (StringUtil.isBlank(networkId)) {
            if (pushMessage != null) {
                networkId = pushMessage.networkId;
            }
        }
        if (!isBackForNotify && !StringUtils2.isBlank(networkId)) {
            String currentUserAndcompany = ShellPreferences.getInstance()
                    .getStringValue("switch_company_current");
            if (!(AppGlobals.userOpenId + networkId)
                    .equals(currentUserAndcompany)) {
                intent.setClass(this, SwitchCompanyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("eid", networkId);
                if (!StringUtil.isBlank(groupId) && !StringUtil.isBlank(msgId)
                        && !StringUtil.isBlank(recieverOpenId)) {
                    bundle.putString("groupId", groupId);
                    bundle.putString("msgId", msgId);
                    bundle.putString("recieverOpenId", recieverOpenId);
                }
                bundle.putBoolean("to_switch_company", true);
                bundle.putSerializable("NOTIFICATION_BAIDU_PUSH_MESSAGE", pushMessage);
                bundle.putInt("fromWhere", 1);
                ActivityNavigator.startActivityWithBundle(this,
                        SwitchCompanyActivity.class, bundle);
                finish();
            } else {
                // 如果是同个userId+networkId，则不用切换company
                if (null != pushMessage && (pushMessage.isMultiTalkMode())) {
                    new AgoraPushManager(this).notify(pushMessage);
                    return;
                }
                if (!StringUtil.isBlank(groupId) && !StringUtil.isBlank(msgId) && CurrentUser.get().openId.equals(recieverOpenId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupId);
                    bundle.putString("msgId", msgId);
                    GroupInfo info = GroupCacheItem.loadGroup(groupId,"");
                    if (info ==null || StringUtil.isBlank(info.groupName)) {
                        loadGroupThenOpenChat(groupId, bundle);
                    } else {
                        ActivityNavigator.startActivityWithBundle(this,ChatActivity.class, bundle);
                    }
                }else {
                    PushMessageRouter.routeIntent(this, intent);
                }


            }
        }
    }

    public boolean moveToBackground() {
        return moveTaskToBack(true);
    }


    public void checkAppUpdate() {
        UpdateChecker.checkUpdate(this, new HomeMainUpdateCallback(this));
    }


    public int getFooterMenuHeight() {
        return footerGridMenu != null ? footerGridMenu.getMeasuredHeight() : 0;
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
            drawerContentFragment.onShowInParentActivity(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean rtnValue = false;

        // listen for back button
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            KDBaseFragment fragment = (KDBaseFragment) getFragment(currentFragmentTag);
            if (fragment instanceof JobFragment) {
                JobFragment jobFragment = (JobFragment) fragment;
                if (jobFragment.goBackIfPossible()) {
                    rtnValue = true;
                } else if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    rtnValue = true;
                } else if (currentFragmentTag.equals(getString(R.string.footer_menu_app))) {
                    ((XTApplicationFragment) getFragment(currentFragmentTag)).handleBack();
                    rtnValue = true;
                } else {
                    moveToBackground();
                    rtnValue = true;
                }
            } else if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                rtnValue = true;
            } else if (currentFragmentTag.equals(getString(R.string.footer_menu_app))) {
                ((XTApplicationFragment) getFragment(currentFragmentTag)).handleBack();
                rtnValue = true;
            } else {
                moveToBackground();
                rtnValue = true;
            }
        } else {
            rtnValue = super.dispatchKeyEvent(event);
        }
        return rtnValue;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    @Override
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTopCenterStatus(View.VISIBLE);
        mTitleBar.setIconDownListStatus(View.VISIBLE);
        mTitleBar.setPopUpBtnStatus(View.GONE);
        mTitleBar.setLeftBtnIcon(R.drawable.selector_common_btn_menu);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_eidt);
        mTitleBar.setPopUpBtnIcon(R.drawable.common_btn_more_normal);
        mTitleBar.setTopTitle(TimelineType.publicTimeline.getDisplayName());
        inviteCount = 0;

        mTitleBar.setTopLeftClickListener(new HomeMainActionClickListener(this));
        mTitleBar.setTopRightClickListener(new HomeMainPostClickListener(this));
        mTitleBar.setTopPopClickListener(new HomeMainPopUpClickListener(this));
    }

    // accepts plain tab indices as well as title resource ids
    public void updateTitleForTab(int menuTitle) {
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setPopUpBtnStatus(View.GONE);
        switch (menuTitle) {
            case R.string.footer_menu_message:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_message);
                break;
            case R.string.footer_menu_discovery:
                mTitleBar.setTopTitle(R.string.footer_menu_discovery);
                break;
            case 0:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_message);
                break;
            case 1:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_app);
                break;
            case R.string.footer_menu_job:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(footerMenuItems.get(1).itemStr);
                break;
            case R.string.footer_menu_app:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_app);
                break;
            case 3:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_college);
                break;
            case R.string.footer_menu_college:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_college);
                break;
            case R.string.footer_menu_me:
                mTitleBar.setTopCenterStatus(View.GONE);
                mTitleBar.setIconDownListStatus(View.GONE);
                mTitleBar.setTopTitle(R.string.footer_menu_me);
                break;
            default:
                break;

        }
    }

    public void setTopLeftBadge(int count) {
        View leftBtn = mTitleBar.getTopLeftBtn();
        BadgeView badgeView = null;
        Object tag = leftBtn.getTag();
        if (tag == null) {
            badgeView = new BadgeView(this, leftBtn);
            badgeView.setBadgePosition(2);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBackgroundResource(R.drawable.common_img_new_normal);
            leftBtn.setTag(badgeView);
        } else {
            badgeView = (BadgeView) tag;
        }
        if (count > 0) {
            String countStr = count > 99 ? "99+" : String.valueOf(count);
            badgeView.setText(countStr);
            badgeView.setTextSize(10);
            badgeView.showNormalIcon(0);
        } else {
            badgeView.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int schemeType, Intent intent) {
        super.onActivityResult(requestCode, schemeType, intent);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || fragment.isHidden()) {
                continue;
            }
            if (fragment instanceof JsFragment) {
                JsFragment jff = (JsFragment) fragment;
                jff.onActivityResult(requestCode, schemeType, intent);
            }
        }
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("---=-=-=-=--=-=-==");
            String action = intent.getAction();
            if (action.equals("com.melvenix.language.switch")) {
                restartActivity(HomeMainFragmentActivity.this);
            } else if (action.equals("dissolveGroup")) {
                Toast.makeText(context, context.getString(R.string.group_dissolve), Toast.LENGTH_SHORT).show();
                Intent in = new Intent(context, HomeMainFragmentActivity.class);
                context.startActivity(in);
            } else { // logout broadcast
                intent.getStringExtra("data");
                SessionUtils.logoutAndSync(HomeMainFragmentActivity.this);
                LoginFlowUtil.getInstance().logout(HomeMainFragmentActivity.this);
            }
        }
    }

    private static final String LOGOUT_BRAD = "com.melvenix.logout.brad";

    /**
     * 将Activity重启一下
     */
    public void restartActivity(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, ctx.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.finish();
        ctx.startActivity(intent);
    }

    private ReceiveBroadCast receiveBroadCast = null;// 接受监听退出的广播

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeGestureEnabled(false);
        SessionState.getInstance().setConnected(false);
        String credential = sessionManager.getCredential();
        if ("000000".equals(credential)) {
            Bundle b = new Bundle();
            b.putString("mPhone", UserPrefs.getBindPhone());
            b.putBoolean("from_main", true);
            ShellPreferences2.getInstance().setKickout(true);
            SessionCleaner.clearSession(this);
            ActivityNavigator.startActivityWithBundle(this,
                    ECSetPwdActivity.class, b);
            finish();
            return;
        }
        setContentView(R.layout.fag_homemain_content);
        removeAllFragments();
        currentInstance = this;
        AppSettings.setLogin(true);
        PushUtils.onUserLogin();
        registerActivity(this);

        isPartnerAccount = ShellPreferences2.getInstance().getPartnerType() == 1;

        initView();
        startService();
        scheduleCheckinReminder();
        handlePushIntent(getIntent());
        startBackgroundTasks();
        initDrawerLayout();
        if (UserPrefs.isEnableReceiveMsg()) {
            PushHelper.initPush(this);
        }
        EmojiManager.checkAndInit(this);
        if (AppSession.needRelogin) {
            AppSession.needRelogin = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsAdmin", true);
            bundle.putString("fromwhere", getString(R.string.invite_after_create));
            ActivityNavigator.startActivityWithBundle(HomeMainFragmentActivity.this,
                    InvitesColleaguesActivity.class, bundle);
        }
        if (ContactActions.isAppUpdateFlagSet()) {
            ContactActions.requestAppUpdateConfig();
        }

        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGOUT_BRAD);
        filter.addAction("com.melvenix.language.switch");
        filter.addAction("dissolveGroup");
        registerReceiver(receiveBroadCast, filter);
        new Handler().postDelayed(new HomeMainRefreshRunnable(this), 1000 * 5);
        //清空图片等缓存
        clearTempFiles();
    }

    @Override
    protected void onDestroy() {
        ActivityNavigator.resetBadgeIfBackground(this);
        if (currentInstance == this) {
            currentInstance = null;
        }
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
        super.onDestroy();
        AsyncExecutor.getInstance().getWorkerPool().cancelTask(lastNetworkState, true);
        GetUnreadService.shutdownService(getApplicationContext());
        ZdLockService.stopLockService(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
        handleLaunchIntent(intent);
        handleUpgradeIntent(intent);
    }

    @Override
    protected void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        PushStatus.setStateIdle();
        clearPushNotifications();
        AppSession.setInBackground(false);
        GetUnreadService.launchService(getApplicationContext());
        BusProvider.register(this);
        BusProvider.postSafely(new StateHolder(AppSession.getContacts()));
        handleUpgradeIntent(getIntent());
        syncOpenTokens();
        if (AppSettings.isOpenGesturePassword()
                && !(AppSettings.isLocked())) {
            ActivityNavigator.startActivityForResultSimple(this, CreateGesturePasswordActivity.class, 100);
        }
        loadNetworkData();
        super.onResume();
        KDBaseFragment excatFragment = (KDBaseFragment) getFragment(currentFragmentTag);
        if (excatFragment == null) {
            switchFragment(selectedMenuIndex);
        }
        UpdateChecker.checkForceUpdate(EContactApplication.getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @com.squareup.otto.Subscribe
    public void onUnreadChanged(StateHolder eventHolder) {
        this.unreadStatus = eventHolder.getContacts();
        if (this.unreadStatus.isTokenExpired()) {
            clearLoginState();
            GetUnreadService.shutdownService(this);

            String userName = ShellSession.getInstance().getUserName();
            String password = ShellSession.getInstance().getCredential();
            LoginFlowUtil.getInstance().saveTokenOnly(this, userName, password, new HomeMainTokenCallback(this));
        } else {
            computeInviteCount(unreadStatus);
            updateMenuBadges(unreadStatus);
        }
    }

    public void setmTabAppEditMode(View mTabAppEditView) {
        this.tabAppEditView = mTabAppEditView;
    }


    @Override
    public void startActivity(Intent intent) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivity(intent);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivityForResult(intent, requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivityForResult(intent, requestCode, options);
    }


    @Override
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivityFromFragment(fragment, intent, requestCode);
    }


    @Override
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }


    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (intent != null && mTitleBar != null)
            intent.putExtra("BUNDLE_TITLEBAR_TITLE", mTitleBar.getTopTitle());
        super.startActivityFromFragment(fragment, intent, requestCode);
    }
}
