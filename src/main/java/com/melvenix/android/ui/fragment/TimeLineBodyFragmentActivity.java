/*
 * Shows one status in detail, with its comments, relays and likes below it in a single ListView;
 * one shared adapter is pointed at whichever of the three lists the current tab selects. The
 * status comes either as a serialized intent extra or is fetched by id, and that id may come from
 * an extra or from the intent URI's "id" query parameter. bindStatus then fills the relay item,
 * both tab headers and the action footer. Each tab's pages are fetched through the limited network
 * engine, with callback objects that receive this activity and the isRefresh flag. The
 * LoadingFooter state also serves as a busy flag that the switchTo methods check, and
 * adjustBottomHeight pads the list so a short list still fills the screen.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.moffice.demo.client.MOfficeClientService;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.base2.TimelineType;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.dao.GroupStatusTimelineDao;
import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.StatusCounts;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.adapter.TimelineBottomAdapter;
import com.melvenix.android.ui.baseview.impl.TimelineHeaderItem;
import com.melvenix.android.ui.baseview.impl.TimelineItemBinder;
import com.melvenix.android.ui.baseview.impl.TimelineStatusItemView;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import app.support.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

public class TimeLineBodyFragmentActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag passed to the Logger calls in this class.
     */
    private final String tag = "TimeLineBody";
    /**
     * Seeds the three per-tab page sizes; each switchTo method copies its tab's size into
     * pageSize.
     */
    private final int defaultPageSize = 20;
    int pageSize = defaultPageSize;
    int commentPageSize = defaultPageSize;
    int relayPageSize = defaultPageSize;
    int likePageSize = defaultPageSize;

    // Tab
    private final int tabRelay = 1, tabComment = 0, tabLike = 2;
    /**
     * Chooses which list the adapter shows, which loader refreshCurrentList calls and which
     * entries openReplyEditor and showItemMenu use; the switch methods set it before calling
     * refreshList, whose empty-text choice reads it.
     */
    int currentTab = tabComment;// 0:评论,1:转发,2:赞

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Null until it arrives as an intent extra or from a fetch by id; the first-page loaders read
     * status.id without a null check, except loadLikeFirstPage.
     */
    Status status = null;
    private String statusId = null;
    private String inboxId = "";
    /**
     * Entry type from the intent; -1 means it has already been handled in onWindowFocusChanged.
     */
    private int fromType = -1;
    private BottomListDialog menuDialog = null;
    private BottomListDialog itemMenuDialog = null;
    boolean hasLoaded = false;

    /**
     * headerPresenter drives the tab header that scrolls as a list header, and bodyHeaderPresenter
     * drives the fixed timelineHeader layout; every tab switch and bindStatus updates both so they
     * stay in step.
     */
    TimelineHeaderItem headerPresenter;
    TimelineHeaderItem bodyHeaderPresenter;

    /**
     * Picked in readIntentExtras from the category extra or the status's group id; it stays null
     * when neither is present, and is handed to the item presenters.
     */
    CategoryDao<Status> dao = null;
    private String mCategory = null;

    View footerView, bodyHeaderView;
    LoadingFooter loadingFooter;
    private View loadingView;
    private ProgressBar loadingProgress;
    private LinearLayout itemFooterLayout, footerLoadContainer, footerBottomContainer;
    LinearLayout footerLayout;
    private ImageView footerImage;
    private TextView footerTips, footerBottomText;

    /**
     * Headers are added at positions 0 to 3 in initListViews, and the data rows follow them.
     */
    ListView commentList;
    /**
     * Backing lists for the three tabs; adapter.setItems points the adapter at one of them, and
     * refreshList must be given that same list.
     */
    List<Status> relays;
    List<Status> comments;
    List<Status> likes;

    TimelineBottomAdapter adapter;
    private TimelineHeaderItem.TimelineHeaderListener headerListener;

    StatusCounts statusCounts;

    TimelineItemBinder relayItemPresenter;

    TimelineStatusItemView footerPresenter;

    View relayItemView, topNullHeader, bodyNullHeader,
            bottomNullHeader;

    /**
     * Checked before binding in onResume and before unbinding in onDestroy.
     */
    boolean serviceBound = false;

    private ServiceConnection officeConnection = new TimeLineServiceConnection(this);

    // number of list items measured before the content height is filled
    private int visibleItemCount = 20;

    /**
     * -1 means not yet computed; getContentHeight caches the value on its first call.
     */
    private int mContentHeight = -1;

    RelativeLayout timelineHeader;

    PullToRefreshLayout refreshLayout;

    /**
     * Set as the adapter's attachment helper only if it is already non-null when initListViews
     * runs.
     */
    cn.norvavio.moffice.b.OfficeService wpsService;

    @Override
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    private boolean bindOfficeService() {
        // From API 21 the platform rejects implicit intents for bindService, so the target package
        // is set explicitly on those versions.
        Intent intent = new Intent();
        intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
        intent.putExtra("DisplayView", true);
        if (Build.VERSION.SDK_INT >= 21) {
            intent.setPackage("com.kingsoft.moffice_pro");
        }
        boolean isBind = bindService(intent, officeConnection, BIND_AUTO_CREATE);
        if (!isBind) {
            unbindService(officeConnection);
        }
        return isBind;
    }

    /**
     * Builds the menu as a list of string resource ids; TimeLineBodyMenuListener receives the
     * taps. The dialog is created lazily and reused on later calls.
     */
    final void showStatusMenu() {

        if (status == null) {
            return;
        }

        if (menuDialog == null)
            menuDialog = new BottomListDialog(this);

        List<Integer> names = new ArrayList<Integer>();
        // A share-limit flag of "1" hides the copy and task entries.
        if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
            names.add(R.string.timeline_menu_goto_task);
            names.add(R.string.timeline_menu_copy_content);
            if (status.retweeted_status != null)
                names.add(R.string.timeline_menu_copy_relay_content);
        }

        // Share to session is offered only for statuses with no group id, and delete only when the
        // author is the current user.
        if (StringUtils3.isEmpty(status.getGroupId())) {
            names.add(R.string.timeline_menu_share_to_session);
        }
        if (status.isFavorited) {
            names.add(R.string.timeline_menu_favorite_cancel);
        } else {
            names.add(R.string.timeline_menu_favorite);
        }
        if (status.user.id.equals(AppConfig.UserPrefs.getUser().id)) {
            names.add(R.string.timeline_menu_delete);
        }
        // Refresh and cancel always close the list.
        names.add(R.string.timeline_menu_refresh);
        names.add(R.string.timeline_menu_cancel);
        menuDialog.showWithValues(names, new TimeLineBodyMenuListener(this));

    }

    // 底部加载
    final void hideLoadingFooter() {

        // Going back to Idle also clears the Loading state, which the switchTo methods treat as
        // busy.
        Logger.logInfoWithTag(tag, "hideLoadingFooter");
        loadingFooter.setState(LoadingFooter.FooterState.Idle);
    }

    /**
     * screenHeight feeds getContentHeight, so this must run before the first height calculation.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void showRelayList() {
        Logger.logInfoWithTag(tag, "showListRelays");
        switchToRelayList();
        showListView();
    }

    /**
     * Shows the fixed tab header and hides its placeholder. setSelection(3) scrolls to header
     * position 3, which is bodyHeaderView (0 top spacer, 1 relay item, 2 bottom spacer), so the
     * tab row sits at the top.
     */
    private void showListView() {
        adjustBottomHeight();
        timelineHeader.setVisibility(View.VISIBLE);
        bodyNullHeader.setVisibility(View.GONE);
        bodyHeaderView.setVisibility(View.VISIBLE);
        commentList.setSelection(3);
    }

    private void showCommentList() {
        Logger.logInfoWithTag(tag, "showListComments");
        switchToCommentList();
        showListView();
    }

    /**
     * Inflated without a parent, so its layout params are set when the list adds it; the inner
     * layout is forced visible.
     */
    private View createNullHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.fag_timeline_item_null_header, null);
        View childView = view.findViewById(R.id.timeline_item_null_header_ll);
        childView.setVisibility(View.VISIBLE);
        return view;
    }

    private void initListViews() {
        // Header order fixes the positions that showListView relies on. All headers are
        // non-selectable, and they are added before setAdapter, which older Android versions
        // require.
        topNullHeader = createNullHeader();
        commentList.addHeaderView(topNullHeader, null, false);

        relayItemView = LayoutInflater.from(this).inflate(R.layout.fag_timeline_item,
                null);
        relayItemPresenter = new TimelineItemBinder(this, relayItemView, R.layout.fag_timeline_item, false, dao);
        relayItemPresenter.setShowFooter(false);
        relayItemPresenter.setDetailListener(new BodyActionListener(this));
        commentList.addHeaderView(relayItemView, null, false);

        // headerListener must be assigned before initBodyHeader and initHeaderPresenter, because
        // createHeaderPresenter passes it to both presenters.
        headerListener = new BodyNavigationListener(this);
        bottomNullHeader = createNullHeader();
        commentList.addHeaderView(bottomNullHeader, null, false);
        initBodyHeader();
        initHeaderPresenter();
        bodyNullHeader = findViewById(R.id.timeline_body_null_header_ll);
        commentList.addHeaderView(bodyHeaderView, null, false);

        // The adapter starts on comments, matching the default tab; likes is created here, while
        // relays stays null until the first relay switch.
        comments = new ArrayList<Status>();
        adapter = new TimelineBottomAdapter(this, comments, true);
        likes = new ArrayList<Status>();

        commentList.setAdapter(adapter);
        if (wpsService != null) {
            adapter.setAttachmentHelper(wpsService);
        }
        // The loading view sits inside the footer, so footer visibility also governs the loading
        // indicator.
        footerLoadContainer.addView(loadingView);
        commentList.addFooterView(footerView, null, false);

        // Binds the status action row (itemFooterLayout), not the list footer; counts are hidden
        // here because the tab headers show them.
        footerPresenter = new TimelineStatusItemView(this,
                itemFooterLayout, R.layout.fag_timeline_item_footer, dao);
        footerPresenter.setShowCounts(false);
        footerPresenter.setLikeListener(new LikeCountListener(this));

        initScrollListener();
    }

    /**
     * 监听滚动事
     */
    private void initScrollListener() {

        commentList.setOnScrollListener(new TimeLineScrollListener(this));
    }

    /**
     * Sizes the blank text at the very bottom of the footer. For example, with a 1000 px content
     * height, rows measuring 600 px and a visible 150 px footer, the text gets 1000 - 600 - 150 =
     * 250 px; once the rows fill the content height it gets 0.
     */
    final void adjustBottomHeight() {
        int h = getRemainingHeight();
        int footerHeight = footerLayout.getVisibility() == View.VISIBLE ? footerLayout.getHeight() : 0;
        h -= footerHeight;
        if (h <= 0) {
            h = 0;
        }
        ViewGroup.LayoutParams bottomLP = footerBottomText.getLayoutParams();
        bottomLP.height = h;
        footerBottomText.setLayoutParams(bottomLP);
    }

    private void initBodyHeader() {
        if (headerPresenter == null) {
            bodyHeaderView = LayoutInflater.from(this).inflate(
                    R.layout.fag_timeline_body_header, null);
            headerPresenter = createHeaderPresenter(bodyHeaderView);
        }
    }

    final void switchToCommentList() {

        // While a fetch is running or the list has reached its end, tapping the comment tab again
        // does nothing, which avoids reloading the same tab.
        if (loadingFooter.getState() == LoadingFooter.FooterState.Loading || loadingFooter.getState() == LoadingFooter.FooterState.TheEnd) {
            if (currentTab == 0) {
                return;
            }
        }
        Logger.info("changeToCommentList");
        currentTab = tabComment;
        pageSize = commentPageSize;
        headerPresenter.showCommentSelected();
        bodyHeaderPresenter.showCommentSelected();

        if (comments == null) {
            comments = new ArrayList<Status>();
        }
        // The flag passed to setItems is true only for the comment list.
        adapter.setItems(comments, true);
        refreshList(comments, true);

        // If another tab's fetch is still running, the view switches but no new first page is
        // requested until the footer returns to Idle.
        if (loadingFooter.getState() == LoadingFooter.FooterState.Loading || loadingFooter.getState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }

        // Only an empty list triggers a fetch; a tab that already has items keeps them without
        // reloading.
        if (comments.size() == 0) {
            showEmptyTips(tabComment);
            loadCommentFirstPage();
        }
    }

    private void loadCommentFirstPage() {
        // Always page 1 with 20 items and empty cursor strings; status must be non-null here.
        PageParams pageParams = new PageParams(1, 20, "", "");
        loadCommentDatas(status.id, pageParams, true);
    }

    private void loadLikeFirstPage() {
        if (status != null) {
            PageParams pageParams = new PageParams(1, 20, "", "");
            loadLikeDatas(status.id, pageParams, true);
        }
    }

    /**
     * Follows the same guard and fetch rules as switchToCommentList.
     */
    final void switchToLikeList() {

        if (loadingFooter.getState() == LoadingFooter.FooterState.Loading || loadingFooter.getState() == LoadingFooter.FooterState.TheEnd) {
            if (tabLike == currentTab) {
                return;
            }
        }
        Logger.info("changeToCommentList");
        currentTab = tabLike;
        pageSize = likePageSize;
        headerPresenter.showLikeSelected();
        bodyHeaderPresenter.showLikeSelected();
        if (likes == null) {
            likes = new ArrayList<Status>();
        }
        adapter.setItems(likes, false);
        refreshList(likes, true);

        if (loadingFooter.getState() == LoadingFooter.FooterState.Loading || loadingFooter.getState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }

        if (likes.size() == 0) {
            showEmptyTips(tabLike);
            loadLikeFirstPage();
        }
    }

    /**
     * Unlike the comment and like switches, this one fetches whenever the relay list is empty,
     * with no second footer-state check.
     */
    final void switchToRelayList() {

        if (loadingFooter.getState() == LoadingFooter.FooterState.Loading || loadingFooter.getState() == LoadingFooter.FooterState.TheEnd) {
            if (tabRelay == currentTab) {
                return;
            }
        }
        Logger.info("changeToRelayList");
        currentTab = tabRelay;
        pageSize = relayPageSize;
        headerPresenter.showRelaySelected();
        bodyHeaderPresenter.showRelaySelected();
        if (relays == null) {
            relays = new ArrayList<Status>();
        }
        adapter.setItems(relays, false);
        refreshList(relays, true);
        if (relays.size() == 0) {
            showEmptyTips(tabRelay);
            loadRelayFirstPage();
        }
    }

    private void loadRelayFirstPage() {
        PageParams pageParams = new PageParams(1, 20, "", "");
        loadRelayDatas(status.id, pageParams, true);
    }

    /**
     * Pull-to-refresh entry: if the status was never obtained, it is fetched again by id;
     * otherwise the current tab's first page is reloaded.
     */
    final void refreshCurrentList() {

        if (status == null) {
            loadStatusById(statusId, inboxId, true);
        } else {
            switch (currentTab) {
                case tabComment:
                    loadCommentFirstPage();
                    break;
                case tabRelay:
                    loadRelayFirstPage();
                    break;
                case tabLike:
                    loadLikeFirstPage();
                    break;
            }
        }
    }


    private void initHeaderPresenter() {
        if (bodyHeaderPresenter == null) {
            bodyHeaderPresenter = createHeaderPresenter(timelineHeader);
        }
    }

    /**
     * Measures adapter rows one by one with unspecified specs (0 means UNSPECIFIED) and sums each
     * row's height plus the divider. It stops early once the total reaches the content height, and
     * it returns 0 when there is no adapter.
     */
    private int calcListItemsHeight() {
        int h = 0;
        if (adapter != null) {
            final int itemsCount = adapter.getCount();

            if (itemsCount >= visibleItemCount) {
                return getContentHeight();
            }

            for (int i = 0; i < itemsCount; i++) {
                // A null convertView makes the adapter build a fresh row, so this measurement does
                // not touch the rows shown on screen.
                View itemView = adapter.getView(i, null, commentList);
                itemView.measure(0, 0);
                h += itemView.getMeasuredHeight() + commentList.getDividerHeight();
                if (h >= getContentHeight()) {
                    visibleItemCount = i + 1;
                    break;
                }
            }
        }
        Logger.logInfoWithTag("height", "getLVItemsHeight == " + h);
        return h;
    }

    /**
     * Screen height minus the status bar, title bar, action footer, bottom spacer and body header.
     * The value is computed once and cached, so later changes in those heights do not change it.
     */
    private int getContentHeight() {
        if (mContentHeight == -1) {
            final int statusBarHeight = ActivityNavigator
                    .getStatusBarHeight(this);
            final int titleHeight = ActivityNavigator
                    .getTitleBarHeight(this);
            mContentHeight = screenHeight - statusBarHeight - titleHeight
                    - itemFooterLayout.getHeight()
                    - bottomNullHeader.getHeight()
                    - bodyHeaderView.getHeight();
        }
        return mContentHeight;
    }

    /**
     * Clamped at 0 when the rows are taller than the content area.
     */
    private int getRemainingHeight() {
        int height = calcListItemsHeight();
        height = getContentHeight() - height;
        if (height <= 0) {
            height = 0;
        }
        return height;
    }

    /**
     * Requests only the counts for the given status; TimeLineCountsCallback receives that status.
     * A null status sends nothing.
     */
    final void loadStatusDetail(Status aStatus, boolean isRefresh) {
        if (aStatus != null) {
            JsonRequest request = TimelineApi.getStatusCounts(aStatus.id);
            NetworkManager.getInstance().getLimitedEngine().enqueue(
                    request,
                    EContactApplication.getContext(),
                    new TimeLineCountsCallback(this, aStatus));
        }
    }

    /**
     * The three loaders share one pattern: show the footer with loading text, hide the image, then
     * set Loading, which blocks repeated tab switches until a callback changes the footer state.
     * Each loader hands its result to a different callback class.
     */
    final void loadRelayDatas(String statusId, PageParams pageParams,
                              boolean isRefresh) {
        Logger.logInfoWithTag(tag, "loadRelayDatas");
        footerView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTips.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        JsonRequest request = TimelineApi.getForwards(statusId, pageParams);
        NetworkManager.getInstance().getLimitedEngine().enqueue(
                request,
                EContactApplication.getContext(),
                new TimeLineRefreshCallback(this, isRefresh));


    }

    final void loadLikeDatas(String statusId, PageParams pageParams,
                             boolean isRefresh) {
        footerView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTips.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        JsonRequest request = TimelineApi.getLikers(statusId, pageParams);
        NetworkManager.getInstance().getLimitedEngine().enqueue(request, EContactApplication.getContext(),
                new TimeLineBodyListCallback(this, isRefresh));
    }

    final void loadCommentDatas(String statusId, PageParams pageParams,
                                boolean isRefresh) {
        Logger.logInfoWithTag(tag, "loadCommentDatas");
        footerView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTips.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        JsonRequest request = TimelineApi.getComments(statusId, pageParams);
        NetworkManager.getInstance().getLimitedEngine().enqueue(request, EContactApplication.getContext(),
                new TimeLineLoadMoreCallback(this, isRefresh));

    }

    /**
     * Failure path for a fetch: it closes the blocking dialog and the loading footer. It ends the
     * pull-to-refresh indicator only when the request came from a refresh.
     */
    final void returnLoadStatusFailed(boolean isRefresh) {
        Logger.logInfoWithTag("TimeLineBody",
                "returnLoadStatusFailed");
        LoadingDialog.getInstance().dismiss();
        hideLoadingFooter();
        if (isRefresh)
            refreshLayout.setRefreshComplete();
        ToastUtils.showToastRes(this,
                R.string.refresh_list_failed);
    }

    /**
     * Binds the status field, so the caller must have stored the fetched status before calling.
     * Comments are always loaded next, whichever tab is selected.
     */
    final void returnLoadStatusSucceeded(boolean isRefresh) {
        if (isRefresh)
            refreshLayout.setRefreshComplete();
        LoadingDialog.getInstance().dismiss();
        bindStatus(status);
        loadCommentFirstPage();
    }

    /**
     * Relay count comes from postCount, comment count from replyCount; the counts object is
     * created once and then reused.
     */
    final void fillStatusCounts(Status aStatus) {
        if (statusCounts == null) {
            statusCounts = new StatusCounts();
        }
        statusCounts.setRelayCount(aStatus.postCount);
        statusCounts.setCommentCount(aStatus.replyCount);
        statusCounts.setLikeCount(aStatus.likeCount);
    }


    /**
     * An empty list shows the footer with the tab's no-items text after a refresh, or the
     * load-failed text otherwise; a non-empty list hides the footer.
     */
    final void refreshList(List<Status> aList, boolean isRefresh) {
        if (aList.size() == 0) {
            footerLayout.setVisibility(View.VISIBLE);
            footerImage.setVisibility(View.VISIBLE);
            switch (currentTab) {
                case tabRelay:
                    if (isRefresh) {
                        footerTips.setText(R.string.timeline_body_lv_tips_no_relay);
                    } else {
                        footerTips.setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                case tabComment:
                    if (isRefresh) {
                        footerTips.setText(R.string.timeline_body_lv_tips_no_comment);
                    } else {
                        footerTips.setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                case tabLike:
                    if (isRefresh) {
                        footerTips.setText(R.string.timeline_body_lv_tips_no_like);
                    } else {
                        footerTips.setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                default:
                    break;
            }


        } else {
            footerLayout.setVisibility(View.GONE);
            footerTips.setText("");
        }
        // Padding is recomputed after notifying the adapter, because adjustBottomHeight measures
        // the updated rows and reads the footer's visibility.
        adapter.notifyDataSetChanged();
        adjustBottomHeight();
    }


    /**
     * 0 loads the comments without scrolling, 1 opens the relay tab and 2 opens the comment tab,
     * both scrolled to the tab row. 3 and 4 (4 is set for URI entries) only log.
     */
    private void handleFromType(int fromType) {
        switch (fromType) {
            case 0:
                loadCommentFirstPage();
                break;
            case 1:
                showRelayList();
                break;
            case 2:
                showCommentList();
                break;
            case 3:
                Logger.logInfoWithTag(tag, "得先去取status对象");
                break;
            case 4:
                Logger.logInfoWithTag(tag, "得先去取status对象");
                break;
        }
    }

    /**
     * Whatever the branch, the tips text ends up as the loading text.
     */
    private void showEmptyTips(int tabIndex) {
        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);
        switch (tabIndex) {
            case tabComment:

                if (comments.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage.setImageResource(R.drawable.status_img_nocomment_normal);
                }
                break;
            case tabRelay:
                if (relays.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage.setImageResource(R.drawable.status_img_nofoward_normal);
                }
                break;
            case tabLike:
                if (likes.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage.setImageResource(R.drawable.status_img_nocomment_normal);
                }
                break;
            default:
                break;
        }
        footerTips.setText(R.string.timeline_body_lv_tips_loading);
    }

    /**
     * Both header presenters share headerListener, so this must not run before that listener is
     * assigned.
     */
    private TimelineHeaderItem createHeaderPresenter(View aView) {
        return new TimelineHeaderItem(this, aView,
                R.layout.fag_timeline_body_header, headerListener);
    }

    /**
     * Shows a blocking loading dialog, which returnLoadStatusSucceeded or returnLoadStatusFailed
     * dismisses.
     */
    private void loadStatusById(String id, String inboxId, boolean isRefresh) {
        LoadingDialog.getInstance().show(this,
                getString(R.string.is_uploading), true, false);
        JsonRequest request = TimelineApi.getStatus(id, inboxId);
        NetworkManager.getInstance().getLimitedEngine().enqueue(
                request,
                EContactApplication.getContext(),
                new TimeLineBodyStatusCallback(this, isRefresh));
    }

    /**
     * Mode 1 opens the editor with request code MODE_ONE. On the relay tab the reply targets the
     * relay itself. On other tabs it targets the detail status, and the tapped item's id goes in
     * as commentid.
     */
    final void openReplyEditor(Status aStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        if (tabRelay == currentTab) {
            bundle.putString("statusid", aStatus.id);
        } else {
            bundle.putString("statusid", status.id);
            bundle.putString("commentid", aStatus.id);
        }
        bundle.putString("groupid", aStatus.groupId);
        bundle.putString("groupname", aStatus.groupName);
        bundle.putString("name", aStatus.getUser().getScreenName());
        ActivityNavigator.startActivityWithBundleForResult(
                TimeLineBodyFragmentActivity.this,
                StatusNewActivity.class, bundle, UiLabels.MODE_ONE);
    }

    final void openRelayEditor(Status aStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 2);
        bundle.putString("statusid", aStatus.id);

        if (aStatus.getRetweeted_status() != null) {
            bundle.putString(
                    "content",
                    "//@" + aStatus.getUser().getScreenName() + ":"
                            + aStatus.text);
            bundle.putString("name",
                    aStatus.getRetweeted_status().getUser().getScreenName());
            bundle.putString(
                    "originContent",
                    aStatus.getRetweeted_status().getUser().getScreenName()
                            + ":"
                            + aStatus.getRetweeted_status().getText());
        } else {
            bundle.putString("name", aStatus.getUser().getScreenName());
            bundle.putString("originContent",
                    aStatus.getUser().getScreenName() + ":" + aStatus.getText());
        }
        ActivityNavigator.startActivityWithBundleForResult(
                TimeLineBodyFragmentActivity.this,
                StatusNewActivity.class, bundle, UiLabels.MODE_TWO);
    }

    /**
     * Offers details, copy, comment and relay on the relay tab, and user info, copy, task, comment
     * and an author-only delete on the comment tab. The like tab gets no menu at all. Cancel is
     * always last.
     */
    final void showItemMenu(final Status aStatus) {
        if (aStatus == null) {
            return;
        }
        if (itemMenuDialog == null)
            itemMenuDialog = new BottomListDialog(TimeLineBodyFragmentActivity.this);
        List<Integer> names = new ArrayList<Integer>();
        if (tabRelay == currentTab) {
            names.add(R.string.timeline_menu_details);
            if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                names.add(R.string.timeline_menu_copy_content);
            }
            names.add(R.string.timeline_menu_comment);
            names.add(R.string.timeline_menu_relay);
        } else if (tabComment == currentTab) {
            names.add(R.string.timeline_menu_userinfo);
            if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                names.add(R.string.timeline_menu_copy_content);
                names.add(R.string.timeline_menu_goto_task);
            }
            names.add(R.string.timeline_menu_comment);
            if (aStatus.user.id.equals(AppConfig.UserPrefs.getUser().id)) {
                names.add(R.string.timeline_menu_delete);
            }
        } else {
            return;
        }
        names.add(R.string.timeline_menu_cancel);
        itemMenuDialog.showWithValues(names, new CommentMenuListener(this, aStatus));
    }

    /**
     * A missing TimelineFromType extra reads as 0.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            status = (Status) intent.getSerializableExtra("TimelineStatus");
            statusId = intent.getStringExtra("TimelineStatusId");
            inboxId = intent.getStringExtra("InboxId");
            fromType = intent.getIntExtra("TimelineFromType", 0);

            //第三方跳转处理
            if (statusId == null) {
                // When no id extra is given, the id is taken from the URI's "id" query parameter,
                // and fromType becomes 4.
                Uri uri = intent.getData();
                if (uri != null) {
                    statusId = uri.getQueryParameter("id");
                    fromType = 4;
                }
            }

            mCategory = intent.getStringExtra("TimelineCategory");

            // With no category, a group dao is used only when the status extra carries a group id.
            // Otherwise the category name is turned into a TimelineType with valueOf.
            if (StringUtils3.isEmpty(mCategory)) {
                if (status != null && !StringUtils3.isEmpty(status.groupId)) {
                    dao = new GroupStatusTimelineDao(this, status.groupId);
                }
            } else {
                TimelineType type = TimelineType.valueOf(mCategory);
                dao = new StatusTimelineDao(this, type);
            }
        }
    }

    /**
     * A null status is ignored. Counts are filled before the headers bind them, and the action
     * footer switches to group mode whenever the status has a group id.
     */
    public void bindStatus(Status aStatus) {
        if (aStatus != null) {
            relayItemPresenter.bindItem(aStatus);
            fillStatusCounts(aStatus);
            headerPresenter.bindData(statusCounts);
            bodyHeaderPresenter.bindData(statusCounts);
            //更新footer
            footerPresenter.setGroupMode(!StringUtils3.isEmpty(aStatus.groupId));
            footerPresenter.bindView(aStatus);
        }
    }

    // initView
    @Override
    protected void initLayout() {
        // 底部加载
        loadingFooter = new LoadingFooter(this);
        // Starts Idle so the first tab switch is not treated as busy.
        loadingFooter.setState(LoadingFooter.FooterState.Idle);
        loadingView = loadingFooter.getView();
        loadingProgress = (ProgressBar) loadingView
                .findViewById(R.id.progressBar);

        timelineHeader = (RelativeLayout) findViewById(R.id.timeline_body_header);

        footerView = LayoutInflater.from(this).inflate(
                R.layout.fag_timeline_body_lv_footer_all, null);

        footerLayout = (LinearLayout) footerView
                .findViewById(R.id.timeline_body_lv_footer);

        footerTips = (TextView) footerView
                .findViewById(R.id.timeline_body_lv_tv_tips);
        footerImage = (ImageView) footerView.findViewById(R.id.timeline_body_lv_iv);

        footerLoadContainer = (LinearLayout) footerView.findViewById(R.id.timeline_body_lv_load);

        footerBottomContainer = (LinearLayout) footerView.findViewById(R.id.timeline_body_lv_bottom);

        footerBottomText = (TextView) footerView.findViewById(R.id.timeline_body_lv_bottom_tv);
        commentList = (ListView) findViewById(R.id.timeline_body_lv_comments);

        itemFooterLayout = (LinearLayout) findViewById(R.id.timeline_item_footer);
        // Must run last, because initListViews uses the footer views and itemFooterLayout looked
        // up above.
        initListViews();
    }

    @Override
    protected void initListener() {
        // BodyItemClickListener receives the activity; header and footer rows were added
        // non-selectable.
        commentList
                .setOnItemClickListener(new BodyItemClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.timeline_body_title));
        // The right button opens the status menu through BodyClickListener.
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_more);
        mTitleBar.setTopRightClickListener(new BodyClickListener(this));
    }

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fag_timeline_body);

        // The receiver is a field initializer, so it already exists here. It listens for
        // connectivity changes and for the app's reply and send-result actions.
        IntentFilter filter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("melvenix.status.mode.reply");
        filter.addAction("com.melvenix.status.sendresult");
        registerReceiver(myBroadcastReceiver, filter);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(this);
        // Extras must be read before initLayout, because the item presenters built there receive
        // the dao.
        readIntentExtras(getIntent());
        initLayout();
        initScreenSize();
        // A status with no extra is fetched by id with isRefresh false; a status that came with
        // the intent is bound right away.
        if (status == null) {
            loadStatusById(statusId, inboxId, false);
        } else {
            bindStatus(status);
        }
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the office connection is unbound only when
        // serviceBound is set.
        unregisterReceiver(myBroadcastReceiver);
        if (serviceBound) {
            unbindService(officeConnection);
        }
    }

    @Override
    public void onRefresh() {
        // Callback from the pull-to-refresh layout registered in onCreate.
        refreshCurrentList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tries again while unbound and the office feature flag is on, starting the
        // client service before binding.
        if (!serviceBound) {
            if (FeatureFlags.isOfficeEnabled()) {
                startService(new Intent(this,
                        MOfficeClientService.class));
                bindOfficeService();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.logInfoWithTag("onWindowFocusChanged", "onWindowFocusChanged == "
                + hasFocus);
        if (hasFocus) {
            // Runs the entry action once, after the window has focus and the views have heights
            // for adjustBottomHeight; resetting to -1 stops later focus changes from repeating it.
            if (fromType != -1) {
                handleFromType(fromType);
                fromType = -1;
            }
        }
    }

    // BroadcastReceiver
    private BroadcastReceiver myBroadcastReceiver = new StatusReplyReceiver(this);

}
