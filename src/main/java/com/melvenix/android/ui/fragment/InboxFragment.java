/*
 * Shows one category of inbox messages (all, mentions or comments) in a list, backed by a local
 * cursor loader and refreshed from the server. onCreateView reads the category and creates the
 * InboxDao. onViewCreated builds the list, adapter and footer and starts the loader.
 * onActivityCreated then issues the first refresh and binds the list listeners. Each loaded cursor
 * moves endStatusId to the update time of its last row, and every network request is anchored on
 * that value. onStop marks any unread items held in itemAdapter as read and saves them through the
 * DAO.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.dao.InboxDao;
import com.melvenix.android.model.ChatSession;
import com.melvenix.android.model.PagedResult;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.InboxAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

import java.util.List;

/**
 * Acts as its own loader callback for the local cursor and as the refresh listener for the
 * pull-to-refresh layout.
 */
@SuppressLint("ValidFragment")
public class InboxFragment extends KDBaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to the host activity in onCreateView; used for network calls, the footer and inflation.
     */
    Context mContext;

    ListView listView;
    private View emptyView;
    PullToRefreshLayout refreshLayout;
    LoadingFooter footerView;

    InboxAdapter cursorAdapter;
    InboxDao inboxDao;

    /**
     * Read in onStop to clear unread flags; it is null-checked there.
     */
    PagedResult itemAdapter;
    // 当前分类，回复还有提及
    private ReplyType category;

    // 上次刷新或者加载的最后一条消息的更新时间。
    long endStatusId = 1;

    /**
     * The two values accepted as loadInbox's mode; InboxLoadCallback receives the same value.
     */
    private final int modeRefresh = 0;
    private final int modeLoadMore = 1;
    private NetworkManager networkManager;
    private JsonRequest request;

    /**
     * Sets the footer state at once, whereas showIdle defers its change.
     */
    final void showTheEnd() {
        footerView.setState(LoadingFooter.FooterState.TheEnd);
    }

    final void showIdle() {
        // The footer returns to idle 3000 ms after this call, not immediately.
        footerView.setStateDelayed(LoadingFooter.FooterState.Idle, 3000);
    }

    private void readCategory() {
        Bundle args = getArguments();
        // getArguments must be non-null, which newInstance guarantees; if the key is absent,
        // category stays null and matches no branch in loadInbox.
        if (args.getString(INBOX_CATEGORY) != null)
            category = ReplyType.valueOf(args.getString(INBOX_CATEGORY));
    }

    private void showLoading() {
        footerView.setState(LoadingFooter.FooterState.Loading);
    }

    final static String INBOX_CATEGORY = "INBOX_CATEGORY";

    /**
     * Stores the enum's name so readCategory can rebuild it with valueOf; type must be non-null.
     */
    public static InboxFragment newInstance(ReplyType type) {
        InboxFragment f = new InboxFragment();
        Bundle args = new Bundle();
        args.putString(INBOX_CATEGORY, type.name());
        f.setArguments(args);
        return f;
    }

    /**
     * 加载数据（上拉加载，下拉刷新 公用） mode 加载方式， 刷新为：modeRefresh ，更多为：modeLoadMore
     * 请求总是从 endStatusId 开始。
     */
    void loadInbox(final int mode, final Long loadId) {
        // The empty view is hidden while loading; updateCursor shows it again if the result is
        // empty.
        emptyView.setVisibility(View.GONE);
        // Load-more shows the footer spinner, and any other mode shows the pull-to-refresh
        // spinner.
        if (mode == modeLoadMore) {
            showLoading();
        } else
            refreshLayout.setRefreshing(true);

        // Maps the category to the comma-separated types list sent to the server; the inbox
        // category requests both kinds.
        String typesStr = "";
        if (category == ReplyType.inbox) {
            typesStr = "Comment" + "," + "Metion";
        } else if (category == ReplyType.mention) {
            typesStr = "Metion";
        } else if (category == ReplyType.comment) {
            typesStr = "Comment";
        }
        // Both modes anchor on endStatusId: refresh asks for messages from it onward, load-more
        // for messages before it.
        if (mode == modeRefresh) {
            request = AttendanceApi.getMessages(typesStr, endStatusId);
        } else if (mode == modeLoadMore) {
            request = AttendanceApi.getMessagesBefore(typesStr, endStatusId);
        }
        // Runs on the manager's limited engine; InboxLoadCallback gets this fragment and the mode
        // so it can update the right UI state.
        networkManager.getLimitedEngine().execute(
                request, mContext, new InboxLoadCallback(this, mode));

    }

    private void initLoad() {
        loadInbox(modeRefresh, endStatusId);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new InboxItemClickListener(this));

        // 绑定滚动加载。
        listView.setOnScrollListener(new InboxScrollListener(this));

    }

    /**
     * When the last row has update time 5000 ms, endStatusId becomes 5000, so the next refresh or
     * load-more is anchored there.
     */
    public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            cursorAdapter.changeCursor(cursor);

            if (cursor.getCount() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else {

                emptyView.setVisibility(View.GONE);

                // Only the last row matters, because the anchor is the update time of the final
                // item.
                if (cursor.moveToLast()) {
                    ChatSession item = ChatSession.fromCursor(cursor);
                    if (item != null && item.getUpdateTime() != null)
                        endStatusId = item.getUpdateTime().getTime();
                    Log.d("onLoadFinished", "mEndStatusId:" + endStatusId);
                }
            }

        }
    }

    /**
     * By this point onViewCreated has assigned every view that loadInbox touches.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoad();
        bindListeners();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return inboxDao.createLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // readCategory must run before the DAO is built, because the DAO takes the category.
        mContext = getActivity();
        networkManager = NetworkManager.getInstance();
        View rootView = inflater.inflate(R.layout.inbox_fragment, container,
                false);
        readCategory();
        inboxDao = new InboxDao(mContext, category);
        return rootView;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        updateCursor(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Drops the adapter's cursor when the loader is reset.
        cursorAdapter.changeCursor(null);
    }

    @Override
    public void onRefresh() {

        // A pull gesture reloads from the current anchor.
        loadInbox(modeRefresh, endStatusId);
    }

    @Override
    public void onShowInParentActivity(Activity activity) {
        super.onShowInParentActivity(activity);
        loadInbox(modeRefresh, endStatusId);
    }

    @Override
    public void onShowRepeat(Activity activity) {
        super.onShowRepeat(activity);
    }

    @Override
    public void onStop() {
        // Each unread item gets a zero count and its unread flag cleared, then it is saved before
        // the fragment stops.
        if (itemAdapter != null && itemAdapter.getItems() != null) {
            List<ChatSession> list = itemAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isUnRead()) {
                    list.get(i).setUnReadCount(0);
                    list.get(i).setUnRead(false);
                    inboxDao.save(list.get(i));
                }
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer must exist before addFooterView uses its view.
        footerView = new LoadingFooter(mContext);

        listView = (ListView) view.findViewById(R.id.inbox_listView);

        LayoutInflater inflate = LayoutInflater.from(mContext);
        View header = inflate.inflate(R.layout.fag_timeline_item_null_header,
                null);
        // Header and footer are added before setAdapter, which older platform versions require.
        listView.addHeaderView(header);
        listView.addFooterView(footerView.getView());

        cursorAdapter = new InboxAdapter(getActivity(), category);
        listView.setAdapter(cursorAdapter);

        // Loader id 0 is served by onCreateLoader, which returns the DAO's loader.
        getLoaderManager().initLoader(0, null, this);
        emptyView = view.findViewById(R.id.fag_nodata_view);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (PullToRefreshLayout) view
                .findViewById(R.id.inbox_refresh_layout);
        // Pull gestures call onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
    }

}
