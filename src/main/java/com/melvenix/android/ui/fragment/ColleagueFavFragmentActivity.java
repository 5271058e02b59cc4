/*
 * Shows favourite colleagues grouped by initial letter, with a static search row, a loading footer
 * and an alphabet side bar. loadContactsFromDao reads contacts from ColleagueFavDao and files them
 * into 27 letter buckets in groupedContacts. rebuildDisplayList flattens those buckets in key
 * order into displayList, which is the same list object the adapter was built with. initData binds
 * the adapter and starts FavRefreshCallback on AsyncExecutor. Pull-to-refresh instead requests up
 * to 500 favourites from the server through FavListListener. findPositionByLetter maps a letter to
 * an index in displayList, and taps and long presses act on the contact at a row.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.addressbook.AddressBookApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.ColleagueFavDao;
import com.melvenix.android.model.Contact;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ColleagueAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ContactActionHandler;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收藏的同事列表
 */
public class ColleagueFavFragmentActivity extends SwipeBackActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    ListView listView;

    ColleagueFavDao contactDao;

    LoadingFooter loadMoreView;

    ColleagueAdapter adapter;

    private View headerView;

    /**
     * Rows the adapter shows. It is the object passed to the adapter in initData, and afterwards
     * it is only cleared and refilled, never reassigned, so the adapter keeps seeing its contents.
     */
    List<Contact> displayList;

    private Map<String, TextView> letterViews = new HashMap<String, TextView>();

    private Context mContext;

    PullToRefreshLayout pullToRefreshLayout;

    TextView alphabetHint;

    ImageView alphabetButton;

    /**
     * Every contact from the last DAO read, whether or not it landed in a bucket.
     * rebuildDisplayList only checks that this list is non-empty.
     */
    List<Contact> allContacts;

    /**
     * Letter buckets keyed "A" to "Z" plus "#". A TreeMap orders keys by string comparison, and
     * "#" sorts before capital letters, so iteration yields "#" first, then A to Z.
     */
    TreeMap<String, List<Contact>> groupedContacts;

    String alphabetIndex = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    int pageIndex = 1;
    /**
     * Scratch value used by rebuildDisplayList: the initial of the previous contact during
     * flattening.
     */
    String lastInitial;

    private NetworkManager mNetworkService;

    private JsonRequest mRequest;

    /**
     * The letter hint starts hidden. The list gets the search row as its only header, then a
     * divider and the loading footer as footers, so contact rows start at position 1.
     */
    @Override
    protected void initLayout() {

        alphabetButton = (ImageView) findViewById(R.id.alphabetButton);
        alphabetHint = (TextView) findViewById(R.id.alphabetText);
        alphabetHint.setVisibility(View.INVISIBLE);

        View newView = new View(mContext);
        newView.setBackgroundColor(getResources().getColor(
                R.color.common_bg_frame_line));
        newView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line)));
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.colleague_search_static_header, null);

        loadMoreView = new LoadingFooter(mContext);

        listView = (ListView) findViewById(R.id.colleague_favlist);
        listView.addHeaderView(headerView);
        listView.addFooterView(newView);
        listView.addFooterView(loadMoreView.getView());

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.colleague_fav_refresh_layout);
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle("我的收藏");
        getTitleBar().setRightBtnStatus(View.INVISIBLE);

    }

    /**
     * Order matters here. initLayout creates the views that bindListeners and initData use, and
     * the DAO is created before initData starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_fav_fragment);
        mContext = this;
        mNetworkService = NetworkManager.getInstance();
        contactDao = new ColleagueFavDao("");
        initLayout();
        bindListeners();
        initData();
    }

    /**
     * Maps a row to a contact the same way as a list position minus the header count. Rows past
     * the end of displayList, which are the footers, are ignored. The step extra is "fav".
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        if (view == headerView) {

            ActivityNavigator.startActivityWithBundle(mContext,
                    ColleagueSearchFragmentActivity.class, new Bundle());

            this.overridePendingTransition(0, 0);
        } else {
            int headerCount = listView.getHeaderViewsCount();
            if (position - headerCount >= displayList.size()) {
                return;
            }
            Intent intent = new Intent(this, UserInfoFragmentActivity.class);
            intent.putExtra(UiLabels.USER_STATUS_KEY,
                    displayList.get(position - headerCount));
            intent.putExtra("step", "fav");
            intent.putExtra(UiLabels.USER_ID_KEY, displayList.get(position
                    - headerCount).userid);
            intent.putExtra("userName",
                    displayList.get(position - headerCount).name);
            intent.putExtra("profileImageURL",
                    displayList.get(position - headerCount).ProfileImageURL);
            intent.putExtra("isFromAdrressBook", true);
            startActivity(intent);
        }
    }

    /**
     * Subtracts a fixed 1 for the one header. It shows the contact options for a contact row, but
     * returns false in every case.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   int position, long arg3) {
        if (arg1 == headerView) {
            return false;
        }

        if (position - 1 >= displayList.size()) {
            return false;
        }
        new ContactActionHandler(mContext)
                .showContactOptions(displayList.get(position - 1));

        return false;
    }


    @Override
    public void onRefresh() {
        fetchContacts();
    }


    /**
     * Asks the server for page 1 with 500 rows in a single request, and the reply goes to
     * FavListListener. When offline, the footer shows TheEnd, the pull-to-refresh indicator is
     * marked complete, and a no-connection toast appears.
     */
    final void fetchContacts() {

        if (NetworkUtils.isCmwapConnected(this)) {

            loadMoreView.setState(LoadingFooter.FooterState.Loading);
            mRequest = AddressBookApi.getFavoriteListSimple(1, 500);
            mNetworkService.getLimitedEngine().execute(mRequest,
                    EContactApplication.getContext(), new FavListListener(this));

        } else {
            showLoadEndState();
            pullToRefreshLayout.setRefreshComplete();
            ToastUtils.showToastSimple(this,
                    getString(R.string.no_connection));

        }
    }

    /**
     * Package-visible wrapper around the private showLoadEnd.
     */
    final void showLoadEndState() {
        showLoadEnd();
    }

    private void showLoadEnd() {
        loadMoreView.setState(LoadingFooter.FooterState.TheEnd);
    }


    /**
     * Replaces groupedContacts with 27 new empty buckets, one per capital letter plus "#". Any
     * earlier grouping is dropped, so each DAO read starts from empty buckets.
     */
    final void initGroups() {
        groupedContacts = new TreeMap<String, List<Contact>>();
        groupedContacts.put("A", new ArrayList<Contact>());
        groupedContacts.put("B", new ArrayList<Contact>());
        groupedContacts.put("C", new ArrayList<Contact>());
        groupedContacts.put("D", new ArrayList<Contact>());
        groupedContacts.put("E", new ArrayList<Contact>());
        groupedContacts.put("F", new ArrayList<Contact>());
        groupedContacts.put("G", new ArrayList<Contact>());
        groupedContacts.put("H", new ArrayList<Contact>());
        groupedContacts.put("I", new ArrayList<Contact>());
        groupedContacts.put("J", new ArrayList<Contact>());
        groupedContacts.put("K", new ArrayList<Contact>());
        groupedContacts.put("L", new ArrayList<Contact>());
        groupedContacts.put("M", new ArrayList<Contact>());
        groupedContacts.put("N", new ArrayList<Contact>());
        groupedContacts.put("O", new ArrayList<Contact>());
        groupedContacts.put("P", new ArrayList<Contact>());
        groupedContacts.put("Q", new ArrayList<Contact>());
        groupedContacts.put("R", new ArrayList<Contact>());
        groupedContacts.put("S", new ArrayList<Contact>());
        groupedContacts.put("T", new ArrayList<Contact>());
        groupedContacts.put("U", new ArrayList<Contact>());
        groupedContacts.put("V", new ArrayList<Contact>());
        groupedContacts.put("W", new ArrayList<Contact>());
        groupedContacts.put("X", new ArrayList<Contact>());
        groupedContacts.put("Y", new ArrayList<Contact>());
        groupedContacts.put("Z", new ArrayList<Contact>());
        groupedContacts.put("#", new ArrayList<Contact>());
    }

    /**
     * Runs SaveContactsTask on the given list through AsyncTaskUtils, with Void[0] as its empty
     * parameter array.
     */
    final void sortContactsAsync(List<Contact> contacts) {
        AsyncTaskUtils.executeTask(
                new SaveContactsTask(ColleagueFavFragmentActivity.this,
                        contacts), new Void[0]);

    }

    /**
     * loadContactsFromDao has to run first, because it rebuilds groupedContacts, which
     * rebuildDisplayList then reads.
     */
    final void reloadContacts() {
        allContacts = loadContactsFromDao();
        rebuildDisplayList();
    }

    /**
     * Resets the buckets, reads favourites from the DAO and files each contact under its stort
     * value. A contact whose stort is not one of the 27 keys, such as a lowercase letter, stays in
     * the returned list but in no bucket, so it never reaches displayList.
     */
    public List<Contact> loadContactsFromDao() {
        initGroups();
        List<Contact> contacts = new ArrayList<Contact>();

        contacts = contactDao.getFavorites();
        for (Contact contact : contacts) {
            if (groupedContacts.containsKey(contact.stort)) {
                groupedContacts.get(contact.stort).add(contact);
            }
        }

        return contacts;
    }

    /**
     * Empties displayList in place and refills it by walking the buckets in key order, so rows run
     * "#" first, then A to Z, with each bucket kept in DAO order. If allContacts is null or empty,
     * displayList is left empty. The adapter is not notified here.
     */
    final void rebuildDisplayList() {
        displayList.clear();
        lastInitial = null;
        List<Contact> list = new ArrayList<Contact>();

        if (allContacts != null && allContacts.size() > 0) {

            for (List<Contact> sortedList : groupedContacts.values()) {
                for (Contact contact : sortedList) {
                    // Flag contacts whose initial repeats the previous one
                    if (!StringUtils2.isNotEmpty(lastInitial)) {
                        lastInitial = contact.stort;
                    } else if (lastInitial.equals(contact.stort)) {
                        contact.stort = contact.stort;
                        // Only contacts after the first in a run of equal initials are flagged,
                        // and the first of each run keeps its old isProtected value. Example:
                        // initials #, A, A, B set lastInitial to #, then A; the second A is
                        // flagged; then lastInitial becomes B.
                        contact.isProtected = true;
                    } else {
                        lastInitial = contact.stort;
                    }


                    list.add(contact);
                }


            }
        }


        if (list.size() > 0) {
            displayList.addAll(list);
        }
    }

    /**
     * Runs FavRefreshCallback, built with this activity, through AsyncExecutor.executeDefault with
     * null as the first argument.
     */
    private void loadContacts() {
        AsyncExecutor.executeDefault(null,
                new FavRefreshCallback(ColleagueFavFragmentActivity.this));
    }

    /**
     * Linear scan that returns the index of the first contact whose stort equals the letter
     * upper-cased, or -1 if there is none. Example: "b" finds the first "B" row. The index counts
     * from the first contact in displayList, not from the header row of the ListView.
     */
    public int findPositionByLetter(String letter) {
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).stort.toString().equals(
                    letter.toUpperCase())) {
                return i;
            }
        }
        return -1;

    }


    /**
     * The adapter is built on the empty displayList before any data arrives. Later contents reach
     * it through that same list object, and loading then starts through loadContacts.
     */
    public void initData() {
        allContacts = new ArrayList<Contact>();
        displayList = new ArrayList<Contact>();

        adapter = new ColleagueAdapter(mContext, displayList, true);
        listView.setAdapter(adapter);
        loadContacts();
    }


    /**
     * Disables long presses on the header view. Clicks and long presses go to this activity,
     * scroll events go to ColleagueFavScrollListener, and touches on the alphabet image go to
     * ColleagueFavSideBarTouchListener.
     */
    public void bindListeners() {
        headerView.setLongClickable(false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(new ColleagueFavScrollListener(this));

        alphabetButton.setOnTouchListener(new ColleagueFavSideBarTouchListener(
                this));
    }

}
