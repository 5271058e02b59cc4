/*
 * Builds a person picker for several callers. onCreate reads the caller's mode from intent extras,
 * takes any preselected persons from TempDataHolder, creates the section buckets, and starts the
 * contact load and a background searcher thread. Taps go through toggleSelection into the paired
 * lists selectedIds and selectedPersons, which refreshSelectedBar and both adapters read back for
 * the strip, the button and the ticks. completeSelection then chooses how the screen ends: sharing
 * to the picked persons, a share from outside, a new group or one-to-one chat, or returning the
 * selection. Search keywords go to SearcherThread, which posts its results back through mHandler.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareConfirmDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.ContactSelectConfig;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.AddGroupUsersRequest;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.search.PersonSearcher;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks persons (or, in forward-multi mode, recent groups) from recent and favorite contacts,
 * the organization tree, partners and a search. The selection goes back to the caller through
 * TempDataHolder with RESULT_OK; "grouplist" = "create"/"creates" makes a group chat of it and
 * "add" returns it to the group settings screen.
 */
public class PersonContactsSelectActivity extends SwipeBackActivity {

    /**
     * Fetched once, when the class is initialised, and shared by every instance of this screen.
     */
    static ShellSession shellInstance = ShellSession.getInstance();

    /**
     * Bucket keys of the contact list, in display order: favorites, the letters, then "b" for
     * names not starting with a letter and "a" for the unsorted list of sort mode "B".
     */
    final String alphabetIndex = "*ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Set to this activity in onCreate; showShareDialog builds its dialog on it.
     */
    Context mContext;
    /**
     * Delayed UI work of this screen is posted through this handler. SearcherThread also posts its
     * results here rather than touching views itself.
     */
    Handler mHandler = new MessageHandler(this);

    EditText searchInput;
    SearchAdapter searchAdapter;
    ContactAdapter contactAdapter;
    SearcherThread searchThread;

    /**
     * searchKeyboardFlag: the system keyboard is used for the search (else the in-app keypad).
     * lastKeyboardFlag: the mode ContactsSelectToggleSearchModeRunnable switches to next.
     */
    boolean searchKeyboardFlag = true;
    boolean lastKeyboardFlag = true;
    AtomicBoolean searchRunningFlag = new AtomicBoolean(false);

    /**
     * 1 shows the contact list, 2 the search.
     */
    int mIndex = 1;

    List<PersonDetail> candidateList = new ArrayList<PersonDetail>();
    List<PersonDetail> recentList = new ArrayList<PersonDetail>();
    List<PersonDetail> favoriteList = new ArrayList<PersonDetail>();
    List<PersonDetail> displayList = new ArrayList<PersonDetail>();
    /**
     * selectedIds and selectedPersons are kept in step: the same index holds a person's id and
     * that person. toggleSelection relies on this when it removes one index from both lists.
     */
    List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
    /**
     * Never null once onCreate has run. Persons in it show a tick and toggleSelection ignores taps
     * on them.
     */
    List<PersonDetail> preselectedPersons;
    List<String> selectedIds = new ArrayList<String>();
    /**
     * A LinkedHashMap, so iteration follows insertion order; refreshList and indexOfSection depend
     * on that for the order of sections.
     */
    Map<String, List<PersonDetail>> groupedPersons = new LinkedHashMap<String, List<PersonDetail>>();

    /**
     * Recent groups in forward-multi mode, in the same order as candidateList, and the groups
     * picked from them.
     */
    List<GroupInfo> groupList;
    List<GroupInfo> groupsList = new ArrayList<GroupInfo>();

    /**
     * Taken from "ShareMsgS", or a one-item list when a single "ShareMsg" is given, which then
     * replaces the list.
     */
    List<MessageItem> shareMessages;
    List<String> mobilesLightapp;
    GroupInfo group;

    String sortMode = "A";
    String pType;
    String fromType;
    String createMode;
    /**
     * 1 makes completeSelection share shareMessages to the picked persons instead of ending any
     * other way.
     */
    int actionType;
    boolean forwardMultiMode;
    boolean isMultipleChoice = true;
    boolean isFromCheckIn;
    boolean isMergeForward;
    private ContactSelectConfig selectConfig;

    ListView personListView;
    ListView searchListView;
    View personListFrame;
    View searchBar;
    View headerLayout;
    TextView noResultText;
    ImageView hideKeyboardButton;
    ImageView alphabetButton;
    LinearLayout keyboardLayout;
    Button confirmButton;
    HorizontalScrollView selectedScrollView;
    private LinearLayout selectedLayout;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private CloseActivityReceiver closeReceiver = new CloseActivityReceiver(this);
    private ShareFinishReceiver3 shareReceiver = new ShareFinishReceiver3(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_contacts_select_activity);
        mContext = this;

