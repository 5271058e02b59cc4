/*
 * Lets the user pick colleagues from a list, shows each pick as an avatar in a horizontal grid,
 * and then either returns the picks to the caller or adds them to an existing direct-message
 * thread. initData reads the "type" and "thread_id" extras to choose the title, the mention scope
 * and the recent-contacts request, then starts a background refresh. A keyboard search replaces
 * the list with server results fetched page by page. selectedContacts is shared by the list
 * adapter and the grid adapter, so each change to it is followed by updateStartButton, a list
 * refresh and refreshSelectedGrid. onCreate must run initViews before initData, because initData
 * already uses the finish button and the loading footer.
 */
package com.melvenix.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.base2.MessageKind;
import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.api.request.ApiRequests;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.MentionContactDao;
import com.melvenix.android.model.TypedUserRecord;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.MemberAdapter;
import com.melvenix.android.ui.adapter.PrivateContactChooseAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人
 */
public class GetContactListActivity extends SwipeBackActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Set from the "type" extra. "private" picks direct-message participants and "tasknew" picks
     * task recipients. Null, empty or "mention" selects the mention picker.
     */
    String type = "";
    private String sourceType = "";
    private String title = "";
    /**
     * Only used in "private" mode. When it is empty the picks are returned to the caller;
     * otherwise they are posted to this thread on the server.
     */
    private String thread_id = "";
    /**
     * Number of current picks, shown on the finish button by updateStartButton.
     */
    private int count = 0;
    List<UserInfo> pendingContacts = new ArrayList<UserInfo>();

    int pageSize = 20;
    /**
     * Search page number, reset to 1 on each new keyboard search before submitSearch runs.
     */
    int page = 1;
    ListView mListView;

    ProgressDialog mProgressDialog;

    LoadingFooter loadingFooter;
    EditText searchEdit;
    TextView searchButton;
    View searchHeaderView;
    TextView localSearchTab;
    LinearLayout loadingLayout;

    /**
     * Rows of the list. The search header occupies list position 0, so list position p shows
     * contacts[p - 1].
     */
    List<UserInfo> contacts;
    /**
     * Picks are inserted at index 0, so the newest pick comes first and leads the grid. onClick
     * reverses the list before returning it, so callers receive the picks in the order they were
     * chosen.
     */
    ArrayList<UserInfo> selectedContacts;
    /**
     * Members already in the direct-message thread, read from the "dm_selected" extra.
     * addSelectedMembers drops them from the picks before posting.
     */
    ArrayList<TypedUserRecord> preselectedUsers;

    HorizontalScrollView headerScrollView;
    GridView selectedGrid;

    MemberAdapter contactAdapter;

    PrivateContactChooseAdapter selectedAdapter;

    Button finishButton;

    private String TAG = "ACT_GetContactList";

    MentionContactDao contactDao;

    /**
     * Set to "contacts" in "private" mode and to "results" otherwise.
     */
    String resultKey = "results";

    /**
     * Read from the "tempLocal" extra and false when that extra is absent.
     */
    boolean tempLocal;

    /**
     * Recent-contacts request chosen by type in initData. loadFirstPage submits it.
     */
    private JsonRequest listRequest;

    /**
     * Sends the search box text to the server for the current page, pageSize users at a time,
     * through the shared limited network engine. The header spinner is hidden and the footer shows
     * the loading state until ContactListRequestCallback handles the reply.
     */
    final void submitSearch() {
        loadingLayout.setVisibility(View.GONE);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        JsonRequest request =
            ApiRequests.searchUsers(searchEdit.getText().toString(), 0, page, pageSize);
        NetworkManager
            .getInstance()
            .getLimitedEngine()
            .submit(request, EContactApplication.getContext(), new ContactListRequestCallback(this));
    }

    /**
     * Hands contactList to GetContactListLoadTask on the shared worker pool, so the work runs off
     * the UI thread.
     */
    final void uploadContacts(List<UserInfo> contactList) {
        GetContactListLoadTask loadTask = new GetContactListLoadTask(this, null, contactList);
        AsyncExecutor.getInstance().getWorkerPool().execute(loadTask, getApplicationContext());
    }

    /**
     * Puts the footer into its loading state first, then passes the flag on to
     * GetContactListRefreshTask on the worker pool. initData calls this with true.
     */
    final void loadContactList(boolean uploadContacts) {
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        GetContactListRefreshTask contactListRefreshTask =
            new GetContactListRefreshTask(this, null, uploadContacts);
        AsyncExecutor.getInstance().getWorkerPool()
            .execute(contactListRefreshTask, getApplicationContext());
    }

    /**
     * Submits the request that initData chose by type, with GetContactSearchCallback receiving the
     * reply.
     */
    final void loadFirstPage() {
        NetworkManager
            .getInstance()
            .getLimitedEngine()
            .submit(listRequest, EContactApplication.getContext(), new GetContactSearchCallback(this));
    }

    private void initListAdapter() {
        contactAdapter = new MemberAdapter(this, contacts, selectedContacts);
        mListView.setAdapter(contactAdapter);
    }

    /**
     * Sizes the grid so every pick fits in a single row inside the horizontal scroll view. The
     * width is n × 51dp + 10dp, with n columns of 47dp and 3dp spacing; for example, 3 picks give
     * 163dp. On the first call (from onCreate) it creates the grid adapter. On later calls it
     * hands the current list to the existing adapter and refreshes it.
     */
    public void refreshSelectedGrid() {
        if (selectedContacts == null)
            selectedContacts = new ArrayList<UserInfo>();
        ViewGroup.LayoutParams gridParams = selectedGrid.getLayoutParams();
        gridParams.width =
            selectedContacts.size() * DeviceInfo.Screen.dpToPx(51.0F)
                + DeviceInfo.Screen.dpToPx(10.0F);
        selectedGrid.setLayoutParams(gridParams);
        selectedGrid.setNumColumns(selectedContacts.size());
        selectedGrid.setColumnWidth(DeviceInfo.Screen.dpToPx(47.0F));
        selectedGrid.setHorizontalSpacing(DeviceInfo.Screen.dpToPx(3.0F));
        selectedGrid.setStretchMode(GridView.NO_STRETCH);
        // The runnable is posted 50 ms later on the main thread's Handler rather than run inline,
        // so it runs after this method has finished changing the grid.
        new Handler().postDelayed(new GetContactListScrollRunnable(this), 50);
        if (selectedAdapter == null)
            initGridAdapter();
        else {
            selectedAdapter.setContacts(selectedContacts);
            selectedAdapter.notifyDataSetChanged();
        }
        // Returns focus to the search box after each selection change.
        searchEdit.requestFocus();
    }

    /**
     * Labels the button with the start text followed by the count in parentheses, for example
     * "(2)". The button is enabled and styled as active only when count is above 0; a null or
     * empty selection gives a disabled, greyed-out button.
     */
    public void updateStartButton() {
        count =
            (selectedContacts == null || selectedContacts.size() == 0) ? 0 : selectedContacts
                .size();

        finishButton
            .setText(getResources().getString(R.string.start) + "(" + count + ")");
        if (count > 0) {
            finishButton.setEnabled(true);
            finishButton.setBackgroundResource(R.drawable.login_bg_select);
            finishButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            finishButton.setEnabled(false);
            finishButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
            finishButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
        }
    }

    /**
     * initData calls this after choosing title, so the title bar shows the title that matches the
     * mode.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(title);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    private void initGridAdapter() {
        selectedAdapter = new PrivateContactChooseAdapter(this, selectedContacts);
        selectedGrid.setAdapter(selectedAdapter);
    }

    /**
     * Runs only in "private" mode with a thread id. It shows a progress dialog that an outside
     * touch cannot dismiss, then removes any pick whose id matches a user already in the thread.
     * If nothing is left, the screen closes without a request and without setResult, so the caller
     * gets the default RESULT_CANCELED. Otherwise the remaining ids are joined with commas and
     * posted to the thread, and EmailContactAddCallback handles the outcome.
     */
    private void addSelectedMembers() {
        mProgressDialog = new ProgressDialog(GetContactListActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.adding_email_contact));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        StringBuffer uids = new StringBuffer();
        if (preselectedUsers != null) {
            for (TypedUserRecord preselected : preselectedUsers) {
                // Runs from the end of the list so that a removal does not shift indices that have
                // not been visited yet.
                for (int index = selectedContacts.size() - 1; index >= 0; index--) {
                    // Preselected records with a null user are skipped.
                    if (preselected.user != null && preselected.user.id.equals(selectedContacts.get(index).id))
                        selectedContacts.remove(index);
                }
            }
        }
        if (selectedContacts.size() == 0) {
            mProgressDialog.dismiss();
            finish();
        } else {
            for (UserInfo contact : selectedContacts) {
                uids.append(contact.id);
                uids.append(",");
            }

            // Drops the trailing comma; ids a and b give "a,b," and then "a,b". The list is
            // non-empty on this branch, so the string always ends with a comma.
            uids =
                new StringBuffer(uids.substring(0, uids.length() - 1));
            FormPostRequest addContactRequest =
                DirectMessageApi.addParticipant(thread_id, uids.toString());
            NetworkManager
                .getInstance()
                .getLimitedEngine()
                .submit(addContactRequest, this, new EmailContactAddCallback(this));
        }

    }

    /**
     * Builds the list adapter on the first call and only refreshes it after that.
     */
    public void notifyDataSetChanged() {
        if (contactAdapter == null) {
            initListAdapter();
        } else {
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * The finish button is the only view registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.finish:
                // With no picks nothing happens; the button is also disabled by updateStartButton
                // in this state.
                if (selectedContacts.size() <= 0)
                    break;
                // Reverses the picks in place from newest-first to the order they were chosen.
                // This also changes the list that addSelectedMembers posts.
                Collections.reverse(selectedContacts);
// DM新建消息
                if ("private".equals(type)) {
                    // Without a thread id the picks are returned under "result", as in the mention
                    // case. With one, they are added to the existing thread on the server.
                    if (CommonUtils.isEmptyOrNull(thread_id)) {
                        Intent intent = new Intent();
                        intent.putExtra("result", selectedContacts);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        addSelectedMembers();
                    }
                } else { // @谁
                    Intent intent = new Intent();
                    intent.putExtra("result", selectedContacts);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The order matters. Views must exist before initData updates the button and footer, and
     * refreshSelectedGrid comes last so the grid is sized for any picks passed in through the
     * "selected" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_contact_timeline);
        initViews();
        initData();
        bindListeners();
        refreshSelectedGrid();
    }

    /**
     * Only the IME search action with non-empty text starts a new server search. It resets to page
     * 1, clears the shown list, relabels the header tab to network contacts and hides the
     * keyboard. Returning true reports every action as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
// 收起键盘
                if (StringUtils2.isNotEmpty(searchEdit.getText().toString())) {
                    page = 1;
                    contacts.clear();
                    notifyDataSetChanged();
                    loadingLayout.setVisibility(View.VISIBLE);
                    UiHelper.hideKeyboard(this);
                    localSearchTab.setText(getResources().getString(
                        R.string.network_contact));
                    submitSearch();
                }

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The selection grid and the contact list share this listener and are told apart by view id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        switch (adapter.getId()) {

            case R.id.gridView_header:
// 点击下面的灰色方框，去除选择
                UserInfo user = selectedContacts.get(position);
                if (user != null) {
                    selectedContacts.remove(position);
                    updateStartButton();
                    if (contactAdapter != null)
                        contactAdapter.notifyDataSetChanged();
                    refreshSelectedGrid();
                }
                break;
            case R.id.nearest_listview:
// 点击头像，添加或者删除选择
                if (position >= 1 && position - 1 < contacts.size()) {
                    if (selectedContacts == null) {
                        selectedContacts = new ArrayList<UserInfo>();
                    }
                    // The footer row, where position - 1 equals contacts.size(), is skipped by the
                    // check above.
                    user =
                        contacts.get(position - 1 >= contacts.size() ? contacts.size() - 1
                            : position - 1);
                    if (user != null) {
                        // Tapping a contact toggles it. A new pick is inserted at the front, so it
                        // appears first in the grid.
                        if (!selectedContacts.contains(user)) {
                            selectedContacts.add(0, user);
                        } else {
                            selectedContacts.remove(user);
                        }
                    }
                    updateStartButton();
                    contactAdapter.notifyDataSetChanged();
                    refreshSelectedGrid();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created when the activity instance is created, before onCreate; bindListeners attaches it to
     * the search box.
     */
    private TextWatcher mTextWatcher = new GetContactSearchTextWatcher(this);

    /**
     * Maps the "type" extra to a title, mention scope and list request, prepares empty lists,
     * updates the button and starts the first background refresh.
     */
    public void initData() {
        type = getIntent().getStringExtra("type");
        thread_id = getIntent().getStringExtra("thread_id");
        // A null, empty or "mention" type falls through to the mention picker in the else branch.
        if (StringUtils2.isNotEmpty(type) && !type.equals("mention")) {
            if (type.equals("private")) {
                this.title = getResources().getString(R.string.select_participate);
                resultKey = "contacts";
                sourceType = MessageKind.MentionScope.DM.name();
                // Null when the "dm_selected" extra is absent; addSelectedMembers then skips the
                // duplicate filtering.
                preselectedUsers =
                    (ArrayList<TypedUserRecord>) getIntent().getSerializableExtra(
                        "dm_selected");
                listRequest = ApiRequests.getRecentContacts();
            } else if (type.equals("tasknew")) // 任务email 新建接收人
            {
                this.title = getResources().getString(R.string.select_executor);
                resultKey = "results";
                // Pre-fills the picks from the "selected" extra. When that extra is absent, the
                // null is replaced with an empty list below.
                selectedContacts = (ArrayList) getIntent().getSerializableExtra("selected");
                sourceType = MessageKind.MentionScope.DM.name();
                listRequest = ApiRequests.getRecentContactsForMention();
            }

        } else {
            this.title = getResources().getString(R.string.select_contact);
            sourceType = MessageKind.MentionScope.METION.name();
            resultKey = "results";
            listRequest = ApiRequests.getRecentContactsForMention();
        }
        initTitleBar();
        // The DAO is scoped by the mention scope name chosen above.
        contactDao = new MentionContactDao(sourceType);

        if (contacts == null)
            contacts = new ArrayList<UserInfo>();

        if (selectedContacts == null)
            selectedContacts = new ArrayList<UserInfo>();
        updateStartButton();
        tempLocal = getIntent().getBooleanExtra("tempLocal", false);

        loadContactList(true);
    }

    /**
     * The search header and loading footer are added here, before notifyDataSetChanged first sets
     * an adapter; older ListView versions require header views to be added before the adapter is
     * set. The header is also why list positions are offset by one.
     */
    public void initViews() {
        headerScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        finishButton = (Button) findViewById(R.id.finish);
        selectedGrid = (GridView) findViewById(R.id.gridView_header);
        mListView = (ListView) findViewById(R.id.nearest_listview);

        LayoutInflater inflater =
            (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        searchHeaderView = inflater.inflate(R.layout.search_header_common, null);
        mListView.addHeaderView(searchHeaderView);
        searchEdit = (EditText) searchHeaderView.findViewById(R.id.txtSearchedit);
        searchButton = (TextView) searchHeaderView.findViewById(R.id.searchBtn);
        searchEdit
            .setHint(getResources().getString(R.string.search_all_colleage));
        localSearchTab = (TextView) searchHeaderView.findViewById(R.id.txt_local);

        loadingLayout = (LinearLayout) searchHeaderView.findViewById(R.id.loadingLayout);

        loadingFooter = new LoadingFooter(this);
        mListView.addFooterView(loadingFooter.getView());
    }

    /**
     * The list and the grid both report item clicks to onItemClick, and searchEdit reports
     * keyboard actions to onEditorAction.
     */
    public void bindListeners() {
        finishButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        mListView.setOnItemClickListener(this);
        selectedGrid.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(mTextWatcher);
        searchEdit.setOnClickListener(new GetContactListNoopClickListener(this));
        mListView.setOnScrollListener(new GetContactListScrollListener(this));
        searchButton.setOnClickListener(new GetContactSearchClickListener(this));
    }
}
