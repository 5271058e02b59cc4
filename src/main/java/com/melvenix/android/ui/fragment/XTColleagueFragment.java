/*
 * Shows the colleague tab: a header with search plus organization, partner, group and
 * public-account entries, a person list, and an alphabet side bar. onViewCreated finds the views,
 * builds empty lists and the adapter, then starts an asynchronous load that the loading flag
 * guards. The loader task and the click, touch and broadcast listener classes each receive this
 * fragment and can reach its package-visible fields and methods. Persons are grouped into a
 * TreeMap of sections and flattened into displayList, which the adapter shares. Activity results
 * with the expected request and result codes start a reload.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dailog.ColleagueInviteDialog;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.ColleagueListAdapter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.GroupListActivity;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.PersonAllSearchActivity;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.widget.DoubleTapListener;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 同事列表页面
 */
public class XTColleagueFragment extends KDBaseFragment implements
        AdapterView.OnItemClickListener {

    ListView colleagueList;
    ColleagueListAdapter adapter;
    TextView footerView;
    ImageView alphabetButton;

    String sectionLetters = "!*ABCDEFGHJKLMNOQRSTVWXYZb";
    /**
     * Grouping mode. "A" builds letter sections and "B" builds two sections. initLists overwrites
     * this with the session login name, and any other value leaves sectionMap empty.
     */
    String sortMode = "A";
    /**
     * Sort key of the last person flattenSections saw. It keeps its value across calls and is
     * compared with each person's stort to mark where a group starts.
     */
    String lastSortLetter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<PersonDetail> displayList;
    /**
     * Maps each section key to its persons. TreeMap uses natural String order, so "!" and "*" come
     * before the uppercase letters and "a" and "b" come after them.
     */
    TreeMap<String, List<PersonDetail>> sectionMap;

    ColleagueInviteDialog loadingDialog = null;

    /**
     * Read by loadContacts; while it is true, calls do not start another load task.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Raw inputs for grouping and counting: all persons, persons with an existing session, and
     * favorites. initLists creates them empty.
     */
    List<PersonDetail> personList, existingSessionList, favoritesList;

    private View navOrgMenu, partnerOrgMenu, myGroupLayout, publicAccountLayout;
    private TextView searchEdit;

    /**
     * Registered in onCreateView and unregistered in onDestroy. It listens for connectivity
     * changes and the recent-contacts action.
     */
    private BroadcastReceiver myBroadcastReceiver = new ContactChangeReceiver(
            this);
    private LinearLayout headerLayout;
    private TitleBar mTitleBar;

    /**
     * 初始化当初的显示格式
     */
    final void initSections() {
        // Rebuilds the map on each call so old groups are dropped. Mode "A" makes 29 empty lists:
        // "!", "*", A through Y from the loop, then Z and "b" added after it.
        this.sectionMap = new TreeMap<String, List<PersonDetail>>();
        if ("A".equals(this.sortMode)) {
            sectionMap.put("!", new ArrayList<PersonDetail>());
            sectionMap.put("*", new ArrayList<PersonDetail>());
            for (char ch = 'A'; ch < 'Z'; ch++) {
                sectionMap.put(String.valueOf(ch),
                        new ArrayList<PersonDetail>());
            }
            sectionMap.put("Z", new ArrayList<PersonDetail>());
            sectionMap.put("b", new ArrayList<PersonDetail>());
        } else if ("B".equals(this.sortMode)) {
            // Mode "B" has just two groups, "*" and "a", which sort in that order.
            sectionMap.put("*", new ArrayList<PersonDetail>());
            sectionMap.put("a", new ArrayList<PersonDetail>());
        }
    }

    /**
     * 将数据展开为列表
     */
    final void flattenSections() {
        // Clearing in place keeps the adapter bound to the same list object.
        displayList.clear();

        List<PersonDetail> list = new ArrayList<PersonDetail>();

        // values() walks the sections in key order, so persons come out grouped by section, each
        // in the order its section list holds them.
        for (List<PersonDetail> details : sectionMap.values()) {
            for (PersonDetail personDetail : details) {
                // While lastSortLetter has no value, the first person only records its key and is
                // not flagged. Each later change of stort flags that person as the first of a new
                // group; for example, keys A, A, B flag only the B person.
                if (!StringUtils2.isNotEmpty(lastSortLetter)) {
                    lastSortLetter = personDetail.stort;
                } else {
                    // 字母不同，设置新分组
                    if (!lastSortLetter.equals(personDetail.stort)) {
                        lastSortLetter = personDetail.stort;
                        personDetail.isFirstAlphabet = true;
                    }
                }

                list.add(personDetail);
            }

        }

        if (list.size() > 0) {
            displayList.addAll(list);
        }

    }

    final void openPublicSubscription() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PublicSubscriptionActivity.class);
        startActivity(intent);

    }

    /**
     * 加载同事数据
     */
    final void loadContacts() {
        // Starts a ColleagueLoadTask on the default executor only when the loading flag reads
        // false; otherwise the call is ignored.
        if (!this.loading.get()) {
            AsyncExecutor.executeDefault(null,
                    new ColleagueLoadTask(XTColleagueFragment.this));

        }
    }

    final void openSearch() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonAllSearchActivity.class);
        // Request code 1 makes a RESULT_OK return reload contacts in onActivityResult.
        startActivityForResult(intent, 1);
        AnalyticsHelper.logEvent(mActivity, "contact_search");
    }

    final int countNewContacts() {
        int newContactsCount = 0;

        // Mode "A" counts everyone in personList except the current user. Other modes count
        // existingSessionList, and mode "B" also adds favorites not already in it. For example, 3
        // favorites with 1 among 4 sessions gives 2 + 4 = 6.
        if ("A".equals(this.sortMode)) {
            for (PersonDetail person : this.personList) {
                if (!CurrentUser.get().id.equals(person.id)) {
                    newContactsCount++;
                }
            }
        } else {
            if ("B".equals(this.sortMode)) {
                for (PersonDetail person : this.favoritesList) {
                    if (!this.existingSessionList.contains(person)) {
                        newContactsCount++;
                    }
                }
            }

            newContactsCount += this.existingSessionList.size();
        }

        return newContactsCount;

    }

    private void initData() {
        // Runs on every resume, so the hint is set again each time the tab comes back.
        searchEdit.setHint(getString(R.string.sousuoquangongsiren));
    }

    private void bindListeners() {
        // Each header entry and the side bar get a listener object holding this fragment. Called
        // from onActivityCreated, after onViewCreated has found these views through initViews.
        colleagueList.setOnItemClickListener(this);
        headerLayout.findViewById(R.id.txtSearchedit).setOnClickListener(
                new ColleagueSearchClickListener(this));
        navOrgMenu.setOnClickListener(new ColleagueOrgStructureClickListener(
                this));
        partnerOrgMenu.setOnClickListener(new ColleagueBusiPartnerClickListener(
                this));
        myGroupLayout.setOnClickListener(new ColleagueImportantGroupClickListener(
                this));
        publicAccountLayout
                .setOnClickListener(new ColleaguePubAccClickListener(this));
        alphabetButton
                .setOnTouchListener(new ColleagueSideBarTouchListener(this));
    }

    public void openAddContact() {
        ActivityNavigator.openNewMsgOfType(mActivity, 2);
    }

    public int getSectionPosition(String letter) {
        // Returns the index of the first displayList entry whose stort equals the letter, or -1
        // when none matches. "!" returns -2 without searching. Indexes count data rows only, not
        // the list header.
        if (!"!".equals(letter)) {
            for (int i = 0; i < this.displayList.size(); i++) {
                if (this.displayList.get(i).stort.toString().equals(letter)) {
                    return i;

                }
            }
            return -1;
        } else {
            return -2;
        }
    }

    public void gotoChatActivity(PersonDetail person) {
        Intent intent = new Intent();

        intent.putExtra("userId", person.id);
        intent.putExtra("header", person);
        intent.putExtra("title", person.name);
        intent.putExtra("hasOpened", person.hasOpened());
        intent.putExtra("defaultPhone", person.defaultPhone);
        // The cast needs person.menu to be Serializable at runtime; otherwise it throws
        // ClassCastException.
        intent.putExtra("menu", (Serializable) person.menu);
        intent.setClass(mActivity, ChatActivity.class);
        // Request code 1 lets a RESULT_OK return from the chat reload contacts.
        startActivityForResult(intent, 1);
    }

    public void openContact(PersonDetail person) {
        // A blank id does nothing. An id that matches a cached group opens that group: groupType 5
        // goes to the group list screen and any other type goes to chat. Otherwise a one-to-one
        // chat with the person opens.
        if (!StringUtil.isBlank(person.id)) {
            GroupInfo group = Cache.loadGroupById(person.id);
            if (group != null) {
                if (group.groupType == 5)
                    openGroupList(group);
                else
                    openChatGroup(group);
            } else {
                gotoChatActivity(person);
            }
        }
    }

    public void openNavOrg(int partnerType) {
        Intent intent = new Intent();
        intent.setClass(mActivity, NavOrgActivity.class);
        intent.putExtra("partnerType", partnerType);
        // Request code 1 ties this screen's RESULT_OK to a contact reload.
        startActivityForResult(intent, 1);
    }

    public void openChatGroup(GroupInfo group) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ChatActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        intent.putExtra("menu", (Serializable) group.menu);
        // With exactly one participant, that participant's id is also passed as userId.
        if (group.paticipant.size() == 1)
            intent.putExtra("userId", group.paticipant.get(0).id);

        startActivity(intent);
    }

    public void openGroupList(GroupInfo group) {
        Intent intent = new Intent();
        intent.setClass(mActivity, GroupListActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        intent.putExtra("tag", group.subTag);
        // Same single-participant rule as openChatGroup.
        if (group.paticipant.size() == 1)
            intent.putExtra("userId", group.paticipant.get(0).id);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4386 is the request code onItemClick passes to openPersonInfoForResult. Only a matching
        // result code reloads.
        if ((requestCode == 4386) && (resultCode == 4386))
            loadContacts();
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 返回主页面
            loadContacts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myIntentFilter.addAction("com.dornemex.xt.recent_contacts");
        // Registered before the view is inflated and kept until onDestroy rather than
        // onDestroyView, so the receiver outlives view recreation.
        mActivity.registerReceiver(myBroadcastReceiver, myIntentFilter);

        return inflater.inflate(R.layout.act_fag_colleague, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(this.myBroadcastReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the tab closes an open loading dialog and clears dialogShowing so the two
            // stay in step.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                dialogShowing = false;
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks on the header view are ignored.
        if (view != headerLayout) {
            AnalyticsHelper.setUserIdentifier("personal_info_count");
            // 打开个人基本信息

            int headerPosition = colleagueList.getHeaderViewsCount();

            // ListView positions include header rows, so the header count is subtracted. With one
            // header, position 3 maps to displayList index 2.
            PersonDetail personDetail = this.displayList.get(position - headerPosition);

            if (personDetail != null) {
                // The current user goes to personal settings and the id "XT-10000" goes through
                // openContact. Ids starting with XT-, EXT_ or XT_ open a person card. Anything
                // else opens person info with result code 4386.
                if (CurrentUser.get().id.equals(personDetail.id)) {
                    ActivityNavigator
                            .openPersonalSettings(mActivity,
                                    "personal_label_colleague");
                } else if (personDetail.id.equals("XT-10000")) {
                    openContact(personDetail);
                } else {
                    if (personDetail.id.startsWith("XT-") || personDetail.id.startsWith("EXT_") || personDetail.id.startsWith("XT_")) {
                        ContactActions.openPersonCard(mActivity, personDetail.id);
                    } else {
                        ActivityNavigator.openPersonInfoForResult(this,
                                this.displayList.get(position - headerPosition),
                                4386);
                    }
                }
                // Analytics only. A position within the favorites count logs a favorites open;
                // otherwise a non-empty session list logs a session open. Position here still
                // includes header rows.
                if (this.favoritesList != null
                        && !this.favoritesList.isEmpty()
                        && position <= this.favoritesList.size()) {
                    AnalyticsHelper.logEvent(mActivity,
                            "contact_favorites_open");
                } else if (existingSessionList != null
                        && !this.existingSessionList.isEmpty()) {
                    AnalyticsHelper.logEvent(mActivity,
                            "contact_existing_session_open");
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onShowInParentActivity(Activity mActivity) {

        AnalyticsHelper.logEvent(mActivity, "bottombar_contact");
        AnalyticsHelper.setUserIdentifier("contacts_tab_count");

        DoubleTapListener doubleTapListener = new DoubleTapListener();
        // The double-tap listener gets a callback holding this fragment.
        doubleTapListener
                .setCallback(new ColleagueScrollToTopListener(this));

        // The cast assumes the host is HomeMainFragmentActivity; any other activity throws
        // ClassCastException here.
        mTitleBar = ((HomeMainFragmentActivity) mActivity).getTitleBar();
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_invite);
        // 可以邀请朋友的开关
        String witchToControl = ShellPreferences2.getInstance().getInvitation();
        // The invite button shows when the setting is "1", or when it is "0" and the user is an
        // admin. Any other value makes it INVISIBLE, which keeps its space in the title bar.
        if ("1".equals(witchToControl)
                || ("0".equals(witchToControl) && CurrentUser.get().isAdmin())) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
        } else {
            mTitleBar.setRightBtnStatus(View.INVISIBLE);
        }
        mTitleBar.setTopRightClickListener(new ColleagueContactsClickListener(
                this));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initLists();
    }

    public void initLists() {
        // sortMode takes the session login name, so grouping follows "A" or "B" only when the
        // login name is exactly one of those.
        this.sortMode = ShellSession.getInstance().getLoginName();

        this.favoritesList = new ArrayList<PersonDetail>();
        this.existingSessionList = new ArrayList<PersonDetail>();
        this.personList = new ArrayList<PersonDetail>();
        this.displayList = new ArrayList<PersonDetail>();

        // The adapter is given displayList itself, which is why later updates clear and refill it
        // instead of assigning a new list.
        this.adapter = new ColleagueListAdapter(mActivity, displayList, null,
                true, false, null);
        this.colleagueList.setAdapter(this.adapter);

        // The first load starts only after the lists and the adapter exist.
        loadContacts();

    }

    protected void initViews(View view) {
        colleagueList = (ListView) view.findViewById(R.id.colleague_list);
        LayoutInflater inflate = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) inflate.inflate(
                R.layout.act_colleague_list_header, null);
        // The header is added here, before initLists calls setAdapter, which older ListView
        // versions require.
        colleagueList.addHeaderView(headerLayout);

        footerView = new TextView(mActivity);
        footerView.setTextColor(getResources().getColor(
                R.color.common_textcolor_fourthary));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.setPadding(0, 80, 0, 80);
        footerView.setTextSize(18.0f);
        // The footer is added as not selectable, so taps on it do not become item clicks.
        colleagueList.addFooterView(footerView, null, false);

        searchEdit = (TextView) headerLayout.findViewById(R.id.txtSearchedit);
        navOrgMenu = headerLayout.findViewById(R.id.navOrgMenu);
        // partnerType 为 1 时隐藏组织入口
        if (ShellPreferences2.getInstance().getPartnerType() == 1) {
            navOrgMenu.setVisibility(View.GONE);
        }
        // Partner type 0 hides the partner entry and its blank spacer. A value other than 0 or 1
        // leaves both organization entries visible.
        partnerOrgMenu = headerLayout.findViewById(R.id.partnerOrgMenu);
        // partnerType 为 0 时隐藏外部同事入口
        if (ShellPreferences2.getInstance().getPartnerType() == 0) {
            partnerOrgMenu.setVisibility(View.GONE);
            headerLayout.findViewById(R.id.ll_blank).setVisibility(View.GONE);
        }
        myGroupLayout = headerLayout.findViewById(R.id.my_group_layout);
        publicAccountLayout = headerLayout
                .findViewById(R.id.public_account_layout);
        // 特定公司用户隐藏公众号
        if (CurrentUser.isKingdeeCompany()) {
            // The public-account entry and its divider line are toggled together, and the else
            // branch sets both visible explicitly.
            publicAccountLayout.setVisibility(View.GONE);
            headerLayout.findViewById(R.id.item_public_down_line).setVisibility(
                    View.GONE);
        } else {
            publicAccountLayout.setVisibility(View.VISIBLE);
            headerLayout.findViewById(R.id.item_public_down_line).setVisibility(
                    View.VISIBLE);
        }

        alphabetButton = (ImageView) view.findViewById(R.id.alphabetButton);
    }

}