        Intent intent = getIntent();
        createMode = intent.getStringExtra("grouplist");
        // A share to another target always forces single choice, whatever "is_multiple_choice"
        // says.
        isMultipleChoice = intent.getBooleanExtra("is_multiple_choice", true) && !intent.getBooleanExtra("share_to_other", false);
        forwardMultiMode = intent.getBooleanExtra("forward_multi_mode", false);
        // Only the presence of the merge list is recorded here; shareToSelected reads the list
        // from the intent again.
        isMergeForward = intent.getSerializableExtra("ShareMergeMsgs") != null;
        pType = intent.getStringExtra("pType");
        fromType = intent.getStringExtra("isFromType");
        actionType = intent.getIntExtra("ActionType", 0);
        shareMessages = (List<MessageItem>) intent.getSerializableExtra("ShareMsgS");
        MessageItem shareMsg = (MessageItem) intent.getSerializableExtra("ShareMsg");
        if (shareMsg != null) {
            shareMessages = new ArrayList<MessageItem>();
            shareMessages.add(shareMsg);
        }
        // Two extra names are accepted for the group id and the first non-blank one wins. The
        // group is loaded from Cache only when one of them is set; otherwise group stays null.
        String groupId = intent.getStringExtra("intent_extra_groupid");
        if (StringUtil.isBlank(groupId)) {
            groupId = intent.getStringExtra("groupId");
        }
        if (!StringUtil.isBlank(groupId)) {
            group = Cache.loadGroup(groupId);
        }
        selectConfig = (ContactSelectConfig) intent.getSerializableExtra("intent_personcontact_select_personcontactuiinfo");
        if (selectConfig != null) {
            isFromCheckIn = selectConfig.isFromCheckIn();
        }

        // A voice meeting hands over the persons already in the call, a new task those already
        // chosen, through TempDataHolder; they stay selected, cannot be removed here and come back
        // with the selection. Other callers hand over none: what the holder keeps then is an
        // earlier screen's result.
        if (intent.getBooleanExtra("FromVoiceMeeting", false)
                || "is_from_create_task".equals(intent.getStringExtra("intent_is_from_type_key"))) {
            preselectedPersons = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        }
        // Cleared even when nothing was taken, so an earlier result left in the holder cannot be
        // read later by onActivityResult.
        TempDataHolder.getInstance().clear();
        if (preselectedPersons == null) {
            preselectedPersons = new ArrayList<PersonDetail>();
        }

        // Creation order fixes the section order: "*" first, then A to Z, then "b" and "a". A
        // favorite therefore always lists before any lettered name.
        for (int i = 0; i < alphabetIndex.length(); i++) {
            groupedPersons.put(String.valueOf(alphabetIndex.charAt(i)), new ArrayList<PersonDetail>());
        }
        groupedPersons.put("b", new ArrayList<PersonDetail>());
        groupedPersons.put("a", new ArrayList<PersonDetail>());

        // Views must exist before addPersons runs, because it refreshes the selected strip and the
        // contact adapter.
        initViews();
        addPersons(preselectedPersons, false);
        initKeyboard();

        IntentFilter closeFilter = new IntentFilter("close_activity");
        registerReceiver(closeReceiver, closeFilter);
        registerReceiver(shareReceiver, new IntentFilter("light_app_share"));

        // The searcher starts before any keyword can be typed; onDestroy stops it.
        searchThread = new SearcherThread();
        searchThread.start();

        // Contacts load off the main thread. The white-list fetch runs only when the config names
        // at least one id.
        AsyncExecutor.execute(null, new LoadContactsTask(this), this);
        if (selectConfig != null && selectConfig.getWhitePersonIds() != null
                && !selectConfig.getWhitePersonIds().isEmpty()) {
            AsyncExecutor.execute(null, new FetchWhitePersonsTask(this, selectConfig), this);
        }
        // Ids chosen beforehand by the caller are resolved into persons. Only a non-empty List
        // whose first element is a String is taken, and only that first element's type is checked.
        Serializable selectedFrom = intent.getSerializableExtra("intent_selected_from");
        if (selectedFrom instanceof List && !((List) selectedFrom).isEmpty()
                && ((List) selectedFrom).get(0) instanceof String) {
            new ContactsSelectLoadPersonsTask(this, new Intent()).execute(new ArrayList<String>((List<String>) selectedFrom));
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        personListFrame = findViewById(R.id.person_list_frame);
        personListView = (ListView) findViewById(R.id.person_list_view);
        searchListView = (ListView) findViewById(R.id.search_list_view);
        searchBar = findViewById(R.id.search_bar);
        noResultText = (TextView) findViewById(R.id.search_common_noresult);
        alphabetButton = (ImageView) findViewById(R.id.alphabet_index_bar);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        selectedScrollView = (HorizontalScrollView) findViewById(R.id.selected_scroll_view);
        selectedLayout = (LinearLayout) findViewById(R.id.selected_person_layout);

        // The header holds the organization, partner, department, group and search entries. Added
        // as a list header, it scrolls with the contacts and takes list position 0, so list
        // positions are one more than displayList indexes.
        headerLayout = inflater.inflate(R.layout.person_contacts_select_header, null);
        headerLayout.findViewById(R.id.select_organization).setOnClickListener(new OrganizationClickListener(this));
        headerLayout.findViewById(R.id.select_partner).setOnClickListener(new PartnerClickListener(this));
        headerLayout.findViewById(R.id.select_department).setOnClickListener(new OrgIdClickListener(this));
        headerLayout.findViewById(R.id.select_group).setOnClickListener(new ShowMoreClickListener(this));
        headerLayout.findViewById(R.id.search_open).setOnClickListener(new SearchModeClickListener(this));
        // Without a config, both entries keep the visibility given by the layout.
        if (selectConfig != null) {
            headerLayout.findViewById(R.id.select_organization).setVisibility(
                    selectConfig.isShowOrganizationView() ? View.VISIBLE : View.GONE);
            headerLayout.findViewById(R.id.select_group).setVisibility(
                    selectConfig.isShowGroupView() ? View.VISIBLE : View.GONE);
        }
        personListView.addHeaderView(headerLayout);
        contactAdapter = new ContactAdapter(this);
        personListView.setAdapter(contactAdapter);
        personListView.setOnItemClickListener(new ItemClickListener(this));
        personListView.setOnTouchListener(new ContactsSelectListTouchListener(this));

        searchAdapter = new SearchAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnTouchListener(new ContactsSelectListTouchListener(this));

        alphabetButton.setOnTouchListener(new IndexBarTouchListener(this));
        findViewById(R.id.search_cancel).setOnClickListener(new SearchOpenClickListener(this));
        findViewById(R.id.search_clear_btn).setOnClickListener(new ContactsSelectClearSearchClickListener(this));
        findViewById(R.id.select_clear_btn).setOnClickListener(new ContactsSelectClearSearchClickListener(this));
        confirmButton.setOnClickListener(new SendClickListener(this));
        // refreshSelectedBar below sets this text again, appending the count when persons are
        // selected.
        if (selectConfig != null && !StringUtil.isBlank(selectConfig.getBottomBtnText())) {
            confirmButton.setText(selectConfig.getBottomBtnText());
        }
        // Sets up the strip and the confirm button for the empty selection before any preselected
        // persons are added.
        refreshSelectedBar();
    }

