/*
 * Lists a group's members in pages through the timeline API. Pull-to-refresh reloads from the
 * start, and loadNextPage asks for the members after those already shown. onCreate reads the group
 * id and name, builds the list with a loading footer, shows the refresh spinner and requests the
 * first page. Each request is answered by GroupMembersLoadCallback, which is given this activity
 * and the reset flag it was sent with. The item click and scroll listeners are also given this
 * activity.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.UserListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表：下拉刷新，滚动到底部时每次再取 20 人
 */
public class GroupMembersFragmentActivity extends SwipeBackActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as the count of every members request, for a first page and for later pages alike.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Final because the adapter built in initView wraps this one list, so it has to be changed in
     * place and never replaced.
     */
    final List<UserInfo> members = new ArrayList<UserInfo>();

    /**
     * Number of members loaded so far; the next page starts there.
     */
    int page = 0;

    /**
     * Read by setIdleState: true returns the footer to Idle, false shows TheEnd.
     */
    boolean hasMore = true;

    UserListAdapter membersAdapter;
    ListView membersListView;
    PullToRefreshLayout refreshLayout;
    LoadingFooter loadingFooter;
    View noDataView;

    private String groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("GroupId");
        groupName = getIntent().getStringExtra("GroupName");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_members);
        initView();
        // The spinner is turned on here by hand, because the first load is started directly and
        // not through a pull.
        refreshLayout.setRefreshing(true);
        loadMembers(true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.group_members));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    private void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.group_members_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        membersListView = (ListView) findViewById(R.id.group_members_list);
        noDataView = findViewById(R.id.group_members_nodata);
        noDataView.setVisibility(View.GONE);

        loadingFooter = new LoadingFooter(this);
        // The footer view is added before setAdapter, which older ListView versions require for
        // header and footer views.
        membersListView.addFooterView(loadingFooter.getView());
        membersAdapter = new UserListAdapter(this, members);
        membersListView.setAdapter(membersAdapter);
        membersListView.setOnItemClickListener(new GroupMembersItemClickListener(this));
        membersListView.setOnScrollListener(new GroupMembersScrollListener(this));
    }

    /**
     * reset reloads from the first member; otherwise the page after those already shown.
     */
    private void loadMembers(boolean reset) {
        // With 40 members loaded and no reset, start is 40 and the request asks for the next 20. A
        // reset always starts at 0.
        int start = reset ? 0 : page;
        NetworkManager.getInstance().getDefaultEngine().submit(
                TimelineApi.getGroupMembers(groupId, start, PAGE_SIZE), this,
                new GroupMembersLoadCallback(this, reset));
    }

    final void loadNextPage() {
        // The footer shows Loading while the request runs. setIdleState is what takes it out of
        // that state.
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        loadMembers(false);
    }

    /**
     * After a page: the footer shows the end when no more members remain, else nothing.
     */
    final void setIdleState() {
        loadingFooter.setState(hasMore ? LoadingFooter.FooterState.Idle : LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onRefresh() {
        // A pull reloads from the first member, with the same reset path that onCreate uses.
        loadMembers(true);
    }
}
