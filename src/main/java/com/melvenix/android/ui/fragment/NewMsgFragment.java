/*
 * Displays a list of conversation groups read through a cursor loader that GroupDao builds, and
 * keeps it current through MessageServiceHub listeners chosen by fragmentType. onActivityCreated
 * builds the DAO, starts loader 0 and dispatches the first fetch. onLoadFinished passes the cursor
 * to onCursorLoaded, which swaps it into GroupCursorAdapter and updates the empty views and the
 * footer. The inner FetchController owns the listeners and the isFetching and paused flags. Server
 * results reach onGroupListResponse, onGroupInfoResponse and onPublicGroupListResponse, which
 * write groups through the DAO and send broadcasts; a receiver registered in onCreateView and
 * released in onDetach reacts to network and refresh intents.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dailog.MsgTodoTipsDialog;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.adapter.GroupCursorAdapter;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.adapter.SearchResultHolder;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.agvoice.JoinEvent;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.message.GroupUpdateResponse;
import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.widget.DoubleTapListener;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished gets an Object and casts it to
 * Cursor, and onCreateLoader hands back whatever loader the DAO builds.
 */
public class NewMsgFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks {


    private static final String TAG = "NewMsgFragment";

    private View agoraBar;
    private TextView voiceTipText;

    View adTopView;
    private ImageView adTopAvatar;
    private TextView adTopTitle;

    int manager;


    TitleBar mTitleBar;

    GroupInfo currentGroup = null;
    //tabIndex
    public int fragmentType = 0;

    /**
     * Created on first use in startLoadPublicGroupList and reused after that;
     * unregisterPublicListener cancels its countdown so no further public poll fires.
     */
    private CountDownHelper publicGroupFetcher; //针对公共号轮询的效果

    /**
     * Becomes true five seconds after each onResume, when EnableRefreshRunnable runs.
     */
    boolean isActive = false;

    boolean isLoaded;

    boolean refreshPending = false;

    //刷新项目
    private boolean autoRefresh = true;
    private SearchResultHolder holderAdapter;

    /**
     * Scroll position passed to the background tasks started by refreshList and
     * onHideInParentActivity; onShowRepeat resets it to 0 and scrolls there.
     */
    int pos = 1;
    /**
     * Task id that AsyncExecutor returns for the public-group save; stays -1 until such a task
     * starts, and onDetach cancels whatever id it holds.
     */
    private int publicRequestId = -1;

    /**
     * Registered in onCreateView and unregistered in onDetach, where any exception is caught
     * because unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver myBroadcastReceiver = new NetStateReceiver(this);


    /**
     * Posting through the list view's queue runs the footer change on the UI thread whichever
     * thread calls this, so it needs groupListView, which means onCreateView has already run.
     */
    private void scheduleRefresh() {
        groupListView.post(new TheEndTipRunnable(this));
    }

    /**
     * Keeps the service listeners and the fetch flags together. A start method registers listeners
     * and sets isFetching, and unregisterListeners removes them and clears it, so calls must pair
     * up before a new fetch can start.
     */
    class FetchController {
        final NewMsgFragment fragment = NewMsgFragment.this;

        private ServiceListener groupListener = new MessageCallbackListener(this);

        /**
         * Besides dropping the listener, it cancels the pending countdown so that a poll already
         * scheduled does not run after the tab has stopped fetching.
         */
        public void unregisterPublicListener() {
            MessageServiceHub.unregisterListener(publicListener);

            if (publicGroupFetcher != null) {
                publicGroupFetcher.cancelCountDown();
            }
        }

        private ServiceListener personListener = new SessionCallbackListener(this);
        private ServiceListener publicListener = new NotifyCallbackListener(this);

        /**
         * Set by a start method and cleared only by unregisterListeners; while it is set, further
         * start calls return without registering anything again.
         */
        AtomicBoolean isFetching = new AtomicBoolean(false);
        private AtomicBoolean publicFlag = new AtomicBoolean(false);
        private AtomicBoolean readyFlag = new AtomicBoolean(false);

