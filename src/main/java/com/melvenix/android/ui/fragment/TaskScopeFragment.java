/*
 * Lets the user choose who can see an item (private, the whole network, or one joined group) and
 * returns the choice to the caller. onCreate finds the views, then readIntentData preselects a
 * scope from the caller's extras and starts the group request, whose reply goes to
 * TaskScopeGroupCallback; listeners are bound last. scopeMode is the shared state: the select
 * methods set it to 0, 1 or 2, and confirmSelection turns it into the visibility and groupId
 * result. The search box narrows the loaded groups by name through filterMembers.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.model.Group;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.TaskScopeAdapter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.List;

public class TaskScopeFragment extends SwipeBackActivity implements TextView.OnEditorActionListener {
    /**
     * Intent extra key; when the extra is false, the private row is hidden.
     */
    private static String showPrivateKey = "SHOWPRIVATE";
    EditText searchEdit;
    ProgressDialog mProgressDialog;
    /**
     * The full group list; filteredMembers holds the current search matches, and selectedIds is
     * the checked-id list shared with the adapter.
     */
    List<Group> members = new ArrayList<Group>();
    private List<Group> filteredMembers = new ArrayList<Group>();
    List<String> selectedIds = new ArrayList<String>();
    private PageParams request = new PageParams();
    RelativeLayout privateScopeLayout;
    RelativeLayout networkScopeLayout;
    ImageView privateCheck;
    ImageView networkCheck;
    ListView groupList;
    TaskScopeAdapter listAdapter;
    TextView groupText;
    String groupName;
    /**
     * 0 private, 1 whole network, 2 specific group, as set by the three select methods.
     */
    int scopeMode = 0;
    private String visibility;
    private String groupId;
    String selected;

    private boolean showScope = true;

    private TextWatcher mTextWatcher = new TaskScopeSearchWatcher(this);

    private void loadGroupList() {
        // Without a connection, a toast is shown and neither the dialog nor the request is
        // started.
        if (!NetworkUtils.isCmwapConnected(this)) {
            ToastUtils.showToastWithDuration(this, getString(R.string.no_connection), 0);
            return;
        }
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage(getString(R.string.zhengzaihuoquqingshaohou));
        this.mProgressDialog.show();
        // Requests only the first page, capped at 100 groups.
        this.request.setPage(1);
        this.request.setCount(100);
        JsonRequest groupsRequest = TimelineApi.getJoinedGroups(this.request);
        NetworkManager.getInstance().getLimitedEngine().execute(groupsRequest, this, new TaskScopeGroupCallback(this));
    }

    final void selectSpecificGroup() {
        // Neither row icon is checked in group mode; the chosen group comes from selected, which
        // confirmSelection reads.
        this.privateCheck.setImageResource(R.drawable.common_select_uncheck);
        this.networkCheck.setImageResource(R.drawable.common_select_uncheck);
        this.scopeMode = 2;
    }

    final void selectAllNetwork() {
        this.privateCheck.setImageResource(R.drawable.common_select_uncheck);
        this.networkCheck.setImageResource(R.drawable.common_select_check);
        // Clears groupName so a whole-network result carries no group name.
        this.groupName = "";
        this.scopeMode = 1;
    }

    final void selectPrivateScope() {
        this.privateCheck.setImageResource(R.drawable.common_select_check);
        this.networkCheck.setImageResource(R.drawable.common_select_uncheck);
        this.scopeMode = 0;
    }

    private boolean isNetworkAll() {
        // isNetworkAll and isSpecificGroup split network visibility on whether groupId is empty,
        // so at most one of them is true.
        return "network".equals(this.visibility) && !StringUtils2.isNotEmpty(this.groupId);
    }

    private boolean isSpecificGroup() {
        return "network".equals(this.visibility) && StringUtils2.isNotEmpty(this.groupId);
    }

    /**
     * groupName comes from the field rather than from a parameter; -1 is Activity.RESULT_OK.
     */
    private void finishWithResult(String visibility, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("visibility", visibility);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", this.groupName);
        setResult(-1, intent);
        finish();
    }

    /**
     * Matching is a case-sensitive substring test: the key "Sales" keeps "East Sales" but not
     * "sales team". An empty key restores the full list, and a null members list leaves everything
     * unchanged.
     */
    final void filterMembers(String key) {
        if (this.members != null) {
            if (StringUtils2.isNotEmpty(key)) {
                this.filteredMembers = new ArrayList<Group>();
                for (Group group : this.members) {
                    if (group.getName().indexOf(key) > -1) {
                        this.filteredMembers.add(group);
                    }
                }
                if (this.listAdapter != null) {
                    // Swaps the adapter's lists in place and hands over the same selection list,
                    // so checks carry over between the filtered and full views.
                    this.listAdapter.items = this.filteredMembers;
                    this.listAdapter.checkedIds = this.selectedIds;
                }
            } else if (this.listAdapter != null) {
                this.listAdapter.items = this.members;
                this.listAdapter.checkedIds = this.selectedIds;
            }
            notifyDataSetChanged();
        }
    }

    private boolean isPrivate() {
        return "private".equals(this.visibility);
    }

    final void notifyDataSetChanged() {
        // The first call creates the adapter over the full members list and attaches it to the
        // list view; later calls only refresh it.
        if (this.listAdapter == null) {
            this.listAdapter = new TaskScopeAdapter(this, this.members, this.selectedIds);
            this.groupList.setAdapter(this.listAdapter);
            return;
        }
        this.listAdapter.notifyDataSetChanged();
    }

    private void readIntentData() {
        // Must run after initViews, because it changes the check icons and may hide the private
        // row.
        this.visibility = getIntent().getStringExtra("visibility");
        this.groupId = getIntent().getStringExtra("groupId");
        this.groupName = getIntent().getStringExtra("groupName");
        this.showScope = getIntent().getBooleanExtra(showPrivateKey, true);
        // Example: visibility "network" with groupId "g1" sets selected to "g1" and mode 2. When
        // no case matches, scopeMode keeps its initial 0 and no icon is changed.
        if (this.showScope) {
            if (isPrivate()) {
                selectPrivateScope();
            } else if (isNetworkAll()) {
                selectAllNetwork();
            } else if (isSpecificGroup()) {
                this.selected = this.groupId;
                selectSpecificGroup();
            }
        } else {
            this.privateScopeLayout.setVisibility(View.GONE);
        }
        // The group list is requested whether or not the scope rows are shown.
        loadGroupList();
    }

    private void initViews() {
        this.privateScopeLayout = (RelativeLayout) findViewById(R.id.ll_scope_private);
        this.networkScopeLayout = (RelativeLayout) findViewById(R.id.ll_scope_network);
        this.privateCheck = (ImageView) findViewById(R.id.iv_scope_private);
        this.networkCheck = (ImageView) findViewById(R.id.iv_scope_network);
        this.searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        this.groupList = (ListView) findViewById(R.id.lv_group);
        this.groupText = (TextView) findViewById(R.id.tv_scope_group);
        this.searchEdit.setHint("");
        // Partner type 1 hides the whole-network row.
        if (ShellPreferences2.getInstance().getPartnerType() == 1) {
            this.networkScopeLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        this.privateScopeLayout.setOnClickListener(new TaskScopeResetClickListener(this));
        this.networkScopeLayout.setOnClickListener(new TaskScopeSortClickListener(this));
        this.groupList.setOnItemClickListener(new TaskScopeItemClickListener(this));
        this.searchEdit.addTextChangedListener(this.mTextWatcher);
        this.searchEdit.setOnEditorActionListener(this);
    }

    /**
     * In group mode with nothing selected, the activity finishes without setting a result, so the
     * caller receives a cancelled result.
     */
    public void confirmSelection() {
        if (this.scopeMode == 0) {
            finishWithResult("private", null);
        } else if (this.scopeMode == 1) {
            finishWithResult("network", null);
        } else if (this.scopeMode == 2) {
            if (StringUtils2.isNotEmpty(this.selected)) {
                finishWithResult("network", this.selected);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.mTitleBar.setTopTitle(getString(R.string.gongxiangfanwei));
        this.mTitleBar.setRightBtnStatus(0);
        this.mTitleBar.setRightBtnText(R.string.confirm);
        this.mTitleBar.setTopRightClickListener(new TaskScopeOpenListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_scope);
        initViews();
        readIntentData();
        bindListeners();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String searchKey = this.searchEdit.getText().toString();
        switch (actionId) {
            case 0:
                // For id 0, only the key-up event filters, so one Enter press filters once rather
                // than on both down and up.
                if (actionId == 0 && event.getAction() == KeyEvent.ACTION_UP && !CommonUtils.isEmptyOrNull(searchKey)) {
                    UiHelper.hideKeyboard(this);
                    filterMembers(searchKey);
                }
                break;
            case 3:
                if (!CommonUtils.isEmptyOrNull(searchKey)) {
                    UiHelper.hideKeyboard(this);
                    filterMembers(searchKey);
                    break;
                }
                break;
        }
        return true;
    }
}
