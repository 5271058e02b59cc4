/*
 * Searches either users or statuses for the typed text and shows each kind in its own list, with
 * its own loading footer and page counter. A tab click sets searchUsers, swaps which list is
 * visible and reruns the search for the current text. startSearch builds the request for the
 * active kind and hands it to the limited network engine together with
 * SearchFragmentResultCallback. showUserResults and showWeiboResults bind the current result lists
 * to adapters. On resume, if the office feature flag is on and serviceBound is false, it starts a
 * client service and binds to an office service; officeBindRegistered then decides whether
 * onDestroy unbinds.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.support.FeatureFlags;

import cn.norvavio.moffice.demo.client.MOfficeClientService;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.TimelineAdapter;
import com.melvenix.android.ui.adapter.UserListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.List;

public class SearchFragment extends SwipeBackActivity implements View.OnClickListener {

    private TextView userTab, weiboTab;
    ListView userListView, weiboListView;

    LoadingFooter userFooter, weiboFooter;

    /**
     * Selects the kind used by startSearch and logSearchMenu; it starts false, so statuses are
     * searched until the user tab is clicked.
     */
    boolean searchUsers = false;

    /**
     * Result lists handed to the adapters; a fresh search sets the active one to null before its
     * request goes out.
     */
    List<UserInfo> userList;
    List<Status> weiboList;

    ProgressDialog mProgressDialog;
    TimelineAdapter weiboAdapter;
    UserListAdapter userAdapter;

    List<UserInfo> cachedUsers;
    List<Status> cachedWeibos;

    EditText searchEdit;
    TextView searchButton;
    String content;
    /**
     * Page size sent with both request kinds.
     */
    int count = 20;
    /**
     * Reset to 1 by every fresh search of that kind; a load-more call sends whatever value the
     * counter already holds.
     */
    int userPage = 1;
    int weiboPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views, and initEvent must follow
        // initView because it attaches listeners to those views.
        setContentView(R.layout.search);
        initView();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is released only while registered, because the platform throws when unbinding
        // a connection that is not registered.
        if(officeBindRegistered)unbindService(officeConnection);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.search_btn));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    private void initEvent() {
        userTab.setOnClickListener(this);
        weiboTab.setOnClickListener(this);
        weiboListView.setOnItemClickListener(new ContactItemClickListener(this));
        userListView.setOnItemClickListener(new UserInfoClickListener(this));

        // Each list gets its own scroll listener, so paging of one kind never touches the other's
        // footer or page.
        userListView.setOnScrollListener(new PrimaryLoadMoreListener(this));
        weiboListView.setOnScrollListener(new SecondaryLoadMoreListener(this));

        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        // mTextWatcher is a field initializer, so it already exists when onCreate runs.
        searchEdit.addTextChangedListener(mTextWatcher);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void initView() {
        weiboListView = (ListView) findViewById(R.id.weibo_listview);
        userListView = (ListView) findViewById(R.id.user_listview);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchEdit.setHint(getString(R.string.sousuoweibo));
        userTab = (TextView) findViewById(R.id.search_user);
        weiboTab = (TextView) findViewById(R.id.search_weibo);
        // Footers are added here, before any adapter is set in showUserResults or
        // showWeiboResults, because older platform versions require addFooterView before
        // setAdapter.
        userFooter = new LoadingFooter(this);
        weiboFooter = new LoadingFooter(this);
        userListView.addFooterView(userFooter.getView());
        weiboListView.addFooterView(weiboFooter.getView());
    }

    @Override
    public void onClick(View v) {
        // Both cases mirror each other: flip the kind, recolor both tabs, show one list and hide
        // the other, then search again only if the box has text; the analytics event is logged
        // even when the text is empty.
        switch (v.getId()) {
            case R.id.search_user:
                searchUsers = true;
                userTab.setTextColor(getResources().getColor(R.color.white));
                weiboTab.setTextColor(getResources().getColor(R.color.black));
                weiboTab.setBackgroundResource(R.drawable.menu_btn_searchbg_left_normal);
                userTab.setBackgroundResource(R.drawable.menu_btn_searchbg_right_down);
                weiboListView.setVisibility(View.GONE);
                userListView.setVisibility(View.VISIBLE);

                // The text is read at click time, so switching tabs reruns the same query for the
                // other kind as a fresh search starting at page 1.
                content = this.searchEdit.getText().toString();
                if (StringUtils2.isNotEmpty(content)) {
                    UiHelper.hideKeyboard(this);
                    startSearch(content, true);
                }

                logSearchMenu();
                break;
            case R.id.search_weibo:
                searchUsers = false;
                weiboTab.setTextColor(getResources().getColor(R.color.white));
                userTab.setTextColor(getResources().getColor(R.color.black));
                userTab.setBackgroundResource(R.drawable.menu_btn_searchbg_right_normal);
                weiboTab.setBackgroundResource(R.drawable.menu_btn_searchbg_left_down);
                weiboListView.setVisibility(View.VISIBLE);
                userListView.setVisibility(View.GONE);

                content = this.searchEdit.getText().toString();
                if (StringUtils2.isNotEmpty(content)) {
                    UiHelper.hideKeyboard(this);
                    startSearch(content, true);
                }

                logSearchMenu();
                break;
        }
    }

    final void logSearchMenu() {
        if (searchUsers) {
            AnalyticsHelper.logEventWithLabel(this, "menu_search",
                    getString(R.string.souyonghu));
        } else {
            AnalyticsHelper.logEventWithLabel(this, "menu_search",
                    getString(R.string.footer_menu_weibo));
        }
    }

    /**
     * fromSearch true means a fresh search: a progress dialog appears and only the active kind's
     * page and list are reset. false means load more: only that kind's footer shows Loading and
     * the page is kept. For example, a fresh user search for "abc" sends searchUsers("abc", 0, 1,
     * 20).
     */
    final void startSearch(String query, boolean fromSearch) {
        if (fromSearch) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.zhengzaisousuoqingshaohou));
            mProgressDialog.show();
            if (searchUsers) {
                userPage = 1;
                userList = null;
            } else {
                weiboPage = 1;
                weiboList = null;
            }
        } else {// from load more
            if (searchUsers) {
                userFooter.setState(LoadingFooter.FooterState.Loading);
            } else {
                weiboFooter.setState(LoadingFooter.FooterState.Loading);
            }
        }

        JsonRequest request;

        // The kind is read again at request time, so the request always matches the tab that is
        // active when startSearch runs.
        if (searchUsers) {
            request = ApiRequests.searchUsers(query, 0, userPage, count);
        } else {
            request = TimelineApi.searchStatuses(query, 0, weiboPage, count);
        }

        this.currentRequest = request;
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, this, new SearchFragmentResultCallback(this));
    }

    private JsonRequest currentRequest;
    cn.norvavio.moffice.b.OfficeService officeObject;
    /**
     * officeObject is passed to the status adapter whenever it is non-null; officeBindRegistered
     * becomes true only after bindService reports success.
     */
    private ServiceConnection officeConnection = new SearchServiceConnection(this);
    boolean serviceBound = false;
    private boolean officeBindRegistered = false;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so a bind is attempted each time while
        // serviceBound is still false.
        if (!serviceBound) {
            if(FeatureFlags.isOfficeEnabled()) {
                Intent intent = new Intent(this, MOfficeClientService.class);
                startService(intent);
                bindOfficeService();
            }
        }
    }

    /**
     * Binds by action with a DisplayView extra. From API 21 the package is set as well, because
     * the platform rejects implicit service intents from that level on. If bindService returns
     * false, the connection is released and the flag is stored as false, so onDestroy does not
     * unbind a second time.
     */
    private boolean bindOfficeService() {
        boolean success = true;
        Intent intent = new Intent();
        intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
        intent.putExtra("DisplayView", true);

        if (Build.VERSION.SDK_INT >= 21){
            intent.setPackage("com.kingsoft.moffice_pro");
        }
        if (!bindService(intent, officeConnection, BIND_AUTO_CREATE)) {
            unbindService(officeConnection);
            success = false;
        }
        officeBindRegistered = success;
        return success;
    }

    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    /**
     * The first call creates the adapter and attaches it; later calls swap in the new list and
     * notify, so one adapter serves all searches and pages.
     */
    final void showUserResults() {
        if (userAdapter == null) {
            userAdapter = new UserListAdapter(SearchFragment.this,
                    userList);
            userListView.setAdapter(userAdapter);
        } else {
            userAdapter.setUsers(userList);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The office handler is applied again on every refresh, so a handler that arrives after the
     * first results still reaches the existing adapter.
     */
    final void showWeiboResults() {
        if (weiboAdapter == null) {
            weiboAdapter = new TimelineAdapter(this, weiboList);
            weiboListView.setAdapter(weiboAdapter);
            if (officeObject != null) {
                weiboAdapter.setOfficeHandler(officeObject);
            }
        } else {
            if (officeObject != null) {
                weiboAdapter.setOfficeHandler(officeObject);
            }
            weiboAdapter.setItems(weiboList);
            weiboAdapter.notifyDataSetChanged();
        }
    }
}