    private void initKeyboard() {
        // One listener serves all thirteen buttons: the eleven keys, delete and hide.
        int[] btnIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.idDelBtn, R.id.HideKeyBoard};
        View.OnClickListener keyListener = new ContactsSelectKeypadClickListener(this);
        for (int btnId : btnIds) {
            findViewById(btnId).setOnClickListener(keyListener);
        }
        // Delete also reacts to a long press, through its own listener.
        findViewById(R.id.idDelBtn).setOnLongClickListener(new ContactsSelectClearLongClickListener(this));
        keyboardLayout = (LinearLayout) findViewById(R.id.KeyBoard);
        hideKeyboardButton = (ImageView) findViewById(R.id.HideKeyBoard);
        searchInput = (EditText) findViewById(R.id.idSearchInput);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnTouchListener(new SearchBoxTouchListener(this));
        searchInput.setOnFocusChangeListener(new SearchBoxFocusListener(this));
        searchInput.setOnEditorActionListener(new ContactsSelectSearchActionListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A missing config or a blank config title falls back to the default title string.
        String title = selectConfig != null ? selectConfig.getTitle() : null;
        if (StringUtil.isBlank(title)) {
            title = getResources().getString(R.string.person_select_choose_item);
        }
        getTitleBar().setTopTitle(title);
        // The left button goes to OrgClickListener; the right button is relabelled as cancel and
        // has its own finish listener.
        getTitleBar().setTopLeftClickListener(new OrgClickListener(this));
        getTitleBar().setRightBtnText(R.string.btn_cancel);
        getTitleBar().setTopRightClickListener(new ContactsSelectFinishClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
        unregisterReceiver(shareReceiver);
        // stopThread wakes the searcher from its wait. A search already running still finishes and
        // posts its result before the loop ends.
        searchThread.stopThread();
        PersonSearcher.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        handleBackInSearch();
    }

    /**
     * Back in search mode returns to the contact list; otherwise the screen closes.
     */
    final void handleBackInSearch() {
        if (mIndex == 2) {
            // performClick runs the cancel button's own listener, so leaving search by back takes
            // the same path as tapping cancel.
            findViewById(R.id.search_cancel).performClick();
        } else {
            finish();
        }
    }

    // ---------------------------------------------------------------- keyboards

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, which serves whichever view in that window has the
        // keyboard.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    final void hideKeyboardLayout() {
        keyboardLayout.setVisibility(View.GONE);
    }

