/*
 * Searches the address book by the text typed in the list header and shows matching colleagues
 * page by page. A search-key or Enter press with non-empty text clears the current rows and calls
 * loadPage in reset mode. loadPage sends the query with pageSize rows per page, and the reply goes
 * to ColleagueSearchResultCallback. updateList merges fetchedResults into resultList by mode and
 * pushes it to one adapter built in initData. updateLoadMoreState sets the footer from the size of
 * the last page. Tapping a result opens its profile, and a long press opens its contact options.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.addressbook.AddressBookApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.Contact;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ColleagueAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactActionHandler;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事搜索界面
 */
public class ColleagueSearchFragmentActivity extends SwipeBackActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        TextView.OnEditorActionListener {

    ListView listView;

    /**
     * Rows shown by the adapter. After a reset it is the same object as fetchedResults, so
     * clearing it also empties that list.
     */
    List<Contact> resultList;
    /**
     * Latest page of results, read by updateList and updateLoadMoreState. A null value leaves
     * resultList unchanged.
     */
    List<Contact> fetchedResults;

    TextView searchButton;
    EditText searchEdit;

    LoadingFooter loadMoreView;
    ColleagueAdapter adapter;

    private View headerView;

    private Context mContext;

    /**
     * Rows asked for per request. A page of at least this size leaves the footer ready for more.
     */
    private final int pageSize = 20;

    /**
     * Page passed to loadPage when a new search starts.
     */
    int pageIndex = 1;

    private NetworkManager mNetworkService;

    private JsonRequest mRequest;

    /**
     * This header holds the search box and the search button, and long presses on it are turned
     * off. The footer is set to TheEnd at once, since there is nothing to load before a query is
     * entered.
     */
    @Override
    protected void initLayout() {

        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.colleage_search_header, null);
        searchButton = (TextView) headerView.findViewById(R.id.searchBtn);
        headerView.setLongClickable(false);
        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        searchEdit.setHint(mContext.getResources().getString(
                R.string.search_text_hint));

