/*
 * Lets the user browse an organization one department at a time and, in person-select mode, tick
 * people whose selection is returned to the caller. onCreate reads intent extras and the selection
 * lists left in TempDataHolder, builds the list headers and footer, and posts a delayed reload.
 * loadOrgChildren then sends either an OrgTreeRequest or an OrgPersonsRequest; the mode is chosen
 * by AppSettings.alwaysEnabled() or partnerType 1. showOrgFooter or showOrgFooterSimple then fills
 * the child-department list, the member rows (through renderMembers) and the footer. The mode must
 * hold for the whole screen, because onCreate creates only one of pendingOrgDetails and
 * pendingOrgs, and the back key pops that list together with orgStack. Pickers started with
 * request code 291 return their selection through TempDataHolder, and finish() stores
 * selectedPersons there again as the result.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.NullOrgDialog;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.PersonDetailListAdapter;
import com.melvenix.android.ui.fragment.XTNavOrgLastFragmentActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.DeptDetailResponse;
import com.dornemex.eas.eclite.message.OrgPersonsRequest;
import com.dornemex.eas.eclite.message.OrgTreeRequest;
import com.dornemex.eas.eclite.message.OrgTreeResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NavOrgActivity extends SwipeBackActivity {
    /**
     * Static flag set to true in onCreate and to false in onDestroy, so it can be read without
     * holding an instance.
     */
    public static boolean isRunning = false;
    private Activity context;
    WaterMarkListView orgListView = null;
    OrgAdapter orgAdapter = null;
    /**
     * Created only in department-detail mode (neither alwaysEnabled nor partnerType 1) and stays
     * null otherwise. After each back press, index 0 is the department shown.
     */
    List<DeptDetailResponse> pendingOrgs = null; //待显示组织
    /**
     * Tree-mode counterpart of pendingOrgs; it is created only when alwaysEnabled() is true or
     * partnerType is 1, and onBackPressedDetail pops index 0.
     */
    List<OrgTreeResponse> pendingOrgDetails = null;
    /**
     * The same LinkedList object is given to DepartmentSwitchAdapter, so changes show up after
     * notifyDataSetChanged. Element 0 is the entry the back key removes and the name renderMembers
     * uses for the title.
     */
    LinkedList<OrgNode> orgStack = null; // 组织路径
    /**
     * Root department id for the first request; it stays empty unless the intent's orgId extra is
     * non-blank.
     */
    private String orgId = "";
    boolean isOrgItemClickEnabled = true;
    PersonDetail person;
    DeptDetailResponse currentOrg = null;
    OrgTreeResponse currentOrgDetail = null;
    boolean isDeferred = false;
    private boolean flagReserved = false;
    boolean isPersonSelectMode = false;
    private String fromWhere = "";
    private boolean isConfirmToShare = false;
    /**
     * Both this flag and isReady must be true for openOrgLastFragment, openPersonListLast and a
     * 291 picker result to finish this screen too.
     */
    boolean isFinishOnSelect = true;
    /**
     * Starts true and is set to false by renderMembers, so once member rows have been drawn,
     * opening a sub-list or applying a selection no longer closes the screen.
     */
    private boolean isReady = true;
    private String sessionId;
    private NullOrgDialog loadingDialog = null;
    private View footerView;
    private LinearLayout footerContainer;
    protected boolean flagDone;
    /**
     * Used only for the delayed posts: the initial reload in onCreate and the scroll in
     * scheduleRefresh.
     */
    private Handler mHandler = new NavOrgHandler(this);
    String defaultTitle = "";
    private Activity selfActivity = this;
    /**
     * Working selection. Rows are ticked by contains() on this list, which relies on PersonDetail
     * equality. It is cleared and refilled in place, never replaced.
     */
    List<PersonDetail> selectedPersons;
    private LinearLayout selectedPersonLayout;
    private HorizontalScrollView selectedScroll;
    private LinearLayout dividingLine;
    /**
     * Read from the is_multiple_choice extra, default true; when false, lastCheckedView remembers
     * the single ticked row.
     */
    boolean isMultipleChoice = true;
    private String personType;
    private boolean isForwardMultiMode = false;
    private View topContainer;
    View lastCheckedView;
    private List<PersonDetail> candidatePersons;
    private PersonDetailListAdapter personAdapter;
    private List<PersonDetail> pendingPersons;
    RecyclerView departmentList;
    private LinearLayoutManager departmentLayoutManager;
    DepartmentSwitchAdapter departmentAdapter;
    View headerDivider;
    TextView headerTitle;
    int partnerType;
    /**
     * Taken from TempDataHolder's tag. These people are merged into selectedPersons and their rows
     * get a visible cover view.
     */
    List<PersonDetail> preselectedPersons;
    private boolean isFromCheckIn;

    private LinearLayout personListContainer;

    /**
     * One listener shared by every member row outside select mode; each row carries its
     * PersonDetail as the view tag.
     */
    private View.OnClickListener personClickListener = new TagItemClickListener(this);

    private BroadcastReceiver myBroadcastReceiver = new ShareFinishReceiver2(this);
    /**
     * When true and isAll is false, renderMembers stops after three member rows and appends a tip
     * row.
     */
    public boolean isLimited = true;
    private String fromType;
    public boolean isRefreshing;
    DeptDetailResponse selectedOrg;
    OrgTreeResponse selectedOrgDetail;
    /**
     * Parent id of the department on screen. Null or empty is treated as the root: renderMembers
     * then resets the title and skips the select-all row.
     */
    String currentParentId = null;
    String currentOrgName = null;
    /**
     * Id of the user's own department when the screen was opened as "my department"; it is not
     * added to the department path again.
     */
    String pendingTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xt_nav_org_activity);
        orgStack = new LinkedList<OrgNode>();
        // Defaults to 0; the value 1 forces tree mode here, in loadOrgChildren, in renderMembers
        // and in onKeyDown.
        partnerType = getIntent().getIntExtra("partnerType", 0);
        isFromCheckIn = getIntent().getBooleanExtra("isFromCheckIn", false);
        defaultTitle = getIntent().getStringExtra("title_default");
        // Both holder values (tag here, data below) must be read before clear() empties the
        // holder.
        preselectedPersons = (List<PersonDetail>) TempDataHolder.getInstance().getTag();
        // Only the pending list for the active mode is created; the other stays null, so every
        // later use must follow the same test.
        if (AppSettings.alwaysEnabled() || partnerType == 1) {
            pendingOrgDetails = new LinkedList<OrgTreeResponse>();
        } else {
            pendingOrgs = new LinkedList<DeptDetailResponse>();
        }
        // Listens for connectivity changes and the light_app_share action; it is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter mFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("light_app_share");
        registerReceiver(myBroadcastReceiver, mFilter);
        isRunning = true;
        context = this;
        sessionId = ShellSession.getInstance().getLoginName();
        isMultipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
        personType = getIntent().getStringExtra("pType");
        isForwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);
        isConfirmToShare = getIntent().getBooleanExtra("intent_is_confirm_to_share", false);
        isPersonSelectMode = getIntent().getBooleanExtra("intent_is_from_person_select", false);
        fromWhere = getIntent().getStringExtra("fromwhere");
        selectedPersons = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        fromType = getIntent().getStringExtra("isFromType");
        TempDataHolder.getInstance().clear();
        // An empty list replaces a missing one so contains, addAll and clear never meet null.
        if (null == selectedPersons) {
            selectedPersons = new ArrayList<PersonDetail>();

        }
        // Preselected people are merged in so they count as ticked. For example, selected [a] plus
        // preselected [b] gives [a, b].
        if (preselectedPersons != null) {
            selectedPersons.addAll(preselectedPersons);
        }
        // 获取来源的相关数据
        String fromOrgID = getIntent().getStringExtra("orgId");
        if (!StringUtil.isBlank(fromOrgID)) {
            orgId = fromOrgID;
        }

        // 构造组织列表视图
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // This inflated header holds the member container, the selected-person strip and the top
        // container; topContainer stays hidden until renderMembers shows it.
        LinearLayout quickPerson = (LinearLayout) layoutInflater.inflate(R.layout.xt_nav_org_quick_person, null);
        personListContainer = (LinearLayout) quickPerson.findViewById(R.id.person_select_header_layout);
        selectedScroll = (HorizontalScrollView) quickPerson.findViewById(R.id.horizontalScoll_view1);
        selectedPersonLayout = (LinearLayout) quickPerson.findViewById(R.id.selected_person_layout1);
        dividingLine = (LinearLayout) quickPerson.findViewById(R.id.list_dividing_line);
        topContainer = quickPerson.findViewById(R.id.list_top_container1);
        topContainer.setVisibility(View.GONE);

        // listview组织
        orgAdapter = new OrgAdapter(this);
        orgListView = (WaterMarkListView) findViewById(R.id.org_list);
        orgListView.setWaterMarkCompanyName(getResources().getString(
                R.string.app_name));
        orgListView.setWaterMarkUserName(UserPrefs.getPhoneNumber());
        orgListView.setIsShowWaterMark(AppSettings.isMidBitWaterMark());


        // Heights are in pixels: 25 for the grey divider and 65 for the section title row.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 25);
        AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 65);
        // Header order is member area, divider, then the subordinate-department title, so member
        // rows sit above the child departments. The title starts hidden and the back handlers make
        // it visible.
        orgListView.addHeaderView(quickPerson);
        headerDivider = new View(this);
        headerDivider.setLayoutParams(headerLayoutParams);
        headerDivider.setBackgroundColor(getResources().getColor(R.color.backgroud_1));
        headerTitle = new TextView(this);
        headerTitle.setLayoutParams(llParams);
        headerTitle.setPadding(30, 0, 0, 0);
        headerTitle.setText(R.string.subordinate_department);
        headerTitle.setBackgroundResource(R.color.common_all_bg);
        headerTitle.setTextSize(12);
        headerTitle.setGravity(Gravity.CENTER_VERTICAL);
        headerTitle.setVisibility(View.GONE);
        orgListView.addHeaderView(headerDivider);
        orgListView.addHeaderView(headerTitle);

        departmentList = (RecyclerView) findViewById(R.id.department_list_switch);
        departmentList.setHasFixedSize(true);
        departmentLayoutManager = new LinearLayoutManager(this);
        departmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        departmentList.setLayoutManager(departmentLayoutManager);
        // The adapter shows orgStack as the horizontal department path; OrgPathSelectListener
        // handles taps on it.
        departmentAdapter = new DepartmentSwitchAdapter(this, orgStack);
        departmentList.setAdapter(departmentAdapter);
        departmentAdapter.setListener(new OrgPathSelectListener(this));


        // 添加footer
        footerView = layoutInflater.inflate(R.layout.xt_nav_org_list_footer, null);
        footerContainer = (LinearLayout) footerView.findViewById(R.id.ly_org_footer);
        footerView.setVisibility(View.GONE);
        orgListView.addFooterView(footerView);
        // listview组织，加上adapter
        orgListView.setAdapter(orgAdapter);

        // 加载组织数据
        mHandler.postDelayed(new ReloadOrgRunnable(this), 100L);

        pendingPersons = new ArrayList<PersonDetail>();
        candidatePersons = new ArrayList<PersonDetail>();
        // personAdapter is built over candidatePersons and pendingPersons is created empty.
        personAdapter = new PersonDetailListAdapter(selfActivity, candidatePersons, true, true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match registerReceiver in onCreate.
        unregisterReceiver(myBroadcastReceiver);
        isRunning = false;
    }

    /**
     * Binds each child OrgNode to a row of the department list. showOrgFooter and
     * showOrgFooterSimple refill it through replaceData.
     */
    class OrgAdapter extends BaseListAdapter<OrgNode> {
        final NavOrgActivity activity = NavOrgActivity.this;
        public OrgAdapter(Context context) {
            super(context, R.layout.xt_nav_org_list_item);
        }

        @Override
        protected void bindView(OrgNode data, View layout, int position) {
            // Views found once per row are cached as the tag and reused when the row is recycled.
            ViewHolder viewHolder = (ViewHolder) layout.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) layout.findViewById(R.id.org_name);
                viewHolder.countView = (TextView) layout.findViewById(R.id.org_person_count);
                viewHolder.partnerIcon = (ImageView) layout.findViewById(R.id.tip_org_businesspartner);
                viewHolder.dividerView = layout.findViewById(R.id.list_dividing_line);
                layout.setTag(viewHolder);
            }
            viewHolder.nameView.setText(data.getName());
            viewHolder.countView.setText(data.getPersonCount());
            // 列表是否显示该部门人数是否显示
            if (ShellPreferences2.getInstance().getIsShowPersonCount().equals("1")) {
                viewHolder.countView.setVisibility(View.GONE);
                if (partnerType != 1) {
                    viewHolder.countView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.countView.setVisibility(View.GONE);
            }
            // The last row hides its divider by making it INVISIBLE, so the row height is
            // unchanged.
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind because a recycled row now shows a different
            // node.
            layout.setOnClickListener(new OrgChildClickListener(this, data));
            if (data.partnerType == 1) {
                viewHolder.partnerIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.partnerIcon.setVisibility(View.GONE);
            }
        }


        class ViewHolder {
            TextView nameView;
            TextView countView;
            ImageView partnerIcon;
            View dividerView;
        }
    }

    /**
     * Opens CollectionContactActivity with request code 291 for a tree-mode department. The
     * department goes over as JSON text, and the "PersonDetail_Json" extra carries the
     * OrgTreeResponse class name.
     */
    final void openPersonPicker(OrgTreeResponse orgTreeResponse) {
        List<PersonDetail> employees = orgTreeResponse.getEmployees();
        List<PersonDetail> partnerPersons = orgTreeResponse.getManagers();
        List<PersonDetail> xEveryPerson = new ArrayList<PersonDetail>();
        for (PersonDetail item : employees) {
            if (!StringUtil.isBlank(personType)) {
                xEveryPerson.add(item);
            } else if (!CurrentUser.get().id.equals(item.id)) {
                xEveryPerson.add(item);
            }
        }
        for (PersonDetail person : partnerPersons) {
            if (StringUtil.isBlank(personType) && !CurrentUser.get().id.equals(person.id)) {
                if (StringUtil.isBlank(personType)) {
                    xEveryPerson.add(person);
                }
            }
        }
        final Intent intent = new Intent();
        intent.setClass(NavOrgActivity.this, CollectionContactActivity.class);
        intent.putExtra("is_multiple_choice", isMultipleChoice);
        intent.putExtra("pType", personType);
        // The selection travels through TempDataHolder, not the Intent; onActivityResult reads the
        // holder back for request 291.
        TempDataHolder.getInstance().setData(selectedPersons);
        intent.putExtra("PersonDetail_Json", OrgTreeResponse.class.getName());
        intent.putExtra("intent_original_datas", orgTreeResponse.getJsonData().toString());
        intent.putExtra("intent_is_confirm_to_share", isConfirmToShare);
        intent.putExtra("forward_multi_mode", isForwardMultiMode);
        intent.putExtra("intent_is_from_what", getResources().getString(R.string.person_select_choose_item));
        intent.putExtra("intent_org_name", orgTreeResponse.getName());
        intent.putExtra("fromwhere", fromWhere);
        startActivityForResult(intent, 291);
    }

    //显示当前选中组织的全员成员
    final void showOrgFooter(final OrgTreeResponse orgTreeResponse, boolean isAll) {
        // The footer is cleared and hidden first, so a previous department's footer never stays
        // when this one has nothing to show.
        footerView.setVisibility(View.GONE);
        footerContainer.removeAllViews();

        // Root department (blank parent id) with isAll: only a footer is built, with
        // noassigned_personnel formatted with the personIds count. For example, 4 ids give the
        // text with 4, and member rows are not redrawn.
        if (StringUtil.isBlank(orgTreeResponse.getParentId()) && isAll) {
            if (orgTreeResponse.getPersonIds().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(this).inflate(
                        R.layout.xt_nav_org_list_footer, null);
                TextView nameView = (TextView) v
                        .findViewById(R.id.org_name);
                nameView.setText(getResources().getString(R.string.noassigned_personnel, orgTreeResponse.getPersonIds().size()));
                if (ShellPreferences2.getInstance().getIsShowPersonCount()
                        .equals("1")) {
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setVisibility(View.GONE);
                }
                footerContainer.addView(v);
                footerView.setOnClickListener(new OrgItemActionListener(this, orgTreeResponse));
            }
        } else {
            // Employees become the member rows and managers the department-head rows; false keeps
            // the member list truncated.
            renderMembers(orgTreeResponse.getEmployees(), orgTreeResponse.getManagers(), false);

            //加底部
            if (orgTreeResponse.getUnallottedPersons().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(this).inflate(
                        R.layout.xt_nav_org_list_footer, null);
                TextView countView = (TextView) v
                        .findViewById(R.id.org_person_count);
                countView.setText("" + orgTreeResponse.getUnallottedPersons().size());
                if (ShellPreferences2.getInstance().getIsShowPersonCount()
                        .equals("1")) {
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
                footerContainer.addView(v);
                footerView.setOnClickListener(new OrgItemActionListener(this, orgTreeResponse));
            }

        }


        // Child departments replace the list contents on both branches, after the member area is
        // built.
        orgAdapter.replaceData(orgTreeResponse.getChildren());

    }

    /**
     * Department-detail counterpart of openPersonPicker. Ids are resolved through Cache; ids not
     * cached and the current user's id are dropped. For example, [a, me, b] with b uncached gives
     * [a].
     */
    final void openPersonPickerFromOrg(DeptDetailResponse orgTreeResponse) {
        List<String> employeeIds = orgTreeResponse.getPersonIds();
        List<PersonDetail> employees = new ArrayList<PersonDetail>();
        for (String employeeId : employeeIds) {
            PersonDetail item = Cache.getPersonDetail(employeeId);
            if (item != null && !CurrentUser.get().id.equals(employeeId)) {
                employees.add(item);
            }
        }
        final Intent intent = new Intent();
        intent.setClass(NavOrgActivity.this, CollectionContactActivity.class);
        intent.putExtra("is_multiple_choice", isMultipleChoice);
        TempDataHolder.getInstance().setData(selectedPersons);
        // Here the resolved list itself is passed as a Serializable extra instead of JSON text.
        intent.putExtra("intent_original_datas", (Serializable) employees);
        intent.putExtra("intent_is_confirm_to_share", isConfirmToShare);
        intent.putExtra("intent_is_from_what", getResources().getString(R.string.person_select_choose_item));
        intent.putExtra("intent_org_name", orgTreeResponse.getName());
        intent.putExtra("fromwhere", fromWhere);
        startActivityForResult(intent, 291);
    }

    /**
     * Same reset and root rule as showOrgFooter, but it counts normal persons. Off the root it
     * renders normal persons as members and partner persons as heads, and adds no footer.
     */
    final void showOrgFooterSimple(final DeptDetailResponse orgTreeResponse, boolean isAll) {
        footerView.setVisibility(View.GONE);
        footerContainer.removeAllViews();
        if (StringUtil.isBlank(orgTreeResponse.getParentId()) && isAll) {
            if (orgTreeResponse.getNormalPersons().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(this).inflate(
                        R.layout.xt_nav_org_list_footer, null);
                TextView nameView = (TextView) v
                        .findViewById(R.id.org_name);
                nameView.setText(getResources().getString(R.string.noassigned_personnel, orgTreeResponse.getNormalPersons().size()));
                if (ShellPreferences2.getInstance().getIsShowPersonCount()
                        .equals("1")) {
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setVisibility(View.GONE);
                }
                footerContainer.addView(v);
                footerView.setOnClickListener(new OrgEntryClickListener(this, orgTreeResponse));
            }
        } else {
            renderMembers(orgTreeResponse.getNormalPersons(), orgTreeResponse.getPartnerPersons(), false);
        }
        orgAdapter.replaceData(orgTreeResponse.getChildren());
    }

    /**
     * This and the three static methods below forward to the instance method with the same
     * arguments, taking the activity as the first parameter.
     */
    static void access$6700(NavOrgActivity activity, OrgTreeResponse orgTreeResponse) {
        activity.openPersonPicker(orgTreeResponse);
    }

    static void access$6800(NavOrgActivity activity, OrgTreeResponse orgTreeResponse, boolean isAll) {
        activity.showOrgFooter(orgTreeResponse, isAll);
    }

    static void access$6900(NavOrgActivity activity, DeptDetailResponse deptDetailResponse) {
        activity.openPersonPickerFromOrg(deptDetailResponse);
    }

    static void access$7000(NavOrgActivity activity, DeptDetailResponse deptDetailResponse, boolean isAll) {
        activity.showOrgFooterSimple(deptDetailResponse, isAll);
    }


    /**
     * Requests the children of parent, or of the root when parent is null. The partnerType
     * parameter shadows the field and, together with alwaysEnabled(), picks the request type with
     * the same test onCreate used.
     */
    final void loadOrgChildren(final OrgNode parent, int partnerType) {
        if (AppSettings.alwaysEnabled() || partnerType == 1) {
            OrgTreeRequest request = new OrgTreeRequest();
            // The root request uses orgId, which is empty unless the intent supplied an id.
            if (parent == null) {
                if (!"".equals(orgId)) {
                    request.setOrgId(orgId);
                } else {
                    request.setOrgId("");
                }
            } else {
                request.setOrgId(parent.getId());
            }
            // Check-in screens send isFilter "1", others "0", and the response object is told the
            // same flag.
            if (isFromCheckIn) {
                request.setIsFilter("1");
            } else {
                request.setIsFilter("0");
            }
            request.setPartnerType(partnerType);
            OrgTreeResponse response = new OrgTreeResponse();
            response.setFromCheckIn(isFromCheckIn);
            // sendWithErrorDialog shows failures in a dialog; OrgLoadCallback receives parent
            // along with this activity.
            RequestHelper.sendWithErrorDialog(this, request, response, new OrgLoadCallback(this, parent));
        } else {
            OrgPersonsRequest request = new OrgPersonsRequest();
            if (parent == null) {
                if (!"".equals(orgId)) {
                    request.setOrgId(orgId);
                } else {
                    request.setOrgId("");
                }

            } else {
                request.setOrgId(parent.getId());
            }

            // Department-detail mode uses OrgPersonsRequest with a DeptDetailResponse and
            // OrgPersonsLoadCallback.
            RequestHelper.sendWithErrorDialog(this, request, new DeptDetailResponse(), new OrgPersonsLoadCallback(this, parent));
        }
    }


    /**
     * Opens the last-level member list with request code 1 and a slide-in transition. If
     * isFinishOnSelect and isReady hold, it also closes this screen through super.finish(), which
     * skips setResultWithSelection.
     */
    private void openOrgLastFragment(OrgTreeResponse orgTreeResponse) {
        Intent intent = new Intent();
        intent.setClass(NavOrgActivity.this, XTNavOrgLastFragmentActivity.class);
        intent.putExtra("orgName", orgTreeResponse.getName());
        intent.putExtra("person", orgTreeResponse.getEmployees());
        intent.putExtra("isOrgItemClick", isOrgItemClickEnabled);
        startActivityForResult(intent, 1);
        NavOrgActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (isFinishOnSelect) {
            if (isReady) {
                super.finish();
            }

        }
    }

    /**
     * Same as openOrgLastFragment, but passes the normal persons of a DeptDetailResponse.
     */
    final void openOrgLastFragmentFromOrg(DeptDetailResponse orgTreeResponse) {
        Intent intent = new Intent();
        intent.setClass(NavOrgActivity.this, XTNavOrgLastFragmentActivity.class);
        intent.putExtra("orgName", orgTreeResponse.getName());
        intent.putExtra("person", orgTreeResponse.getNormalPersons());
        intent.putExtra("isOrgItemClick", isOrgItemClickEnabled);
        startActivityForResult(intent, 1);
        NavOrgActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (isFinishOnSelect) {
            if (isReady) {
                super.finish();
            }

        }
    }

    static void access$7700(NavOrgActivity activity, OrgTreeResponse orgTreeResponse) {
        activity.openOrgLastFragment(orgTreeResponse);
    }

    static void access$7800(NavOrgActivity activity, DeptDetailResponse deptDetailResponse) {
        activity.openOrgLastFragmentFromOrg(deptDetailResponse);
    }

    /**
     * Rebuilds personListContainer from scratch: an optional select-all row, a heads section, then
     * a members section that is cut short unless isAll is true or isLimited is false. Each person
     * row carries its PersonDetail as the view tag, which refreshRightTicks and
     * refreshSelectionTicks read back.
     */
    final void renderMembers(List<PersonDetail> employees, List<PersonDetail> heads, boolean isAll) {
        if (isPersonSelectMode) {
            // In select mode the title bar's right button becomes the confirm button.
            getTitleBar().setRightBtnText(R.string.btn_confirm);
        }
        personListContainer.removeAllViews();
        topContainer.setVisibility(View.GONE);
        if (employees == null || employees.size() == 0) {
            topContainer.setVisibility(View.GONE);
        }
        // After the first render, sub-list opens and picker results no longer finish this screen.
        isReady = false;
        // Whatever the checks above decided, the top container ends up visible.
        topContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(currentParentId)) {
            getTitleBar().setTopTitle(R.string.organizational_structure);
        }

        // The select-all row appears only in select mode below the root and only if there is at
        // least one head or employee; its view has no tag.
        if (isPersonSelectMode && !TextUtils.isEmpty(currentParentId)) {
            if (employees.size() > 0 || heads.size() > 0) {
                View view = View.inflate(this, R.layout.layout_selectall_item, null);
                TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
                personListContainer.addView(view);
                ImageView leftIcon = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
                // It is ticked only when every head and every employee is selected. For example,
                // heads [h], employees [a, b] and selected [h, a] leave it unticked.
                if (selectedPersons.containsAll(heads) && selectedPersons.containsAll(employees)) {
                    leftIcon.setImageResource(R.drawable.file_img_tick_down);
                } else {
                    leftIcon.setImageResource(R.drawable.file_img_tick_normal);
                }

                // The group label falls back to unknow_group for an empty name, while the screen
                // title is still set to the raw name of orgStack's first element.
                if (orgStack.size() > 0) {
                    if (TextUtils.isEmpty(orgStack.get(0).getName())) {
                        groupTitle.setText(R.string.unknow_group);
                    } else {
                        groupTitle.setText(orgStack.get(0).getName());
                    }
                    setTitleText(orgStack.get(0).getName());
                }
                view.setOnClickListener(new SelectionToggleClickListener(this, heads, employees));
            }
        }

        // The heads section gets a grey spacer and a department_head label only when there is at
        // least one head.
        if (heads.size() > 0) {
            LinearLayout lin = new LinearLayout(this);
            lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 25));
            lin.setBackgroundColor(this.getResources().getColor(
                    R.color.backgroud_1));
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutPs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 65);
            tv.setLayoutParams(layoutPs);
            tv.setPadding(30, 0, 0, 0);
            tv.setText(R.string.department_head);
            tv.setTextSize(12);
            tv.setBackgroundResource(R.color.common_all_bg);
            personListContainer.addView(lin);
            personListContainer.addView(tv);
        }
        for (int i = 0; i < heads.size(); i++) {
            // The shared person field is reassigned for each row; null entries are skipped without
            // a row.
            person = heads.get(i);
            if (person == null) {
                continue;
            }
            person.isDeptLeader = heads.get(i).isDeptLeader;
            person.isPartTimeJob = heads.get(i).isPartTimeJob;
            person.jobTitle = heads.get(i).jobTitle;
            View convertView = LayoutInflater.from(NavOrgActivity.this).inflate(R.layout.common_member_item, null);
            convertView.setTag(person);
            ImageView photo = (ImageView) convertView.findViewById(R.id.common_member_item_iv_avatar);
            ImageView open = (ImageView) convertView.findViewById(R.id.common_member_item_iv_open);
            TextView partTimeJob = (TextView) convertView.findViewById(R.id.partTimeJob);
            TextView name = (TextView) convertView.findViewById(R.id.common_member_item_tv_name);
            TextView department = (TextView) convertView.findViewById(R.id.common_member_item_tv_department);
            ImageView rightIcon = (ImageView) convertView.findViewById(R.id.common_member_item_iv_righticon);
            ImageView partnerIcon = (ImageView) convertView.findViewById(R.id.tip_person_businesspartner);
            BadgeView badgeOpen = new BadgeView(photo.getContext(), photo);
            ImageView leftIcon = (ImageView) convertView.findViewById(R.id.common_member_item_iv_lefticon);
            ImageView listDivider = (ImageView) convertView.findViewById(R.id.iv_listview_divider);
            View cover = convertView.findViewById(R.id.cover);
            listDivider.setVisibility(View.VISIBLE);
            // A hasOpened value of -1 shows a canceled badge, a not-opened person shows
            // unactivated, and everyone else has the badge hidden.
            if (person.hasOpened == -1) {
                badgeOpen.setText(getResources().getString(R.string.canceled));
                badgeOpen.showWithRoundBackground((int) getResources().getDimension(R.dimen.nav_hearder_size), (int) getResources().getDimension(R.dimen.nav_hearder_size));
            } else if (!person.hasOpened()) {
                badgeOpen.setText(getResources().getString(R.string.unactivated));
                badgeOpen.showWithRoundBackground((int) getResources().getDimension(R.dimen.nav_hearder_size), (int) getResources().getDimension(R.dimen.nav_hearder_size));
            } else {
                if (null != badgeOpen) {
                    badgeOpen.hide();
                }
            }
            String new_photoUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
            ImageLoaderUtils.displayRounded(context, new_photoUrl, photo,
                    R.drawable.common_img_userpic_normal, false, 90);
            if (person.partnerType == 1) {
                partnerIcon.setVisibility(View.VISIBLE);
            } else {
                partnerIcon.setVisibility(View.GONE);
            }
            // A missing name, or the literal text "null", is shown as empty; the job title below
            // gets the same treatment after trimming.
            if (!StringUtils2.isNotEmpty(person.name) || "null".equals(person.name)) {
                name.setText("");
            } else {
                name.setText(person.name);
            }
            if (StringUtil.isBlank(person.jobTitle)
                    || "null".equals(person.jobTitle.trim())) {
                department.setText("");
            } else {
                department.setText(person.jobTitle);
            }
            // In select mode the left tick is used. It is ticked when the person is in
            // selectedPersons or preselectedPersons, and in single-choice mode the ticked row is
            // remembered in lastCheckedView.
            if (isPersonSelectMode) {
                rightIcon.setVisibility(View.GONE);
                leftIcon.setVisibility(View.VISIBLE);
                listDivider.setPadding(getResources().getDimensionPixelSize(R.dimen.list_divider_padding_left_49dp), 0, 0, 0);
                if (selectedPersons.contains(person) || (null != preselectedPersons && preselectedPersons.contains(person))) {
                    leftIcon.setImageResource(R.drawable.file_img_tick_down);
                    if (!isMultipleChoice) {
                        lastCheckedView = convertView;
                    }
                } else {
                    leftIcon.setImageResource(R.drawable.file_img_tick_normal);
                }
                // Preselected people get the cover view over their row.
                if (null != preselectedPersons && preselectedPersons.contains(person)) {
                    cover.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new MemberTickToggleListener(this, leftIcon, convertView, employees, heads));
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                // Outside select mode every row shares personClickListener, which reads the person
                // from the tag.
                convertView.setOnClickListener(personClickListener);
            }
            personListContainer.addView(convertView);

        }

        if (employees.size() > 0) {
            LinearLayout lin = new LinearLayout(this);
            lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 25));
            lin.setBackgroundColor(this.getResources().getColor(
                    R.color.backgroud_1));
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutPs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 65);
            tv.setLayoutParams(layoutPs);
            tv.setPadding(30, 0, 0, 0);
            tv.setText(R.string.department_member);
            tv.setTextSize(12);
            tv.setBackgroundResource(R.color.common_all_bg);
            // The members label is left out only in select mode when the sole employee is the
            // current user, whose row the loop below skips.
            if (employees.size() != 1
                    || !CurrentUser.get().id.equals(employees.get(0).id) || !isPersonSelectMode) {
                personListContainer.addView(lin);
                personListContainer.addView(tv);
            }
        }
        int index = 0;
        for (int i = 0; i < employees.size(); i++) {
            // Tree mode uses the list entries directly; otherwise each id is looked up in Cache
            // and uncached people are skipped.
            if (AppSettings.alwaysEnabled() || partnerType == 1) {
                person = employees.get(i);
            } else {
                person = Cache.getPersonDetail(employees.get(i).id);
            }
            if (person == null) {
                continue;
            }
            // These department-specific fields are copied onto the object just chosen; in cache
            // mode that changes the shared cached PersonDetail.
            person.isDeptLeader = employees.get(i).isDeptLeader;
            person.isPartTimeJob = employees.get(i).isPartTimeJob;
            person.jobTitle = employees.get(i).jobTitle;
            // In select mode the current user's row is skipped, except when fromType is
            // "is_from_create_task".
            if ((fromType != null && fromType.equals("is_from_create_task"))
                    ? person == null && isPersonSelectMode
                    : (person == null || CurrentUser.get().id.equals(person.id)) && isPersonSelectMode) {
                continue;
            }
            View convertView = LayoutInflater.from(NavOrgActivity.this).inflate(R.layout.common_member_item, null);
            convertView.setTag(person);
            ImageView photo = (ImageView) convertView.findViewById(R.id.common_member_item_iv_avatar);
            ImageView open = (ImageView) convertView.findViewById(R.id.common_member_item_iv_open);
            TextView partTimeJob = (TextView) convertView.findViewById(R.id.partTimeJob);
            TextView name = (TextView) convertView.findViewById(R.id.common_member_item_tv_name);
            TextView department = (TextView) convertView.findViewById(R.id.common_member_item_tv_department);
            ImageView rightIcon = (ImageView) convertView.findViewById(R.id.common_member_item_iv_righticon);
            ImageView partnerIcon = (ImageView) convertView.findViewById(R.id.tip_person_businesspartner);
            ImageView leftIcon = (ImageView) convertView.findViewById(R.id.common_member_item_iv_lefticon);
            ImageView listDivider = (ImageView) convertView.findViewById(R.id.iv_listview_divider);
            BadgeView badgeOpen = new BadgeView(photo.getContext(), photo);
            View cover = convertView.findViewById(R.id.cover);
            listDivider.setVisibility(View.VISIBLE);
            if (person.hasOpened == -1) {
                badgeOpen.setText(getResources().getString(R.string.canceled));
                badgeOpen.showWithRoundBackground((int) getResources().getDimension(R.dimen.nav_hearder_size), (int) getResources().getDimension(R.dimen.nav_hearder_size));
            } else if (!person.hasOpened()) {
                badgeOpen.setText(getResources().getString(R.string.unactivated));
                badgeOpen.showWithRoundBackground((int) getResources().getDimension(R.dimen.nav_hearder_size), (int) getResources().getDimension(R.dimen.nav_hearder_size));
            } else {
                if (null != badgeOpen) {
                    badgeOpen.hide();
                }
            }

            String new_photoUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
            ImageLoaderUtils.displayRounded(context, new_photoUrl, photo,
                    R.drawable.common_img_userpic_normal, false, 90);
            if (person.partnerType == 1) {
                partnerIcon.setVisibility(View.VISIBLE);
            } else {
                partnerIcon.setVisibility(View.GONE);
            }
            if (!StringUtils2.isNotEmpty(person.name)
                    || "null".equals(person.name)) {
                name.setText("");
            } else {
                name.setText(person.name);
            }
            if (StringUtil.isBlank(person.jobTitle)
                    || "null".equals(person.jobTitle.trim())) {
                department.setText("");
            } else {
                department.setText(person.jobTitle);
            }
            if (isPersonSelectMode) {
                listDivider.setPadding(getResources().getDimensionPixelSize(R.dimen.list_divider_padding_left_49dp), 0, 0, 0);
                rightIcon.setVisibility(View.GONE);
                leftIcon.setVisibility(View.VISIBLE);
                if (selectedPersons.contains(person) || (null != preselectedPersons && preselectedPersons.contains(person))) {
                    leftIcon.setImageResource(R.drawable.file_img_tick_down);
                    if (!isMultipleChoice) {
                        lastCheckedView = convertView;
                    }
                } else {
                    leftIcon.setImageResource(R.drawable.file_img_tick_normal);
                }
                if (null != preselectedPersons && preselectedPersons.contains(person)) {
                    cover.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new MemberTickToggleAltListener(this, leftIcon, convertView, employees, heads));
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(personClickListener);
            }
            personListContainer.addView(convertView);
            // With isAll true every employee gets a row and no truncation or closing row is added.
            if (isAll) {
                continue;
            }
            // index counts rows already drawn. With isLimited and 5 employees, rows 0, 1 and 2 are
            // added, then at index 2 a tip row that uses NavOrgSingleSelectListener is appended
            // and the loop stops.
            if (index >= 2) {
                if (isLimited) {
                    TextView view = new TextView(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
                    view.setGravity(Gravity.CENTER);
                    view.setText(R.string.search_common_tips_footer);
                    view.setBackgroundResource(R.color.white);
                    view.setOnClickListener(new NavOrgSingleSelectListener(this, employees, heads));
                    personListContainer.addView(view);
                    break;
                }
            }

            // When the list is not truncated, a closing label_stop row is added after the last
            // employee only if more than three rows came before it. For example, 5 employees reach
            // index 4.
            if (index == employees.size() - 1) {
                if (index > 2) {
                    TextView view = new TextView(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
                    view.setGravity(Gravity.CENTER);
                    view.setText(R.string.label_stop);
                    view.setBackgroundResource(R.color.white);
                    view.setOnClickListener(new NavOrgMultiSelectListener(this, employees, heads));
                    personListContainer.addView(view);
                }
            }
            // Skipped employees never reach this increment, so index can fall behind i.
            index++;
        }
        // The member list is shown and the selected-person strip and its divider are hidden.
        personListContainer.setVisibility(View.VISIBLE);
        selectedScroll.setVisibility(View.GONE);
        selectedPersonLayout.setVisibility(View.GONE);
        dividingLine.setVisibility(View.GONE);
        // The department path is refreshed because orgStack may have changed before this render.
        updateDepartmentListVisibility();
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * The result Intent stays empty; the selection itself goes back through TempDataHolder.
     */
    private void setResultWithSelection() {
        Intent data = new Intent();
        TempDataHolder.getInstance().setData(selectedPersons);
        setResult(RESULT_OK, data);
    }

    /**
     * Back handler for department-detail mode. It pops orgStack and pendingOrgs, then either shows
     * the new head or finishes. For example, [child, root] becomes [root] and root is shown with
     * isAll false; one more back empties the list and finishes.
     */
    final void onBackPressedOrg() {
        headerDivider.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.VISIBLE);
        if (!orgStack.isEmpty()) {
            orgStack.remove();
            updateDepartmentListVisibility();
            departmentAdapter.notifyDataSetChanged();
            // The path list is scrolled after the change, through a runnable posted 100 ms later.
            scheduleRefresh();
        }
        if (!pendingOrgs.isEmpty()) {
            pendingOrgs.remove(0);
        }
        if (pendingOrgs.isEmpty()) {
            finish();
        } else {
            DeptDetailResponse pendingOrg = pendingOrgs.get(0);
            showOrgFooterSimple(pendingOrg, false);
        }
    }

    /**
     * ScrollToLastRunnable runs 100 ms later on mHandler.
     */
    final void scheduleRefresh() {
        mHandler.postDelayed(new ScrollToLastRunnable(this), 100);
    }

    /**
     * Tree-mode back handler. It also restores currentParentId from the new head before rendering,
     * so the title and select-all logic in renderMembers match that department.
     */
    final void onBackPressedDetail() {
        headerDivider.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.VISIBLE);
        if (!orgStack.isEmpty()) {
            orgStack.remove();
            updateDepartmentListVisibility();
            departmentAdapter.notifyDataSetChanged();
            scheduleRefresh();
        }
        if (!pendingOrgDetails.isEmpty()) {
            pendingOrgDetails.remove(0);
        }
        if (pendingOrgDetails.isEmpty()) {
            finish();
        } else {
            OrgTreeResponse pendingOrg = pendingOrgDetails.get(0);
            currentParentId = pendingOrg.getParentId();
            showOrgFooter(pendingOrg, false);
        }
    }

    /**
     * The path bar is hidden when orgStack is empty, or holds one entry whose name equals the
     * session's company name. For example, [company] hides it and [company, sales] shows it.
     */
    final void updateDepartmentListVisibility() {
        if ((orgStack.size() == 1 && AppSession.getCompanyName().equals(orgStack.get(0).name))
                || (orgStack.size() == 0)) {
            this.departmentList.setVisibility(View.GONE);
        } else {
            this.departmentList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The back key is always consumed and routed to the handler for the active mode, so it steps
     * up one department instead of leaving at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (AppSettings.alwaysEnabled() || partnerType == 1) {
                onBackPressedDetail();
            } else {
                onBackPressedOrg();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Refills the same selectedPersons object in place; null or empty data just clears it. The
     * right-hand ticks are then redrawn.
     */
    private void setSelectedPersons(List<PersonDetail> data) {
        selectedPersons.clear();
        if (null != data && data.size() > 0) {
            selectedPersons.addAll(data);
        }
        refreshRightTicks(selectedPersons);
    }

    /**
     * Walks every child of personListContainer and skips views without a PersonDetail tag, such as
     * section labels. It ticks the right icon when the person is in the given list.
     */
    private void refreshRightTicks(List<PersonDetail> persons) {
        int count = personListContainer.getChildCount();
        for (int i = 0; i < count; i++) {

            View view = (View) personListContainer.getChildAt(i);
            PersonDetail tempPerson = (PersonDetail) view.getTag();
            if (null == tempPerson) {
                continue;
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.common_member_item_iv_righticon);
            if (persons.contains(tempPerson)) {
                imageView.setImageResource(R.drawable.file_img_tick_down);
            } else {
                imageView.setImageResource(R.drawable.file_img_tick_normal);
            }
        }
    }

    /**
     * For 291, whatever list TempDataHolder holds is copied first. A null data Intent changes
     * nothing and leaves the holder as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {
            List<PersonDetail> datas = new ArrayList<PersonDetail>();
            List<PersonDetail> iPersonDatas = (List<PersonDetail>) TempDataHolder.getInstance().getData();
            if (null != iPersonDatas) {
                datas.addAll(iPersonDatas);
            }
            if (null != data) {
                boolean isConfirmToEnd = data.getBooleanExtra("intent_is_confirm_to_end", false);
                if (isConfirmToEnd) {
                    // Confirm-to-end passes the picker's Intent straight back and uses
                    // super.finish(), so setResultWithSelection does not overwrite it.
                    setResult(RESULT_OK, data);
                    super.finish();
                } else {
                    setSelectedPersons(datas);
                    if (isFinishOnSelect) {
                        if (isReady) {
                            // Returning here skips the clear below, which would otherwise empty
                            // the selection that finish() just stored in the holder.
                            finish();
                            return;
                        }
                    }
                }
                TempDataHolder.getInstance().clear();
            }
        } else if (1 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public void finish() {
        setResultWithSelection();
        super.finish();
    }

    /**
     * Last-level list for unallotted persons; it uses the same request code 1 and finish rule as
     * openOrgLastFragment.
     */
    final void openPersonListLast(OrgTreeResponse orgTreeResponse) {
        Intent intent = new Intent();
        intent.setClass(NavOrgActivity.this,
                XTNavOrgLastFragmentActivity.class);
        intent.putExtra("orgName", orgTreeResponse.getName());
        intent.putExtra("person", orgTreeResponse.getUnallottedPersons());
        intent.putExtra("isOrgItemClick", isOrgItemClickEnabled);
        startActivityForResult(intent, 1);
        NavOrgActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (isFinishOnSelect) {
            if (isReady) {
                super.finish();
            }
        }
    }

    /**
     * Does nothing for a null response or one with no unallotted persons. Otherwise it opens the
     * picker with request code 291 and "noassigned_personnel" in the "PersonDetail_Json" extra.
     */
    final void openNoAssignedPersons(OrgTreeResponse orgTreeResponse) {
        if (null != orgTreeResponse) {
            if (orgTreeResponse.getUnallottedPersons().size() > 0) {
                final Intent intent = new Intent();
                intent.setClass(this, CollectionContactActivity.class);
                intent.putExtra("is_multiple_choice", isMultipleChoice);
                intent.putExtra("intent_original_datas", orgTreeResponse.getJsonData().toString());
                TempDataHolder.getInstance().setData(selectedPersons);
                intent.putExtra("isFromCheckIn", isFromCheckIn);
                intent.putExtra("intent_is_confirm_to_share", isConfirmToShare);
                intent.putExtra("intent_is_from_what", getResources().getString(R.string.person_select_choose_item));
                intent.putExtra("intent_org_name", "");
                intent.putExtra("fromwhere", fromWhere);
                intent.putExtra("PersonDetail_Json", "noassigned_personnel");
                startActivityForResult(intent, 291);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(R.string.organizational_structure);
        getTitleBar().setTopLeftClickListener(new ModeToggleClickListener(this));
        getTitleBar().setTopRightClickListener(new FinishClickListener(this));
    }

    private void setTitleText(String text) {
        getTitleBar().setTopTitle(text);
    }

    /**
     * Redraws the left ticks from selectedPersons in select mode. When below the root with people
     * present, child 0 is treated as the select-all row and gets the tick given by isSelect.
     */
    final void refreshSelectionTicks(boolean isSelect, List<PersonDetail> employees, List<PersonDetail> partnerPersons) {
        if (isPersonSelectMode) {
            int count = personListContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = (View) personListContainer.getChildAt(i);
                PersonDetail tempPerson = (PersonDetail) view.getTag();
                ImageView imageView = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
                if (null != tempPerson) {
                    if (selectedPersons.contains(tempPerson)) {
                        imageView.setImageResource(R.drawable.file_img_tick_down);
                    } else {
                        imageView.setImageResource(R.drawable.file_img_tick_normal);
                    }
                }
                // The select-all row has no tag, so only this check sets its icon; a tagged child
                // 0 can be overridden here as well.
                if (i == 0 && !TextUtils.isEmpty(currentParentId) && (employees != null && employees.size() > 0 || partnerPersons != null && partnerPersons.size() > 0)) {
                    if (isSelect) {
                        imageView.setImageResource(R.drawable.file_img_tick_down);
                    } else {
                        imageView.setImageResource(R.drawable.file_img_tick_normal);
                    }
                }
            }
        }
    }


    /**
     * Recomputes only the select-all tick in child 0 from containsAll over both lists. It returns
     * early outside select mode or when the container is empty.
     */
    final void refreshFirstTick(List<PersonDetail> employees, List<PersonDetail> partnerPersons) {
        if (!isPersonSelectMode || personListContainer.getChildCount() <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(currentParentId) && (employees != null && employees.size() > 0 || partnerPersons != null && partnerPersons.size() > 0)) {
            View view = (View) personListContainer.getChildAt(0);
            ImageView imageView = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
            if (selectedPersons.containsAll(partnerPersons) && selectedPersons.containsAll(employees)) {
                imageView.setImageResource(R.drawable.file_img_tick_down);
            } else {
                imageView.setImageResource(R.drawable.file_img_tick_normal);
            }
        }

    }
}