    final void showKeyboardLayout() {
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the search to the keyboard chosen last, 100 ms later so the views have settled.
     */
    final void delayedRefresh() {
        mHandler.postDelayed(new ContactsSelectToggleSearchModeRunnable(this), 100L);
    }

    // ---------------------------------------------------------------- search

    final void pauseSearch() {
        // Empties the result adapter and hides the no-result text; the visibility of the result
        // list is left as it is.
        searchAdapter.reset();
        noResultText.setVisibility(View.GONE);
    }

    /**
     * Makes the result list the visible one before results are set.
     */
    final void prepareSearchResults() {
        personListFrame.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------- contact list

    /**
     * Rebuilds displayList from the buckets in alphabetIndex order, then "b", then "a"; each
     * person gets its bucket key as section.
     */
    final void refreshList() {
        // displayList is rebuilt from every bucket and the adapter receives a copy of it, so later
        // changes to displayList do not alter the rows shown.
        displayList.clear();
        for (Map.Entry<String, List<PersonDetail>> entry : groupedPersons.entrySet()) {
            displayList.addAll(entry.getValue());
        }
        contactAdapter.replaceData(new ArrayList<PersonDetail>(displayList));
    }

    /**
     * Position in displayList of the first person of the section, -2 for "*" when there are no
     * favorites (the top), -1 when the section is empty.
     */
    final int indexOfSection(String key) {
        // index adds up the sizes of earlier buckets. With 2 favorites and 3 persons under A, a
        // non-empty "B" returns 5. This is a displayList index; the list header shifts the row by
        // one. An unknown key returns -1.
        int index = 0;
        for (Map.Entry<String, List<PersonDetail>> entry : groupedPersons.entrySet()) {
            if (entry.getKey().equals(key)) {
                if (entry.getValue().isEmpty()) {
                    return "*".equals(key) ? -2 : -1;
                }
                return index;
            }
            index += entry.getValue().size();
        }
        return -1;
    }

    /**
     * Adds persons found by id, oid or phone to the selection; with confirm true the selection is
     * then returned at once.
     */
    final void addPersons(List<PersonDetail> persons, boolean confirm) {
        for (PersonDetail person : persons) {
            // Null persons and ids already selected are skipped, so adding the same list twice
            // changes nothing.
            if (person != null && !selectedIds.contains(person.id)) {
                selectedIds.add(person.id);
                selectedPersons.add(person);
            }
        }
        refreshSelectedBar();
        contactAdapter.notifyDataSetChanged();
        // With confirm true the selection is completed even when nothing new was added.
        if (confirm) {
            completeSelection();
        }
    }

    /**
     * Result of the persons picked on the favorites screen: they join the selection, and when that
     * screen asked to end here the selection is completed.
     */
    final void onPersonsSelected(Intent intent, List<PersonDetail> persons) {
        // Null entries are dropped before the persons are added.
        List<PersonDetail> found = new ArrayList<PersonDetail>();
        for (PersonDetail person : persons) {
            if (person != null) {
                found.add(person);
            }
        }
        addPersons(found, intent.getBooleanExtra("intent_is_confirm_to_end", false));
    }

    /**
     * Tapping a person: in single choice the person replaces the selection and it is returned at
     * once; in multiple choice the person is added or removed.
     */
    final void toggleSelection(String id, PersonDetail person, int source, boolean fromList, int position) {
        // A null person is looked up in Cache by id; if that also fails, the tap is ignored.
        if (person == null) {
            person = Cache.getPersonDetail(id);
            if (person == null) {
                return;
            }
        }
        // Preselected persons cannot be toggled. Matching uses PersonDetail's equals, not the id.
        if (preselectedPersons != null && preselectedPersons.contains(person)) {
            return;
        }
        // Single choice discards any earlier pick, so the selection holds exactly this person when
        // completeSelection runs.
        if (!isMultipleChoice) {
            selectedIds.clear();
            selectedPersons.clear();
            selectedIds.add(person.id);
            selectedPersons.add(person);
            refreshSelectedBar();
            completeSelection();
            return;
        }
        // Removal uses one index for both lists, which depends on them staying in step.
        if (selectedIds.contains(person.id)) {
            int index = selectedIds.indexOf(person.id);
            selectedIds.remove(index);
            selectedPersons.remove(index);
        } else {
            selectedIds.add(person.id);
            selectedPersons.add(person);
            // The strip runnable is posted 50 ms later so it runs after refreshSelectedBar below
            // has rebuilt the strip.
            mHandler.postDelayed(new SelectedStripScrollEndRunnable(this), 50L);
        }
        refreshSelectedBar();
        contactAdapter.notifyDataSetChanged();
        // In search mode the search is cleared after each pick. The clear is posted, so it runs
        // after this tap has been handled.
        if (mIndex == 2) {
            mHandler.post(new ClearSearchRunnable(this));
        }
    }

    final void confirmOrPerson(String id, PersonDetail person, int source, boolean fromList, int position) {
        toggleSelection(id, person, source, fromList, position);
    }

    /**
     * Opens the department of the current user; without a known org id it is fetched first.
     */
    final void confirmOrDepartment(String orgId, boolean needFetch) {
        if (!needFetch) {
            openDepartmentSelect(orgId);
            return;
        }
        // The progress dialog goes to SetOrgIdCallback along with the response; the request asks
        // for the current user's own details.
        ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));
        PersonInfoRequest request = new PersonInfoRequest();
        request.setPersonId(CurrentUser.get().id);
        RequestHelper.sendWithErrorDialog(this, request, new PersonInfoResponse2(), new SetOrgIdCallback(this, dialog));
    }

    final void openDepartmentSelect(String orgId) {
        Intent intent = new Intent(this, NavOrgActivity.class);
        intent.putExtra("is_multiple_choice", isMultipleChoice);
        intent.putExtra("intent_is_from_person_select", true);
        intent.putExtra("fromwhere", "department");
        intent.putExtra("orgId", orgId);
        intent.putExtra("isFromCheckIn", isFromCheckIn);
        // The department screen gets the preselected persons as tag and the current selection as
        // data. Its result returns to onActivityResult under request 291.
        TempDataHolder.getInstance().setTag(preselectedPersons);
        TempDataHolder.getInstance().setData(selectedPersons);
        startActivityForResult(intent, 291);
    }