        View newView = new View(mContext);
        newView.setBackgroundColor(getResources().getColor(
                R.color.common_bg_frame_line));
        newView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line)));
        loadMoreView = new LoadingFooter(mContext);
        listView = (ListView) findViewById(R.id.query_list);
        listView.addHeaderView(headerView);
        listView.addFooterView(newView);
        listView.addFooterView(loadMoreView.getView());
        showLoadEnd();

    }

    /**
     * With pageSize 20, a page of 20 rows sets the footer to Idle after 3 seconds. Fewer rows, or
     * a null page, set it to TheEnd.
     */
    final void updateLoadMoreState() {
        if (fetchedResults != null && fetchedResults.size() >= pageSize) {
            showLoadIdle();
        } else {
            showLoadEnd();
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
        getTitleBar().setTopTitle(DeviceInfo.getAppString(R.string.college));

    }

    /**
     * Mode 1 appends the latest page, and mode 0 makes resultList that very list. Any other mode,
     * or a null fetchedResults, leaves resultList as it is. The adapter is created on the first
     * call and is later given the current list and refreshed, because a reset may change which
     * list object resultList refers to.
     */
    public void updateList(int mode) {
        if (fetchedResults != null) {
            if (mode == 1) {
                resultList.addAll(fetchedResults);
            } else if (mode == 0) {
                resultList = fetchedResults;
            }
        }
        if (adapter == null) {
            adapter = new ColleagueAdapter(mContext, resultList, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setColleagues(resultList);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * initLayout has to run first, because bindListeners and initData use the header, list and
     * footer it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_search_fragment);
        mContext = this;
        mNetworkService = NetworkManager.getInstance();

        initLayout();
        bindListeners();
        initData();
    }

    /**
     * Starts a new search only when CommonUtils.isEmptyOrNull does not reject the text. It hides
     * the keyboard, clears the old rows, and loads pageIndex in reset mode. It returns true for
     * every action, so each editor action is reported as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Enter on a hardware keyboard arrives as this action with a key event. TextView
            // reports both the key press and the release, so acting only on ACTION_UP searches
            // once per press. A null event is ignored.
            case EditorInfo.IME_ACTION_UNSPECIFIED:

                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!CommonUtils.isEmptyOrNull(searchEdit.getText()
                            .toString())) {
                        UiHelper.hideKeyboard(ColleagueSearchFragmentActivity.this);
                        if (resultList != null) {
                            resultList.clear();
                        }

                        loadPage(pageIndex, 0);

                    }
                }

                break;
            // The keyboard's search button needs no key-event check and searches directly.
            case EditorInfo.IME_ACTION_SEARCH:
                if (!CommonUtils.isEmptyOrNull(searchEdit.getText()
                        .toString())) {
                    UiHelper.hideKeyboard(ColleagueSearchFragmentActivity.this);
                    if (resultList != null) {
                        resultList.clear();
                    }

                    loadPage(pageIndex, 0);

                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * A row is used only when it is not the header and its index, position minus header count,
     * falls inside resultList. Footer rows fall past the end. The step extra is "common".
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {


        if (view != headerView && position - listView.getHeaderViewsCount() < resultList.size()) {
            int headerCount = listView.getHeaderViewsCount();
            Intent intent = new Intent(this, UserInfoFragmentActivity.class);
            intent.putExtra(UiLabels.USER_STATUS_KEY,
                    resultList.get(position - headerCount));
            intent.putExtra("step", "common");
            intent.putExtra(UiLabels.USER_ID_KEY,
                    resultList.get(position - headerCount).userid);
            intent.putExtra("userName",
                    resultList.get(position - headerCount).name);
            intent.putExtra("profileImageURL",
                    resultList.get(position - headerCount).ProfileImageURL);
            intent.putExtra("isFromAdrressBook", true);
            startActivity(intent);
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   int position, long arg3) {
        // Long presses on the header or footer rows are ignored, since they hold no contact.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= resultList.size()) {
            return false;
        }
        new ContactActionHandler(mContext).showContactOptions(resultList
                .get(index));
        return true;
    }

    /**
     * Sets up an empty result list and binds the adapter to it. No request is made until a search
     * is entered.
     */
    public void initData() {
        showLoadEnd();
        this.resultList = new ArrayList<Contact>();
        // Neither reset nor append: only binds the adapter
        updateList(4386);
    }

    /**
     * Reads the query from the search box at call time and asks for the given page with pageSize
     * rows. ColleagueSearchResultCallback gets the mode so its reply can reset or extend the list.
     * When offline, the footer shows TheEnd and a no-connection toast is shown instead.
     */
    final void loadPage(int page, int mode) {

        if (NetworkUtils.isCmwapConnected(this)) {
            loadMoreView.setState(LoadingFooter.FooterState.Loading);


            mRequest = AddressBookApi.searchAddressBook(searchEdit.getText()
                    .toString(), page, pageSize);
            mNetworkService.getLimitedEngine().execute(mRequest,
                    EContactApplication.getContext(),
                    new ColleagueSearchResultCallback(this, mode));

        } else {
            showLoadEnd();
            ToastUtils.showToastSimple(this,
                    getString(R.string.no_connection));

        }
    }

    final void showLoadEnd() {
        loadMoreView.setState(LoadingFooter.FooterState.TheEnd);
    }

    private void showLoadIdle() {
        loadMoreView.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
    }

    /**
     * Built together with the activity and attached to the search box in bindListeners.
     */
    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    /**
     * Wires list clicks, long presses and scrolling (through SearchScrollListener), the text
     * watcher and editor actions on the search box, and the search button's click. The search box
     * also takes focus.
     */
    public void bindListeners() {

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(new SearchScrollListener(this));
        searchEdit.addTextChangedListener(mTextWatcher);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.requestFocus();
        searchButton.setOnClickListener(new ColleagueSearchButtonListener(this));
    }

}
