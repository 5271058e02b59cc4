/*
 * Shows the whole colleague directory as a paged list with pull-to-refresh, a static search row on
 * top and a loading footer at the bottom. onCreate builds the views, binds listeners, then asks
 * for page 1 in reset mode. loadPage sends a member-list request of pageSize rows, and its reply
 * goes to ColleagueListCallback together with the chosen mode. updateList merges mResults into
 * mContacts, either replacing or appending, and pushes that list to a single adapter created on
 * first use. updateLoadMoreState sets the footer from the size of mResults. A tap opens the
 * contact profile or the search screen, and a long press opens the contact options.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.addressbook.AddressBookApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.Contact;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ColleagueAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ContactActionHandler;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示所有同事列表
 */
public class ColleagueAllFragmentActivity extends SwipeBackActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    PullToRefreshLayout pullToRefreshLayout;
    ListView mList;
    Context mContext;
    LoadingFooter mFooter;
    /**
     * The list the adapter shows. updateList either appends to it or replaces it with the mResults
     * list object itself.
     */
    private List<Contact> mContacts;
    /**
     * Latest page of contacts, read by updateList and updateLoadMoreState. A null value is treated
     * as an empty page.
     */
    List<Contact> mResults;

    ColleagueAdapter mAdapter;

    /**
     * Page number handed to loadPage. onRefresh puts it back to 1.
     */
    int mPage = 1;
    private View mHeader;

    private NetworkManager mNetworkService;

    private JsonRequest mRequest;

    /**
     * Update modes for updateList. They are final fields with constant initializers, so they are
     * constant variables and can serve as switch case labels. The same ints are passed on to
     * ColleagueListCallback.
     */
    private final int modeReset = 0;
    private final int modeAppend = 1;
    /**
     * Rows asked for per request. A reply of this many rows or more is taken to mean that further
     * pages may exist.
     */
    private final int pageSize = 20;

    /**
     * The static search row becomes the only header, and a one-pixel-line divider view plus the
     * loading footer become footers. Headers take the first ListView positions, so contact rows
     * start at position 1.
     */
    @Override
    protected void initLayout() {
        mFooter = new LoadingFooter(mContext);
        View newView = new View(mContext);
        newView.setBackgroundColor(getResources().getColor(
                R.color.common_bg_frame_line));
        newView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.common_bg_frame_line)));

        mHeader = LayoutInflater.from(mContext).inflate(
                R.layout.colleague_search_static_header, null);
        mList = (ListView) findViewById(R.id.colleague_all_list);

        mList.addHeaderView(mHeader);

        mList.addFooterView(newView);
        mList.addFooterView(mFooter.getView());

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.colleague_all_refresh_layout);
        pullToRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Titles the screen with the "all" string resource and hides the right-hand title button.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(getResString(mContext, R.string.all));
        getTitleBar().setRightBtnStatus(View.INVISIBLE);

    }

    public String getResString(Context context, int resId) {
        return context.getResources().getString(resId).toString();
    }

    /**
     * Merges mResults into mContacts according to mode, then shows the result. Append with a null
     * mResults leaves the list unchanged. The adapter is made on the first call, which comes from
     * initData. Later calls hand it the current list and refresh it, because reset mode may have
     * swapped in a different list object.
     */
    public void updateList(int mode) {

        switch (mode) {
            case modeAppend:
                if (mResults != null) {
                    mContacts.addAll(mResults);
                }
                break;
            case modeReset:
                // Reset shares the mResults list object itself rather than copying it. An empty
                // reply (null) empties the list.
                mContacts = mResults != null ? mResults : new ArrayList<Contact>();
                break;
        }

        if (mAdapter == null) {
            mAdapter = new ColleagueAdapter(mContext, mContacts, false);
            mList.setAdapter(mAdapter);
        } else {
            mAdapter.setColleagues(mContacts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first: super.onCreate runs initTitleBar, which reads a string through mContext.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_all_fragment);
        mNetworkService = NetworkManager.getInstance();
        initLayout();
        bindListeners();
        initData();
    }

    /**
     * The header row opens the search screen with no transition animation. Any other row is mapped
     * to a contact by subtracting the header count. An index at or past the list size means a
     * footer row (the divider or the loading footer), which is ignored. Example: with one header,
     * position 3 opens mContacts.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {

        if (view == mHeader) {

            ActivityNavigator.startActivityWithBundle(mContext,
                    ColleagueSearchFragmentActivity.class, new Bundle());

            this.overridePendingTransition(0, 0);
        } else {

            int headerCount = mList.getHeaderViewsCount();
            if (position - headerCount >= mContacts.size()) {
                return;
            }
            // The contact object goes in as an extra, and its id, name and image URL are also put
            // in separately, with a step value of "all".
            Intent intent = new Intent(this, UserInfoFragmentActivity.class);
            intent.putExtra(UiLabels.USER_STATUS_KEY,
                    mContacts.get(position - headerCount));
            intent.putExtra("step", "all");
            intent.putExtra(UiLabels.USER_ID_KEY, mContacts.get(position
                    - headerCount).userid);
            intent.putExtra("userName",
                    mContacts.get(position - headerCount).name);
            intent.putExtra("profileImageURL",
                    mContacts.get(position - headerCount).ProfileImageURL);
            intent.putExtra("isFromAdrressBook", true);
            startActivity(intent);
        }
    }

    /**
     * Subtracts a fixed 1 for the single header added in initLayout, rather than asking the list
     * for its header count. It returns true only after showing the options. The header and footer
     * rows return false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   int position, long arg3) {
        if (arg1 == mHeader) {
            return false;

        }
        if (position - 1 >= mContacts.size()) {
            return false;
        }
        new ContactActionHandler(mContext).showContactOptions(mContacts
                .get(position - 1));

        return true;
    }

    /**
     * Pull-to-refresh starts again from page 1 and replaces the listed contacts with the reply.
     */
    @Override
    public void onRefresh() {

        mPage = 1;
        loadPage(mPage, modeReset);

    }

    /**
     * Only sends a request when NetworkUtils.isCmwapConnected passes. The footer shows Loading
     * while the request runs on the limited engine. ColleagueListCallback receives this activity
     * and the mode so the reply can be merged. When offline, the footer goes straight to TheEnd
     * and a no-connection toast is shown.
     */
    final void loadPage(int page, int mode) {

        if (NetworkUtils.isCmwapConnected(this)) {

            mFooter.setState(LoadingFooter.FooterState.Loading);
            mRequest = AddressBookApi.getMemberListSimple(page, pageSize);
            mNetworkService.getLimitedEngine().execute(mRequest,
                    EContactApplication.getContext(),
                    new ColleagueListCallback(this, mode));

        } else {
            showLoadEnd();
            ToastUtils.showToastSimple(this,
                    getString(R.string.no_connection));

        }
    }

    /**
     * A full page means more may follow. With pageSize 20, a reply of 20 rows sets the footer to
     * Idle after 3 seconds. A reply of 7 rows, no rows, or a null mResults sets it to TheEnd.
     */
    final void updateLoadMoreState() {
        if (mResults != null && mResults.size() >= pageSize) {
            showLoadIdle();
        } else {
            showLoadEnd();
        }

    }

    final void showLoadEnd() {
        mFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    private void showLoadIdle() {
        mFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
    }

    /**
     * Reloads page mPage in reset mode, replacing whatever was listed.
     */
    private void loadCurrentPage() {
        loadPage(mPage, modeReset);
    }

    /**
     * Runs after initLayout, so mList exists. mResults is still null here, so the reset in
     * updateList swaps the list just made for another empty one. Its real effect is to bind the
     * adapter before the first page is requested.
     */
    public void initData() {
        mContacts = new ArrayList<Contact>();
        updateList(modeReset);
        loadCurrentPage();
    }

    /**
     * Long presses on the header are turned off at the view. Clicks and long presses go to this
     * activity, and scroll events go to ColleagueScrollListener.
     */
    public void bindListeners() {
        mHeader.setLongClickable(false);
        mList.setOnItemClickListener(this);
        mList.setOnItemLongClickListener(this);
        mList.setOnScrollListener(new ColleagueScrollListener(this));

    }
}