    final void openGroupSelect() {
        Intent intent = new Intent(this, GroupSelectListActivity.class);
        if (getIntent().getBooleanExtra("share_to_other", false) || getIntent().getBooleanExtra("is_from_forward", false)) {
            // Single-target share or forward: the share that this screen's intent carries goes to
            // the group picked there; a forward's messages (a single "ShareMsg" among them) after
            // the question.
            intent.putExtras(getIntent());
            intent.putExtra("ShareMsgS", (Serializable) shareMessages);
        }
        // Group picking returns under request 292, with the current selection handed over as data.
        intent.putExtra("forward_multi_mode", forwardMultiMode);
        TempDataHolder.getInstance().setData(selectedPersons);
        startActivityForResult(intent, 292);
    }

    final void syncPersonCache(String oid) {
        // Loads a single person, given by oid, off the main thread.
        ArrayList<String> oids = new ArrayList<String>();
        oids.add(oid);
        AsyncExecutor.execute(null, new LoadPersonsTask(this, oids), this);
    }

    private void refreshSelectedBar() {
        // The strip is rebuilt from scratch on each call, with one avatar per selected person in
        // selection order. Each avatar's tag carries the person id for the shared
        // TagClickListener.
        selectedLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PersonDetail person : selectedPersons) {
            View v = inflater.inflate(R.layout.person_contacts_selected_item, null);
            ImageView pic = (ImageView) v.findViewById(R.id.photo);
            pic.setTag(person.id);
            pic.setOnClickListener(new TagClickListener(this));
            ImageLoaderUtils.displayRounded(getApplicationContext(), ImageLoaderUtils.appendSpecParam(person.photoUrl, 180),
                    pic, R.drawable.common_img_userpic_normal, false, 90);
            selectedLayout.addView(v);
        }
        selectedScrollView.setVisibility(selectedPersons.isEmpty() ? View.GONE : View.VISIBLE);
        if (selectedPersons.isEmpty()) {
            findViewById(R.id.select_clear_btn).setVisibility(View.GONE);
        } else {
            mHandler.post(new ContactsSelectShowListRunnable(this));
        }
        mHandler.postDelayed(new ListScrollRunnable(this), 50L);
        // && binds tighter than ||. Forward-multi with 0 persons and 1 picked group is enabled,
        // and so is an empty selection when the config allows it.
        boolean canConfirm = !selectedPersons.isEmpty() || forwardMultiMode && !groupsList.isEmpty()
                || selectConfig != null && selectConfig.isShowBottomBtnEmptySelected();
        confirmButton.setEnabled(canConfirm);
        String btnText = selectConfig != null && !StringUtil.isBlank(selectConfig.getBottomBtnText())
                ? selectConfig.getBottomBtnText()
                : getResources().getString(R.string.personcontactselect_btnText_confirm);
        // The count is appended only when persons are selected; 3 persons give the label followed
        // by "(3)". Picked groups are not counted.
        confirmButton.setText(btnText
                + (selectedPersons.isEmpty() ? "" : "(" + selectedPersons.size() + ")"));
    }

    // ---------------------------------------------------------------- results

    /**
     * The persons picked for group settings (managers) go back through TempDataHolder.
     */
    final void setAdminResult(List<PersonDetail> persons) {
        TempDataHolder.getInstance().setData(persons);
    }

    /**
     * Ends the selection by the mode the caller asked for: sharing the message to the picked
     * persons (ActionType 1), creating a group chat (or opening the one-to-one chat for a single
     * person), or returning the selection.
     */
    final void completeSelection() {
        // The order of checks decides the ending: a share (ActionType 1 with messages) wins over
        // every other mode, including group creation.
        if (actionType == 1 && shareMessages != null && !shareMessages.isEmpty()) {
            shareToSelected();
            return;
        }
        // With share_to_other but no selected person, this branch is skipped and the checks below
        // apply.
        if (getIntent().getBooleanExtra("share_to_other", false) && !selectedPersons.isEmpty()) {
            // Single-target share: another app's files or text are sent in the chat with the picked
            // person, as a pick in the search does; an in-app share (a sign, a link, a light app)
            // goes to the person through the share choice.
            ArrayList<String> files = getIntent().getStringArrayListExtra("from_outside_file");
            String text = getIntent().getStringExtra("from_outside_text");
            if (files != null && !files.isEmpty()) {
                // Only the first selected person is used here; share_to_other forces single choice
                // in onCreate.
                ActivityNavigator.openChatWithPicturesForUser(this, files, selectedPersons.get(0).id);
            } else if (!StringUtil.isBlank(text)) {
                ActivityNavigator.openChatWithUser(this, text, selectedPersons.get(0).id);
            } else {
                ActivityNavigator.openShareChoiceForUser(this, selectedPersons.get(0).id);
            }
            finish();
            return;
        }
        // Creation runs only when this screen was not started for a result. A caller waiting for a
        // result gets the selection back instead.
        if (("create".equals(createMode) || "creates".equals(createMode)) && getCallingActivity() == null) {
            // One picked person with no preselected ones opens a one-to-one chat once that
            // person's details are fetched. Anything else creates a group from the ids of both
            // lists, added to the request and to the response the callback receives.
            if (selectedPersons.size() == 1 && preselectedPersons.isEmpty()) {
                String userId = selectedPersons.get(0).id;
                ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));
                PersonInfoRequest request = new PersonInfoRequest();
                request.setPersonId(userId);
                RequestHelper.sendWithErrorDialog(this, request, new PersonInfoResponse2(), new ContactsSelectOpenChatCallback(this, dialog, userId));
            } else {
                CreateGroupRequest request = new CreateGroupRequest();
                GroupInfoResponse response = new GroupInfoResponse();
                for (PersonDetail person : selectedPersons) {
                    request.addUserId(person.id);
                    response.addUserId(person.id);
                }
                for (PersonDetail person : preselectedPersons) {
                    request.addUserId(person.id);
                    response.addUserId(person.id);
                }
                RequestHelper.sendWithErrorDialog(this, request, response, new ContactsSelectCreateGroupCallback(this));
            }
            return;
        }
        // Every other case returns the selection to the caller.
        confirmSelection();
    }

    /**
     * Returns the selected ids ("personId") and persons (TempDataHolder) with RESULT_OK.
     */
    final void confirmSelection() {
        // Calls the confirm listener directly, passing the confirm button as the clicked view.
        new ConfirmSelectionListener(this).onBtnClick(confirmButton);
    }

    final void onGroupCreated(GroupInfo group) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("title", group.groupName);
        // "createVoice" is passed on from this screen's own intent, false when absent.
        intent.putExtra("createVoice", getIntent().getBooleanExtra("createVoice", false));
        startActivity(intent);
        // closeActivity finishes only if the screen is not already finishing.
        closeActivity();
    }

    final void closeActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Forward-multi mode: sends the shared message to every picked group or person.
     */
    final void submitForward() {
        // Without messages there is nothing to forward, so the selection is returned instead.
        if (shareMessages == null || shareMessages.isEmpty()) {
            confirmSelection();
            return;
        }
        // Each message goes to every picked group, then to every selected person whose id is not a
        // picked group's id. For example, 2 messages, 1 group and 2 persons start 6 forwards.
        for (MessageItem message : shareMessages) {
            if (!groupsList.isEmpty()) {
                for (GroupInfo target : groupsList) {
                    ActivityNavigator.forwardMessage(this, message, target);
                }
            }
            for (PersonDetail person : selectedPersons) {
                if (!isGroupId(person.id)) {
                    ActivityNavigator.forwardMessageToUser(this, message, person.id);
                }
            }
        }
        // The toast and finish follow as soon as the forwards have been started.
        ToastUtils.showToast(this, "转发成功");
        searchRunningFlag.set(false);
        finish();
    }

    /**
     * id must not be null; it is compared with each picked group's groupId in turn.
     */
    private boolean isGroupId(String id) {
        for (GroupInfo item : groupsList) {
            if (id.equals(item.groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks before sharing (merge-forward) to the picked persons; confirming shares.
     */
    final void showShareDialog(List<String> ids, List<PersonDetail> persons) {
        // Names are joined with "、" and no trailing separator, so three names give A、B、C. Only
        // persons feeds the dialog; ids is not read.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < persons.size(); i++) {
            names.append(persons.get(i).name);
            if (i != persons.size() - 1) {
                names.append("、");
            }
        }
        ShareConfirmDialog dialog = new ShareConfirmDialog(mContext, persons);
        dialog.setConfirmListener(new MergeShareConfirm(this));
        dialog.showConfirmDialog(getResources().getString(R.string.share_dialog_title3), names.toString());
    }

    /**
     * Sends the shared messages to every picked person, each person his own copies (the send task
     * addresses the items it is given to its person, clearing the group they came from); merged
     * messages become one chat record for each. The send opens the chat and closes this screen.
     */
    final void shareToSelected() {
        // Merge-forward makes one send per person, each from the same merge extras of the intent,
        // with group type 1 when that extra is absent.
        if (isMergeForward) {
            Intent intent = getIntent();
            for (PersonDetail person : selectedPersons) {
                ActivityNavigator.sendMergedMessages(this, (List<MessageItem>) intent.getSerializableExtra("ShareMergeMsgs"), null,
                        intent.getStringExtra("shareMergeMsgGroupId"), person.id, intent.getStringExtra("ShareMergeMsgGroupName"),
                        intent.getIntExtra("shareMergeMsgGroupType", 1), false);
            }
            return;
        }
        if (shareMessages != null) {
            for (PersonDetail person : selectedPersons) {
                // The list is copied into an ArrayList before cloning, so SerializationUtils.clone
                // always works on a serializable list type.
                ActivityNavigator.sendMessagesToUser(this, SerializationUtils.clone(new ArrayList<MessageItem>(shareMessages)), person.id);
            }
            return;
        }
        // Without messages to send, the screen only reports RESULT_OK and closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A shared picture is confirmed on the picture dialog first, as the favorites screen does it:
     * the dialog gets the picked ids, the message and its thumbnail.
     */
    final void openImagePreview(MessageItem message, GroupInfo group) {
        // Starts from the local oriPath. param must be a JSON object holding a fileId for the
        // thumbnail URL to replace it; a null or malformed param also lands in the catch.
        String imagePath = message.oriPath;
        try {
            JSONObject picObj = new JSONObject(message.param);
            imagePath = ImageLoaderUtils.buildImageUrl(picObj.getString("fileId"), "thumbnail");
        } catch (Exception e) {
            // A picture not yet uploaded has no fileId; its local file is shown.
        }
        Intent intent = new Intent(this, com.melvenix.android.ui.activity.MyDialogActivity.class);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtra("TITLE", getResources().getString(R.string.send_picture));
        intent.putExtra("LEFT_STR", getResources().getString(R.string.btn_cancel));
        intent.putExtra("RIGHT_STR", getResources().getString(R.string.btn_confirm));
        // The picked ids and the message travel to the dialog; the message goes under both
        // "SHARED_MESSAGE_ITEM" and "ShareMsg".
        intent.putExtra("SELECTED_PERSON_IDS", (Serializable) selectedIds);
        intent.putExtra("SHARED_MESSAGE_ITEM", message);
        intent.putExtra("ShareMsg", message);
        if (group != null) {
            intent.putExtra("groupId", group.groupId);
        }
        // Started without a result request, so this screen stays as it is underneath.
        startActivity(intent);
    }

    /**
     * An image message from the file at path, addressed to a group (isGroup) or to a person.
     */
    final MessageItem buildFileMessage(String path, boolean isOriginal, String senderId, String targetId, boolean isGroup) {
        MessageItem item = new MessageItem();
        // The id comes from System.nanoTime, so successive messages get distinct ids.
        item.msgId = "" + System.nanoTime();
        if (isGroup) {
            item.groupId = targetId;
        } else {
            item.toUserId = targetId;
        }
        File file = new File(path);
        String fileName = file.getName();
        // The name is split at the last dot, and a dot at index 0 does not count. "a.tar.gz" gives
        // name "a.tar" and ext "gz"; ".hidden" keeps ".hidden" as name with an empty ext.
        int dot = fileName.lastIndexOf(".");
        String simpleName = dot > 0 ? fileName.substring(0, dot) : fileName;
        item.msgType = 4;
        item.content = getResources().getString(R.string.share_file_flag, simpleName);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("name", simpleName);
            paramObject.put("ext", dot > 0 ? fileName.substring(dot + 1) : "");
            // File.length returns 0 for a missing file, so size and msgLen are then 0. msgLen is
            // narrowed to int.
            paramObject.put("size", file.length());
            // mtime is the current time in whole seconds, stored as a string.
            paramObject.put("mtime", "" + System.currentTimeMillis() / 1000L);
            paramObject.put("msgType", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.param = paramObject.toString();
        item.oriPath = path;
        item.msgLen = (int) file.length();
        item.getBundle().putInt("isOriginImage", isOriginal ? 1 : 0);
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, a cancel included, changes nothing and leaves TempDataHolder
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Ids in the result take priority. The task resolves them into persons and TempDataHolder
        // is not read.
        if (data != null && data.hasExtra("intent_selected_from")) {
            List<String> ids = data.getStringArrayListExtra("intent_selected_from");
            if (ids != null) {
                new ContactsSelectLoadPersonsTask(this, data).execute(ids);
                return;
            }
        }
        List<PersonDetail> picked = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        TempDataHolder.getInstance().clear();
        if (picked != null) {
            // A returned list replaces the whole selection rather than merging with it; only
            // persons in that list are selected afterwards.
            selectedIds.clear();
            selectedPersons = new ArrayList<PersonDetail>();
            // A null data intent means no confirm, so the selection is only updated.
            addPersons(picked, data != null && data.getBooleanExtra("intent_is_confirm_to_end", false));
        }
    }

    /**
     * Share confirmation of merge-forward.
     */
    static class MergeShareConfirm implements ShareConfirmDialog.ShareConfirmListener {
        final PersonContactsSelectActivity activity;

        MergeShareConfirm(PersonContactsSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Confirming runs the same share path that completeSelection uses for ActionType 1.
            activity.shareToSelected();
        }
    }

    /**
     * Rows of the contact list; a tick shows selected and preselected persons.
     */
    class ContactAdapter extends BaseListAdapter<PersonDetail> {
        final PersonContactsSelectActivity activity;

        ContactAdapter(PersonContactsSelectActivity activity) {
            super(activity, R.layout.fag_xt_contact_search_item);
            this.activity = activity;
        }

        @Override
        protected void bindView(PersonDetail person, View view, int position) {
            ImageView avatar = (ImageView) view.findViewById(R.id.photo);
            TextView nameText = (TextView) view.findViewById(R.id.TextName);
            TextView orgText = (TextView) view.findViewById(R.id.TextOrgName1);
            ImageView tick = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
            nameText.setText(StringUtil.isBlank(person.name) ? "" : person.name);
            orgText.setText(StringUtil.isBlank(person.department) ? "" : person.department.trim());
            ImageLoaderUtils.displayRounded(activity.getApplicationContext(),
                    ImageLoaderUtils.appendSpecParam(person.photoUrl, 180), avatar,
                    R.drawable.common_img_userpic_normal, false, 90);
            if (tick != null) {
                // The tick is on for a selected id or a preselected person, and the tick is hidden
                // entirely in single choice.
                boolean selected = activity.selectedIds.contains(person.id)
                        || activity.preselectedPersons != null && activity.preselectedPersons.contains(person);
                tick.setImageResource(selected ? R.drawable.file_img_tick_down : R.drawable.file_img_tick_normal);
                tick.setVisibility(activity.isMultipleChoice ? View.VISIBLE : View.GONE);
            }
            // A fresh listener is bound on each bind, so a recycled row always acts on its current
            // person.
            view.findViewById(R.id.widget41).setOnClickListener(new ContactClickListener(this, person));
        }
    }

    /**
     * Rows of the search results.
     */
    class SearchAdapter extends BaseListAdapter<PersonDetail> {
        final PersonContactsSelectActivity activity;

        SearchAdapter(PersonContactsSelectActivity activity) {
            super(activity, R.layout.fag_xt_contact_search_item);
            this.activity = activity;
        }

        void setData(List<PersonDetail> persons) {
            replaceData(persons);
        }

        void updatePersons(List<PersonDetail> persons) {
            replaceData(persons);
            // Empty results hide the list and show the no-result text; setData only replaces the
            // rows without touching visibility.
            activity.searchListView.setVisibility(persons.isEmpty() ? View.GONE : View.VISIBLE);
            activity.noResultText.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bindView(PersonDetail person, View view, int position) {
            ImageView avatar = (ImageView) view.findViewById(R.id.photo);
            TextView nameText = (TextView) view.findViewById(R.id.TextName);
            TextView numberText = (TextView) view.findViewById(R.id.TextNumber);
            TextView orgText = (TextView) view.findViewById(R.id.TextOrgName1);
            ImageView tick = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
            nameText.setText(StringUtil.isBlank(person.name) ? "" : person.name);
            // A blank phone, or the literal text "null", shows as empty.
            numberText.setText(StringUtil.isBlank(person.defaultPhone) || "null".equals(person.defaultPhone)
                    ? "" : person.defaultPhone);
            orgText.setText(StringUtil.isBlank(person.department) ? "" : person.department.trim());
            ImageLoaderUtils.displayRounded(activity.getApplicationContext(),
                    ImageLoaderUtils.appendSpecParam(person.photoUrl, 180), avatar,
                    R.drawable.common_img_userpic_normal, false, 90);
            if (tick != null) {
                boolean selected = activity.selectedIds.contains(person.id)
                        || activity.preselectedPersons != null && activity.preselectedPersons.contains(person);
                tick.setImageResource(selected ? R.drawable.file_img_tick_down : R.drawable.file_img_tick_normal);
                tick.setVisibility(activity.isMultipleChoice ? View.VISIBLE : View.GONE);
            }
            // Search rows give their listener the contact adapter, not this adapter.
            view.findViewById(R.id.widget41).setOnClickListener(new ContactClickListenerB(activity.contactAdapter, person));
        }
    }

    /**
     * Searches the local person index by name, number or pinyin off the main thread; a new
     * keyword replaces one not yet searched.
     */
    class SearcherThread extends Thread {
        /**
         * keyword is the pending search, null when none is waiting; lastKeyword keeps the latest
         * one for refresh.
         */
        private String keyword;
        private String lastKeyword;
        private volatile boolean running = true;

        SearcherThread() {
            setName("person select searcher");
        }

        /**
         * Only the newest keyword is kept. Typing "a" and then "ab" before the thread wakes
         * searches only "ab".
         */
        synchronized void search(String keyword) {
            this.keyword = keyword;
            this.lastKeyword = keyword;
            notifyAll();
        }

        /**
         * Searches the last keyword again, e.g. after the person index was rebuilt.
         */
        synchronized void refresh() {
            if (lastKeyword != null) {
                keyword = lastKeyword;
                notifyAll();
            }
        }

        /**
         * running is cleared under the lock and waiters are woken, so a thread waiting in run sees
         * the stop at once.
         */
        synchronized void stopThread() {
            running = false;
            notifyAll();
        }

        @Override
        public void run() {
            while (running) {
                String current;
                synchronized (this) {
                    // Waits while nothing is pending. An interrupt ends the thread without posting
                    // anything.
                    while (running && keyword == null) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // The keyword is taken and cleared under the lock, so a search() arriving
                    // during the search queues the next run.
                    current = keyword;
                    keyword = null;
                }
                // A stop that arrives while waiting ends the thread before any search.
                if (!running) {
                    return;
                }
                List<PersonDetail> found = new ArrayList<PersonDetail>();
                try {
                    List<ContactSummary> list = PersonSearcher.getInstance().searchByName(current);
                    if (list != null) {
                        for (ContactSummary summary : list) {
                            PersonDetail person = Cache.getPersonById(summary.getId());
                            // Persons missing from Cache and the current user are left out of the
                            // results.
                            if (person != null && !CurrentUser.get().id.equals(person.id)) {
                                found.add(person);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the search yields an empty result, and that empty result
                    // is still posted.
                    found.clear();
                }
                // Results are posted through mHandler rather than applied on this thread.
                mHandler.post(new RefreshPersonsRunnable(PersonContactsSelectActivity.this, found));
            }
        }
    }
}