        /**
         * Works only on the public-account tab (type 3). It does nothing when offline or when a
         * fetch is already running. Otherwise it registers publicListener first, so the reply has
         * somewhere to go, then schedules the first load after timeDelay; dispatchFetchByType
         * passes 100.
         */
        public void fetchPublicGroupList(long timeDelay) {
            if (fragmentType == 3) {
                DebugLog.info(TAG, "startFetcherPublicGroupList");
                try {
                    if (!NetworkStateReceiver.isNetworkConnected())
                        return;
                    if (isFetching.get())
                        return;
                    isFetching.set(true);
                    MessageServiceHub.registerListener(publicListener);
                    startLoadPublicGroupList(timeDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Works only on the conversation tab (type 0). It does nothing when offline or while a
         * fetch is running; otherwise it registers the group and person listeners, and those
         * replies drive the list updates.
         */
        public void startFetch(int freshTime) {
            if (fragmentType == 0) {
                try {
                    if (!NetworkStateReceiver.isNetworkConnected())
                        return;
                    if (isFetching.get())
                        return;
                    isFetching.set(true);
                    if (fragmentType == 3) {
                        String lastFetchAt = Cache.getGroupLastFetchTime(publicId);
                        MessageServiceHub.syncPublicAccount(publicId, lastFetchAt, 10000);
                    } else {
                        MessageServiceHub.registerListener(groupListener);
                        MessageServiceHub.registerListener(personListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        final boolean isReady() {
            return readyFlag.get();
        }

        /**
         * Set while the network is down; the conversation list ignores taps meanwhile.
         */
        private AtomicBoolean pausedFlag = new AtomicBoolean(false);

        final boolean isPaused() {
            return pausedFlag.get();
        }

        /**
         * Stops fetching until resume; the listeners are registered again by the next startFetch.
         */
        final void pause() {
            // The flag is set before the listeners go, and unregisterListeners also clears
            // isFetching, so the next startFetch after resume can register again.
            pausedFlag.set(true);
            unregisterListeners();
        }

        final void resume() {
            pausedFlag.set(false);
        }

        /**
         * Type 0 drops the group and person listeners, and type 3 drops the public listener and
         * cancels its countdown. isFetching is cleared for every type, including tabs that never
         * fetch.
         */
        public void unregisterListeners() {
            if (fragmentType == 0) {
                MessageServiceHub.unregisterListener(groupListener);
                MessageServiceHub.unregisterListener(personListener);
            }
            isFetching.set(false);
            if (3 == fragmentType) {
                unregisterPublicListener();
            }

        }
    }

    private void clearEmptyState() {
    }


    private View emptyView;
    private View multiSessionEmptyView;

    /**
     * Kept as a field so that onHiddenChanged can dismiss the dialog if the tab is hidden while it
     * shows.
     */
    private MsgTodoTipsDialog actionDialog;

    /**
     * The participants check runs once; set when it has finished.
     */
    boolean isTipsDialogDisabled = false;

    /**
     * True from showTipsDialog until the tab is hidden; loadMoreIfNeeded skips the participants
     * check while it is set.
     */
    boolean isTipsDialogShowing = false;

    /**
     * Set off the UI thread by the participants check when the first conversation has the to-do
     * assistant and the to-do tips are still to be shown.
     */
    boolean tipsDialogWanted = false;

    /**
     * The tips are shown once; hiding the tab while they show puts them back for next time.
     */
    final void showTipsDialog() {
        // Returning before the preference is written leaves the tips pending, so they can still
        // show once the activity is alive.
        if (!UiHelper.isActivityAlive(mActivity)) {
            return;
        }
        actionDialog = new MsgTodoTipsDialog(mActivity);
        actionDialog.show();
        isTipsDialogShowing = true;
        // Turning the setting off once the dialog is up is what makes the tips show only once.
        AppConfig.AppSettings.setShowMsgTodoTips(false);
    }


    /**
     * Only tabs 0 and 3 start fetching, and any other index does nothing. For example, tab 3
     * starts the public poll after 100, and tab 0 registers the conversation listeners.
     */
    private void dispatchFetchByType(int tabIndex) {
        switch (tabIndex) {
            case 0:
                fetchController.startFetch(15000);
                break;
            case 3:
                fetchController.fetchPublicGroupList(100);
                break;
        }
    }

    /**
     * Reads the unread total from the DAO, stores it in AppSession, then reads it back as an int
     * for both the launcher icon badge and ShortcutBadger. The saved setting is held at zero or
     * more: a total of -2 is stored as 0, and a total of 5 is stored as 5.
     */
    final void updateBadgeCount() {
        AppSession.setLastGroupMsgTime(groupDao.getUnreadCount());
        IconBadge.updateBadge(mActivity, StartActivity.class, (int) AppSession.getLastGroupMsgTime());
        //角标变更出 加入角标通知
        ShortcutBadger.with(mActivity).count((int) AppSession.getLastGroupMsgTime());
        if (AppSession.getLastGroupMsgTime() <= 0) {
            AppConfig.AppSettings.setMsgUnreadCount(0);
        } else {
            AppConfig.AppSettings.setMsgUnreadCount(AppSession.getLastGroupMsgTime());
        }
    }

    /**
     * Only the conversation tab sends this, so the other tabs never trigger a refresh of recent
     * contacts.
     */
    final void sendRecentContactsBroadcast() {
        if (fragmentType == 0) {
            Intent intentSendBack = new Intent("com.dornemex.xt.recent_contacts");
            mActivity.sendBroadcast(intentSendBack);
        }
    }

    /**
     * Each call starts a countdown on the shared helper with the given interval, and
     * GroupRefreshListener is called back when it ends; the response handler calls this again to
     * keep polling.
     */
    final void startLoadPublicGroupList(long loadInterval) {
        DebugLog.info(TAG, "startLoadPublicGroupList");
        if (publicGroupFetcher == null) {
            publicGroupFetcher = new CountDownHelper();
        }
        publicGroupFetcher.startCountDown(loadInterval, new GroupRefreshListener(this));
    }

    /**
     * A null item is ignored. Public accounts are logged only when groupType is 8, and every other
     * group logs msg_display.
     */
    final void trackGroupDisplay(Context context, GroupInfo item) {
        if (item == null) return;
        if (item.isPublicAccount()) {
            if (item.groupType == 8) {
                AnalyticsHelper.logEvent(mActivity, "msg_public_todo");
            }
        } else {
            AnalyticsHelper.logEvent(mActivity, "msg_display");
        }
    }

    /**
     * 公共号消息
     *
     * @param response
     */
    final void onPublicGroupListResponse(final BaseResponse2 response) {
        DebugLog.info(TAG, "doPublicGroupListResponse");
        if (UiHelper.isActivityAlive(mActivity)) {
            return;
        }
        // Sets the footer to its end state whatever the result is, so the loading indicator stops
        // even when the poll fails.
        scheduleRefresh();
        final ConversationListResponse listResponse = (ConversationListResponse) response;

        if (!listResponse.isSuccessful()) {
            LogUtil.debug(TAG, "轮询消息PublicGroupLis失败，原因：" + listResponse.getError());

            // A failed poll schedules the next try after 15000, so polling continues through
            // server errors.
            startLoadPublicGroupList(15000);
        } else {
            // The success broadcast is sent only while the failure banner is visible; the
            // fragment's own receiver also listens for this action.
            if (networkFailedView != null && networkFailedView.getVisibility() != View.GONE) {
                Intent intentNetwork = new Intent("com.dornemex.network.connect.success");
                mActivity.sendBroadcast(intentNetwork);
            }
            final List<GroupInfo> list = listResponse.getGroups();
            if (list == null || list.size() <= 0) {
                // An empty or null group list also just schedules the next poll, so the saving
                // task only runs when there is data.
                startLoadPublicGroupList(15000);
            } else {
                // The list is saved in the background, and the returned id is kept so that
                // onDetach can cancel the task if the fragment leaves first.
                publicRequestId = AsyncExecutor.executeDefault(list, new PublicGroupListCallback(this, listResponse));
            }
        }
    }

    /**
     * 点对点消息
     *
     * @param response
     */
    final void onGroupInfoResponse(BaseResponse2 response) {
        if (UiHelper.isActivityAlive(mActivity)) {
            return;
        }
        GroupUpdateResponse groupUpdateResponse = (GroupUpdateResponse) response;

        if (!groupUpdateResponse.isSuccessful()) {
            LogUtil.debug(TAG, "轮询消息GroupLis失败，原因：" + groupUpdateResponse.getError());
        } else {
            if (networkFailedView != null && networkFailedView.getVisibility() != View.GONE) {
                Intent intentNetwork = new Intent("com.dornemex.network.connect.success");
                mActivity.sendBroadcast(intentNetwork);
            }
            // For each active group id, the group is loaded from the cache and removed from the
            // DAO, and the last-use time of its first participant is updated so that the contact
            // counts as recently used.
            List<String> list = groupUpdateResponse.getActiveGroupIds();
            for (int i = 0; i < list.size(); i++) {
                GroupInfo g = GroupCacheItem.loadGroup(list.get(i), null);
                groupDao.deleteGroup(g);
                // Groups with no participants are skipped here, so get(0) is never called on an
                // empty list.
                if (g.paticipant != null && g.paticipant.size() > 0) {
                    PersonCacheItem.updateLastUseTimeById(g.paticipant.get(0).id);
                }
            }
            // Sent after the loop so that the recent-contacts screen reads the last-use times just
            // written.
            sendRecentContactsBroadcast();
        }

    }

    /**
     * 请求分组信息
     *
     * @param response
     */
    final void onGroupListResponse(BaseResponse2 response) {
        if (UiHelper.isActivityAlive(mActivity)) {
            return;
        }
        scheduleRefresh();

        GroupListResult groupList = (GroupListResult) response;
        if (!groupList.isSuccessful()) {
            LogUtil.debug(TAG, "轮询消息GroupLis失败，原因：" + groupList.getError());
        } else {
            if (networkFailedView != null && networkFailedView.getVisibility() != View.GONE) {
                Intent intentNetwork = new Intent("com.dornemex.network.connect.success");
                mActivity.sendBroadcast(intentNetwork);
            }
            List<GroupInfo> list = groupList.getGroups();
            if (list != null && list.size() > 0) {
                DebugLog.info(TAG, "doGroupListResponse开始bulkUpdate");
                // Both DAO calls get the same list with the flag set to true; the cursor loader
                // then reflects the saved groups.
                groupDao.saveGroups(list, true);
                groupDao.saveAndNotify(list, true);
                DebugLog.info(TAG, "doGroupListResponse完成bulkUpdate");

                DebugLog.info(TAG, "doGroupListResponse开始bulkDealWithGroups");
                DebugLog.info(TAG, "doGroupListResponse完成bulkDealWithGroups");
                // The fetch time is saved only when the server sent one, so a blank value never
                // overwrites the last recorded fetch mark.
                if (!StringUtil.isBlank(groupList.getUpdateTime())) {
                    Cache.saveGroupFetchTimeAndId(groupList.getUpdateTime());
                }
                sendRecentContactsBroadcast();
            }
            if (groupList.getUnreadTotal() == 0) {

            }
        }

    }

    /**
     * Only tabs 0 and 1 take part. It runs SetupMsgVisibilityCallback off the UI thread with the
     * current pos and the runInBG flag.
     */
    private void refreshList(boolean runInBG) {
        if (fragmentType == 0 || 1 == fragmentType) {
            final boolean refresh = runInBG;
            AsyncExecutor.executeAsync(pos, new SetupMsgVisibilityCallback(this, refresh));
        }
    }

    /**
     * Parses the saved master account as JSON and reports a team login when its "id" differs from
     * the current user's id. A blank or unparsable value gives false. For example, a saved id "a"
     * with current user "b" gives true, and a missing id reads as an empty string.
     */
    private boolean isTeamAccount() {
        boolean teamAccountLogin = false;
        // 云账号登录
        String saveMasterAbsAccount = ShellPreferences.getInstance().getSaveMasterAccount();

        if (!StringUtils2.isBlank(saveMasterAbsAccount)) {
            try {
                JSONObject object = new JSONObject(saveMasterAbsAccount);
                String cloudAccountName = object.optString("id");
                if (!CurrentUser.get().id.equals(cloudAccountName)) {
                    teamAccountLogin = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return teamAccountLogin;
    }

    /**
     * Only tab 2 uses the multi-session empty view: it is hidden when count is above zero and
     * shown otherwise.
     */
    private void updateNoDataView(int count) {
        if (2 == fragmentType) {
            if (count > 0) {
                multiSessionEmptyView.setVisibility(View.GONE);
            } else {
                multiSessionEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The index becomes fragmentType, which selects the fetch type, the empty views, the search
     * header and the long-click handling.
     */
    public static NewMsgFragment newInstance(int index) {

        NewMsgFragment f = new NewMsgFragment();

        f.fragmentType = index;
        return f;
    }


    /**
     * 获取下一条未读消息位置
     *
     * @param pPosition
     * @return
     */
    final int findNextUnreadPosition(int pPosition) {

        // Positions count the list view's header rows, while the adapter does not, so adapter
        // index = i - headers. For example, with one header and pPosition 0, an unread item at
        // adapter index 2 returns 3. The bound leaves out the footer. If nothing unread follows,
        // it returns 0, the top of the list.
        for (int i = pPosition + 1; i < messageAdapter.getCount() + groupListView.getHeaderViewsCount(); i++) {
            GroupInfo g = (GroupInfo) messageAdapter.getItem(i - groupListView.getHeaderViewsCount());
            if (g.unreadCount > 0) {
                return i;
            }
        }
        return 0;
    }

    private void loadMoreIfNeeded(int count) {
        // Runs the participants check in the background on tab 0 only, and only while the check
        // has not finished, the list has rows and the tips dialog is not showing.
        if (fragmentType == 0 && !isTipsDialogDisabled && count > 0 && !isTipsDialogShowing) {
            AsyncExecutor.executeAsync(null, new LoadParticipantsCallback(this));
        }
    }

    /**
     * Has to be set before onActivityCreated, which passes it to the GroupDao it builds.
     */
    String publicId = null;

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    private boolean firstLoad = true;

    /**
     * A null item is ignored. joinVoice is always true, and header, title, type and an empty
     * publicId are added only when the group has an id.
     */
    final void openChat(GroupInfo item) {
        if (item == null) {
            return;
        }
        Intent it = new Intent();

        it.setClass(mActivity, ChatActivity.class);
        it.putExtra("groupId", item.groupId);
        it.putExtra("joinVoice", true);
        if (item.groupId != null) {
            it.putExtra("publicId", "");
            it.putExtra("header", item);
            it.putExtra("title", item.groupName);
            it.putExtra("extra_group_type", item.groupType);
        }


        mActivity.startActivity(it);
    }

    /**
     * The banner shows only while Agora reports a joined meeting; it runs on resume and on every
     * JoinEvent.
     */
    final void showVoiceMeettingTip() {
        if (Agora.getInstance().isJoin()) {
            agoraBar.setVisibility(View.VISIBLE);
            agoraBar.setBackgroundResource(R.color.chat_agora_bg);
            voiceTipText.setText(R.string.voicemeeting_joined_tip);
        } else {
            agoraBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null cursor ends the footer and shows the empty states. A real cursor logs its count to
     * errors.log, toggles the type 3 empty view, triggers refreshList and swaps the cursor into
     * the adapter, and then the participants check runs with the row count.
     */
    public void onCursorLoaded(Loader<Cursor> pLoader, Cursor pCursor) {
        if (pCursor == null) {
            if (3 == fragmentType) {
                emptyView.setVisibility(View.VISIBLE);
            }
            footerView.setState(LoadingFooter.FooterState.TheEnd);
            updateNoDataView(0);
        } else {
            FileUtil.writeStringToFile(FileUtil.logDir + "errors.log", "chat grop count:" + pCursor.getCount(), true);

            // A count of zero shows the empty view on tab 3; a count above zero hides it again
            // below.
            if ((pCursor.getCount() == 0) && 3 == fragmentType) {
                emptyView.setVisibility(View.VISIBLE);
            }
            updateNoDataView(pCursor.getCount());

            if (pCursor.getCount() > 0) {
                if (3 == fragmentType) {
                    emptyView.setVisibility(View.GONE);
                }
                footerView.setState(LoadingFooter.FooterState.TheEnd);
                clearEmptyState();

            }
            refreshList(false);
            if (fragmentType == 2 || 1 == fragmentType) {
                footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
            messageAdapter.changeCursor(pCursor);

            loadMoreIfNeeded(pCursor.getCount());
        }
    }

    private View searchHeaderView = null;
    private View placeholderView = null;

    private GroupInfo placeholderGroup = null;


    public void setCurrentGroup(GroupInfo g) {
        currentGroup = g;
    }

    final class TheEndTipRunnable implements Runnable {

        /**
         * Holds the fragment weakly, so a queued post does not keep a destroyed fragment in
         * memory.
         */
        private WeakReference<NewMsgFragment> weakReference;

        public TheEndTipRunnable(NewMsgFragment fragment) {
            super();
            weakReference = new WeakReference<NewMsgFragment>(fragment);
        }

        @Override
        public void run() {
            NewMsgFragment fragment = weakReference.get();
            if (fragment != null) {
                footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        }

    }

    private final int defaultPos = 1;


    GroupCursorAdapter messageAdapter;

    GroupDao groupDao = null;


    public void setManager(int manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The DAO is built here, after onCreateView, from fragmentType and publicId, so those must
        // be set before this point.
        groupDao = new GroupDao(mActivity, fragmentType, publicId);
        groupDao.setPublicId(publicId);
        groupDao.setCurrent3gol(ShellPreferences.getInstance().getLatestCustomnerNo());
        // The loader starts only once groupDao exists, because onCreateLoader asks the DAO for its
        // cursor loader.
        getLoaderManager().initLoader(0, null, this);

        // The footer shows loading until a cursor arrives or a response handler sets it to its end
        // state.
        footerView.setState(LoadingFooter.FooterState.Loading);
        dispatchFetchByType(fragmentType);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        return groupDao.createCursorLoader();
    }

    LoadingFooter footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        View view = inflater.inflate(R.layout.fag_xtmessage, container, false);
        agoraBar = view.findViewById(R.id.chat_top_agora);
        agoraBar.setOnClickListener(new AgoraGroupClickListener(this));
        voiceTipText = (TextView) view.findViewById(R.id.tv_voice_tip);

        //新消息Top广告
        adTopView = view.findViewById(R.id.fag_ad_top);
        adTopAvatar = (ImageView) view.findViewById(R.id.ad_top_avatar);
        adTopTitle = (TextView) view.findViewById(R.id.ad_top_title);
        adTopView.setOnClickListener(new BindPromptClickListener(this));
        // 未绑定邮箱时提示绑定邮箱
        if (StringUtil.isBlank(AppConfig.UserPrefs.getBindEmail())) {
            adTopView.setTag("bindEmail");
            adTopTitle.setText(R.string.bind_yunzhijia_email);
        } else {
            adTopView.setVisibility(View.GONE);
        }


        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.dornemex.xt.tab_group_list_ref");
        filter.addAction("com.dornemex.xt.net_state");
        filter.addAction("com.dornemex.network.connect.success");
        // Registered here and released in onDetach; this filter includes the connect-success
        // action the response handlers broadcast.
        mActivity.registerReceiver(myBroadcastReceiver, filter);
        messageAdapter
                = new GroupCursorAdapter(mActivity);


        groupListView
                = (ListView) view.findViewById(R.id.list_group);

        emptyView = view.findViewById(R.id.nodate_view);
        multiSessionEmptyView = view.findViewById(R.id.nodate_mutilsession_view);
        emptyView.setVisibility(View.GONE);
        multiSessionEmptyView.setVisibility(View.GONE);
        // For English, the guide images switch to their English drawables and the second image is
        // hidden.
        if (AppConfig.UserPrefs.getLanguageCode().equals("en")) {
            ImageView iv_img_guide1 = (ImageView) view.findViewById(R.id.iv_img_guide1);
            iv_img_guide1.setImageResource(R.drawable.contacts_img_guide1_en);

            ImageView iv_img_guide2 = (ImageView) view.findViewById(R.id.iv_img_guide2);
            iv_img_guide2.setImageResource(R.drawable.contacts_img_guide2_en);
            view.findViewById(R.id.iv_img_guide2).setVisibility(View.GONE);
        }
        // The search header exists only on tab 0, which is why findNextUnreadPosition allows for
        // header rows.
        if (fragmentType == 0) {
            searchHeaderView = inflater.inflate(R.layout.colleague_search_static_header, null);
            TextView tv = (TextView) searchHeaderView.findViewById(R.id.txtSearchedit);
            tv.setHint(R.string.search_common_hint);
            groupListView.addHeaderView(
                    searchHeaderView
                    , null
                    , true);
            groupListView.setHeaderDividersEnabled(true);

            searchHeaderView.setOnClickListener(new SearchClickListener(this));
        }


        footerView = new LoadingFooter(mActivity);

        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions.
        groupListView.addFooterView(footerView.getView(), null, true);
        groupListView.setFooterDividersEnabled(false);

        groupListView.setAdapter(messageAdapter);
        // Long press is handled only on tabs 0 and 1; every tab gets item clicks.
        if (fragmentType == 0 || 1 == fragmentType) {
            groupListView.setOnItemLongClickListener(new ConversationLongClickListener(this));
        }
        //项目都点击事件
        groupListView.setOnItemClickListener(new ConversationItemClickListener(this));

        //网络错误提示
        networkFailedView = view.findViewById(R.id.quick_network_failed);
        // The failure banner starts in the state of the current connection; later changes come
        // through the receiver.
        networkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected() ? View.GONE : View.VISIBLE);
        return view;
    }

    View networkFailedView;

    @Override
    public void onDestroy() {
        // Leaves the event bus that onResume joined.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the public-group save task by its id, with interruption allowed.
        AsyncExecutor.getInstance().getWorkerPool().cancel(publicRequestId, true);


        if (1 == fragmentType) {
            // Tab 1 runs one more background refresh, with runInBG true, as it detaches.
            refreshList(true);
        }

        // Removing the listeners also clears isFetching, so a fetch can start again after a later
        // attach.
        fetchController.unregisterListeners();
        try {
            mActivity.unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab while the tips show dismisses them and turns the setting back on, so they
        // are offered again next time.
        if (hidden && actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            isTipsDialogShowing = false;
            AppConfig.AppSettings.setShowMsgTodoTips(true);
        }

    }

    @Override
    public void onLoadFinished(Loader arg0, Object data) {
        onCursorLoaded(arg0, (Cursor) data);


    }

    @Override
    public void onLoaderReset(Loader arg0) {
        // Dropping the cursor on reset stops the adapter from holding on to data the loader no
        // longer owns.
        messageAdapter.changeCursor(null);
    }

    FetchController fetchController = new FetchController();

    @Override
    public void onPause() {
        super.onPause();

    }

    ListView groupListView;

    @Override
    public void onResume() {
        super.onResume();
        // A Handler made here uses the main looper, so isActive turns true on the UI thread five
        // seconds later.
        new Handler().postDelayed(new EnableRefreshRunnable(this), 5 * 1000);

        BusProvider.register(this);
        showVoiceMeettingTip();
    }




    @Override
    public void onShowInParentActivity(Activity mContext) {
        super.onShowInParentActivity(mContext);
        AnalyticsHelper.setUserIdentifier("msg_tab_count");
        AnalyticsHelper.logEvent(mContext, "bottombar_msg");
        // The cast expects the host activity to be HomeMainFragmentActivity, which supplies the
        // title bar.
        HomeMainFragmentActivity pMainFragmentActivity = (HomeMainFragmentActivity) mContext;
        mTitleBar = pMainFragmentActivity.getTitleBar();
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setRightBtnIcon(R.drawable.selector_nav_btn_mark_left);
        mTitleBar.setRightBtnEnable(true);
        mTitleBar.setTopRightClickListener(new TagClickListener(this));

        mTitleBar.setPopUpBtnStatus(View.VISIBLE);
        mTitleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_plus);
        mTitleBar.setTopPopClickListener(new ShortcutMenuClickListener(this));


        mTitleBar.setPopUpDismissListener(new PopupDismissListener(this));

        // LinkedHashMap keeps the items in the order they are put, so the popup lists them in that
        // order. Weibo is left out for partner type 1. Invite shows for "1", or for "0" when the
        // user is an admin. My computer is hidden for team accounts.
        LinkedHashMap<Integer, Integer> mData = new LinkedHashMap<Integer, Integer>();

        //发起多人会话
        mData.put(R.string.titlebar_popupwinodw_item_moretalk, R.drawable.menu_tip_session);
        //部门微博
        if (ShellPreferences2.getInstance().getPartnerType() != 1) {
            mData.put(R.string.titlebar_popupwinodw_item_weibo, R.drawable.message_img_xieweibo_normal);
        }
        //扫一扫
        mData.put(R.string.titlebar_popupwinodw_item_saoyisao, R.drawable.menu_tip_scan);

        //邀请邮箱好友
        if (("1".equals(ShellPreferences2.getInstance().getInvitation())) || ("0".equals(ShellPreferences2.getInstance().getInvitation()) && CurrentUser.get().isAdmin())) {
            mData.put(R.string.titlebar_popupwinodw_item_invente, R.drawable.message_img_yaoqing_normal);
        }
        //我的电脑
        if (!isTeamAccount()) {
            mData.put(R.string.titlebar_popupwinodw_item_mycomputer, R.drawable.menu_tip_send);
        }

        mTitleBar.getPopUpWindow().setItemsFromMap(pMainFragmentActivity, mData, new PopupMenuItemClickListener(this));

        // A double tap on the title bar scrolls the list back to the top.
        DoubleTapListener doubleTapListener = new DoubleTapListener();
        doubleTapListener.setCallback(new ScrollToTopListener(this));
        mTitleBar.setOnTouchListener(doubleTapListener);
    }


    @Override
    public void onShowRepeat(Activity pActivity) {
        super.onShowRepeat(pActivity);
        // Selecting the tab again resets pos to 0 and scrolls the list there.
        pos = 0;
        ListScrollUtil.selectPosition(groupListView, pos);
    }

    @Override
    public void onHideInParentActivity(Activity pActivity) {
        super.onHideInParentActivity(pActivity);
        // The current pos goes to a background task when the tab is hidden.
        AsyncExecutor.executeDefault(pos,
                new ScrollPositionCallback(this));

    }

    @Subscribe
    public void onVMChangeEvent(JoinEvent pVMType) {
        // The event may arrive off the UI thread, so the banner update is moved onto it.
        mActivity.runOnUiThread(new VoiceMeetingTipRunnable(this));

    }

    final class EnableRefreshRunnable implements Runnable {

        private WeakReference<NewMsgFragment> weakReference;


        public EnableRefreshRunnable(NewMsgFragment fragment) {
            super();
            weakReference = new WeakReference<NewMsgFragment>(fragment);
        }

        @Override
        public void run() {
            // The flag is set only if the fragment has not been collected by the time the delay
            // ends.
            NewMsgFragment pGroupsFragment = weakReference.get();
            if (pGroupsFragment != null) {
                pGroupsFragment.isActive = true;
            }
        }
    }
}
