/*
 * Lets the user browse an organization tree level by level, pick one or several departments, and
 * return the choice to the caller. onCreate reads the intent options, binds views, wires adapters
 * to shared lists and requests the top level with a null org id. Loading, building and click
 * handling go through helper callbacks and a handler, which call back into the package-private
 * methods here. Navigation state is kept in three structures: pathStack holds org ids with the
 * current level at index 0, while orgStack and pathList grow at their ends. Selection lives in
 * selectedList, which the check adapter reads, and in selectedDepartments, which the bottom strip
 * shows and which is kept in step by id.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.DepartmentDao;
import com.melvenix.android.model.OrgInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.adapter.DepartmentCheckAdapter;
import com.melvenix.android.ui.adapter.DepartmentSelectAdapter;
import com.melvenix.android.ui.adapter.DepartmentTreeAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.GetOrgByIdRequest;
import com.dornemex.eas.eclite.message.openaccess.OrgListResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DepartmentSelectActivity extends SwipeBackActivity2 {

	/**
	 * Departments shown in the bottom strip and returned as the result; the bottom adapter holds
	 * this same list instance, so it is changed in place rather than reassigned.
	 */
	List<OrgNode> selectedDepartments;

	private LinearLayout noSelectOrgsLayout;

	private LinearLayout fromSelectOrgsLayout;

	/**
	 * 部门列表
	 */
	private ListView departmentListView;

	/**
	 * 顶部滑动组织列表
	 */
	HorizontalListView topPathList;
	/**
	 * 底部滑动已选择列表
	 */
	HorizontalListView bottomSelectedList;

	ImageView selectAllIcon;

	/**
	 * 部门选择列表适配器
	 */
	DepartmentCheckAdapter departmentAdapter;
	DepartmentTreeAdapter pathAdapter;
	DepartmentSelectAdapter bottomSelectedAdapter;

	/**
	 * 创建按钮
	 */
	TextView bottomNewButton;

	private LinearLayout selectAllRootLayout;

	private LinearLayout bottomRootLayout;

	String currentOrgId;
	String rootOrgId;

	OrgInfo currentOrg;
	List<OrgNode> allDepartments;
	List<OrgNode> visibleDepartments;
	/**
	 * Number of selected items that are on the current level; toggleSelection compares it with the
	 * check adapter's item count to switch the select-all icon.
	 */
	int visibleSelectedCount = 0;

	/**
	 * Breadcrumb nodes shown by the top path adapter, newest last; goBackOneLevel always leaves at
	 * least one entry.
	 */
	List<OrgNode> pathList;

	private String presetDepartmentId;
	String presetDepartmentName;
	private DepartmentDao departmentDao;

	String departmentId;
	String departmentName;

	Activity activityRef = this;
	/**
	 * Org ids of the visited levels, current level first; initData seeds it with an empty string
	 * for the top level, so a size of one means the user is at the root.
	 */
	List<String> pathStack = null;
	/**
	 * Org records of the visited levels, newest last, trimmed together with pathStack when the
	 * user navigates back.
	 */
	List<OrgInfo> orgStack;
	private boolean initialized = false;
	boolean dataChanged = false;
	boolean isMultipleChoice = false;
	/**
	 * Selections shared with the check adapter and returned in multiple-choice mode; entries are
	 * matched by both id and name.
	 */
	ArrayList<OrgNode> selectedList = null;
	List<OrgNode> selectOrgInfos;

	private ArrayList<String> excludedIds = null;
	private ArrayList<String> whitelistIds = null;

	boolean needReload = false;
	boolean fromSelectOrgs = false;
	private boolean isFromSelectOrgsBridge = false;
	boolean allSelected = false;

	Handler handler = new DepartmentSelectHandler(this);

	/**
	 * Runs DepartmentScrollRunnable on the handler 100 ms later instead of immediately.
	 */
	final void scheduleDelayedLoad() {
		handler.postDelayed(new DepartmentScrollRunnable(this), 100);
	}

	/**
	 * Handles back navigation. With one entry left in pathStack (the root) the screen closes.
	 * Otherwise the current id is dropped from the head, the new head is loaded, and the last
	 * orgStack and breadcrumb entries are removed to match. Example: pathStack [B, A, ""] becomes
	 * [A, ""] and A is loaded.
	 */
	final void goBackOneLevel() {
		if (pathStack.size() <= 1) {
			finish();
		} else {
			if (pathStack.size() > 1) {
				pathStack.remove(0);
			}
			if (pathStack.isEmpty()) {
				finish();
			} else {
				loadDepartment(pathStack.get(0));
				if (orgStack != null && !orgStack.isEmpty()) {
					final int size = orgStack.size();
					orgStack.remove(size - 1);
				}
				if (pathList != null && pathList.size() > 1) {
					pathList.remove(pathList.size() - 1);
					pathAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Builds the result intent. In multiple-choice mode it carries the whole selectedList.
	 * Otherwise it carries the department name, plus the id of the first selectedDepartments entry
	 * when that id is not blank. In both modes the remaining whitelist ids and selectedDepartments
	 * are attached, then the activity finishes with RESULT_OK.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		if (isMultipleChoice) {
			intent.putExtra("department_names_list", selectedList);
		} else {
			intent.putExtra("department_name", departmentName);

			if (selectedDepartments != null
					&& selectedDepartments.size() > 0) {
				final String id = selectedDepartments.get(0).getId();
				if (!StringUtil.isNullOrBlank(id)) {
					intent.putExtra("department_id", id);
				}
			}
		}
		if (whitelistIds != null) {
			intent.putExtra("extra_whitelist_lightapp", whitelistIds);
		}
		if (selectedDepartments != null) {
			intent.putExtra("intent_select_dept_list",
					(Serializable) selectedDepartments);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Flips one department in or out of selectedList, matched by id and name. A removal also drops
	 * the first matching entry from selectedDepartments; an addition reaches selectedDepartments
	 * through the syncSelected call at the end. visibleSelectedCount changes only when the
	 * department is on the current level. Once that count equals the adapter's count, the
	 * select-all icon turns checked: with three visible rows and two selected, checking the third
	 * gives 3 == 3. Does nothing before selectedList exists.
	 */
	final void toggleSelection(OrgNode org) {
		if (selectedList == null) {
			return;
		}
		boolean reomveOrg = false;
		for (int i = 0; i < selectedList.size(); i++) {
			if (selectedList.get(i).getId().equals(org.getId()) && selectedList.get(i).getName().equals(org.getName())) {
				selectedList.remove(i);
				reomveOrg = true;
				break;
			}
		}
		if (reomveOrg) {

			for (int i = 0; i < selectedDepartments.size(); i++) {
				if (selectedDepartments.get(i).getId().equals(org.getId()) && selectedDepartments.get(i).getName().equals(org.getName())) {
					selectedDepartments.remove(i);
					break;
				}
			}
			for (int i = 0; i < visibleDepartments.size(); i++) {
				if (visibleDepartments.get(i).getId().equals(org.getId()) && visibleDepartments.get(i).getName().equals(org.getName())) {
					visibleSelectedCount--;
					break;
				}
			}
		} else {
			selectedList.add(org);

			for (int i = 0; i < visibleDepartments.size(); i++) {
				if (visibleDepartments.get(i).getId().equals(org.getId()) && visibleDepartments.get(i).getName().equals(org.getName())) {
					visibleSelectedCount++;
					break;
				}
			}
		}
		if (visibleSelectedCount == departmentAdapter.getCount()) {
			allSelected = true;
			selectAllIcon.setImageResource(R.drawable.common_select_check);
		} else {
			allSelected = false;
			selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
		}

		departmentAdapter.notifyDataSetChanged();
		syncSelected(selectedList, true);
	}

	/**
	 * Hands the fetched nodes to DepartmentBuildCallback on the default background executor.
	 */
	final void loadOrgs(final List<OrgNode> orgs) {
		AsyncExecutor.executeDefault(null, new DepartmentBuildCallback(this, orgs));
	}

	/**
	 * Drops nodes whose id is in excludedIds. With no input or nothing to exclude, the same list
	 * instance is returned; otherwise a new list is returned.
	 */
	final List<OrgNode> filterExcluded(List<OrgNode> orgs) {
		if (orgs == null || orgs.isEmpty()) {
			return orgs;
		}
		if (excludedIds == null || excludedIds.isEmpty()) {
			return orgs;
		}
		final List<OrgNode> result = new ArrayList<OrgNode>();
		for (final OrgNode org : orgs) {
			if (!excludedIds.contains(org.getId())) {
				result.add(org);
			}
		}
		return result;
	}

	/**
	 * Adds each node whose id is in whitelistIds to selectedList and consumes that id. A second
	 * node with the same id is therefore not added, and only unmatched ids remain for
	 * finishWithResult.
	 */
	final void addWhitelistItems(List<OrgNode> orgs) {
		if (orgs == null || orgs.isEmpty()) {
			return;
		}
		if (whitelistIds == null || whitelistIds.isEmpty()) {
			return;
		}
		for (final OrgNode org : orgs) {
			for (final String id : whitelistIds) {
				if (id.equals(org.getId())) {
					selectedList.add(org);
					// The break right after this removal ends the inner loop, so the iteration
					// over whitelistIds does not continue on the changed list.
					whitelistIds.remove(id);
					break;
				}
			}
		}
	}

	/**
	 * Shows the select-all row only in multiple-choice mode below the root level. It stays hidden
	 * at the root (pathStack null or of size one or less) and in single-choice mode.
	 */
	final void updateSelectAllVisibility(List<String> pathStack) {
		if (isMultipleChoice) {
			if (pathStack == null || pathStack.size() <= 1) {
				selectAllRootLayout.setVisibility(View.GONE);
			} else {
				selectAllRootLayout.setVisibility(View.VISIBLE);
			}
		} else {
			selectAllRootLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the contents of selectedDepartments in place so the bottom adapter keeps its list;
	 * a null or empty input leaves the current selection as it is.
	 */
	final void replaceSelected(List<OrgNode> orgs) {
		if (orgs == null || orgs.isEmpty() || selectedDepartments == null) {
			return;
		}
		selectedDepartments.clear();
		selectedDepartments.addAll(orgs);
	}

	/**
	 * Selects or clears every node in allDepartments. Selecting adds only nodes not already in
	 * selectedList by id and name, or adds them in bulk when nothing is selected yet. Clearing
	 * removes the first match of each node. Afterwards selectedDepartments is synced, the handler
	 * receives message 16 and dataChanged is set.
	 */
	final void selectAll(boolean select) {
		if (select) {
			if (allDepartments != null) {
				if (selectedList.size() == 0) {
					selectedList.addAll(allDepartments);
				} else {
					for (int i = 0; i < allDepartments.size(); i++) {
						boolean contains = false;
						for (int j = 0; j < selectedList.size(); j++) {
							if (selectedList.get(j).getId().equals(allDepartments.get(i).getId()) && selectedList.get(j).getName().equals(allDepartments.get(i).getName())) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							selectedList.add(allDepartments.get(i));
						}
					}
				}
			}
		} else {
			for (int i = 0; i < allDepartments.size(); i++) {
				for (int j = 0; j < selectedList.size(); j++) {
					if (allDepartments.get(i).getId().equals(selectedList.get(j).getId()) && allDepartments.get(i).getName().equals(selectedList.get(j).getName())) {
						selectedList.remove(j);
						break;
					}
				}
			}
		}

		syncSelected(allDepartments, select);
		handler.obtainMessage(16).sendToTarget();
		dataChanged = true;
	}

	/**
	 * Reads the launch options from the intent and creates all shared lists. It must run before
	 * initViews and initListener, which read isMultipleChoice, pathStack and these list instances.
	 */
	private void initData() {
		isMultipleChoice = getIntent().getBooleanExtra("is_multiple_choice",
				false);
		whitelistIds = getIntent().getStringArrayListExtra(
				"extra_whitelist_lightapp");
		isFromSelectOrgsBridge = getIntent().getBooleanExtra("intent_is_from_selectorgs_bridge", true);
		selectOrgInfos = (List<OrgNode>) getIntent().getSerializableExtra("INTENT_SELECT_ORGINFOS");
		selectedList = new ArrayList<OrgNode>();
		pathStack = new LinkedList<String>();
		orgStack = new ArrayList<OrgInfo>();
		pathList = new ArrayList<OrgNode>();
		selectedDepartments = new ArrayList<OrgNode>();
		visibleDepartments = new ArrayList<OrgNode>();

		// The empty id marks the root level, so the stack starts with size one.
		pathStack.add("");
		departmentDao = new DepartmentDao("");

		// A preset department counts as selected in both lists only when both its id and its name
		// are present.
		if (!StringUtil.isNullOrBlank(presetDepartmentId)
				&& !StringUtil.isNullOrBlank(presetDepartmentName)) {
			final OrgNode org = new OrgNode();
			org.id = presetDepartmentId;
			org.name = presetDepartmentName;
			selectedDepartments.add(org);
			selectedList.add(org);
		}
	}

	/**
	 * True when list1 is no longer than list2 and every element of list1 is in list2 by OrgNode
	 * equality; a null list gives false.
	 */
	final boolean isSubsetOf(List<OrgNode> list1, List<OrgNode> list2) {
		if (list1 == null || list2 == null) {
			return false;
		}
		return list1.size() <= list2.size() && list2.containsAll(list1);
	}

	/**
	 * Runs DepartmentParentLoadTask for the given id on the default background executor.
	 */
	final void loadDepartment(String orgId) {
		AsyncExecutor.executeDefault(null, new DepartmentParentLoadTask(this,orgId));
	}

	/**
	 * Jumps back to a level picked in the breadcrumb. Ids are popped from the head of pathStack
	 * until the head is orgId or the blank root, and that head is reloaded. Entries after the one
	 * with orgId are then removed from the ends of orgStack and pathList. Example: pathStack [C,
	 * B, A, ""] with orgId B becomes [B, A, ""].
	 */
	final void popToDepartment(String orgId) {
		if (StringUtil.isNullOrBlank(orgId)) {
			return;
		}
		if (pathStack != null && pathStack.size() > 0) {
			if (pathStack.size() > 1) {
				while (pathStack.size() > 0
						&& !StringUtil.isNullOrBlank(pathStack.get(0))
						&& !pathStack.get(0).equals(orgId)) {
					pathStack.remove(0);
				}
			}
			loadDepartment(pathStack.get(0));

			if (orgStack != null && !orgStack.isEmpty()) {
				for (int i = orgStack.size() - 1; i >= 0 && !orgStack.get(i).orgId.equals(orgId); i--) {
					orgStack.remove(i);
				}
			}
			if (pathList != null && pathList.size() > 1) {
				for (int i = pathList.size() - 1; i >= 0 && !pathList.get(i).getId().equals(orgId); i--) {
					pathList.remove(i);
				}
				pathAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Mirrors a batch of nodes into selectedDepartments by id only. Selecting appends nodes whose
	 * id is absent; deselecting removes, for each node, the last entry with that id. Null or empty
	 * input, or a missing selectedDepartments, changes nothing.
	 */
	private void syncSelected(List<OrgNode> orgs, boolean isSelected) {

		if (orgs == null || orgs.size() <= 0 || selectedDepartments == null) {
			return;
		}

		if (isSelected) {
			for (int i = 0; i < orgs.size(); i++) {
				boolean isExist = false;
				for (int j = 0; j < selectedDepartments.size(); j++) {
					if (selectedDepartments.get(j).getId()
							.equals(orgs.get(i).getId())) {
						isExist = true;
					}
				}

				if (!isExist) {
					selectedDepartments.add(orgs.get(i));
				}
			}
		} else {
			// removePos keeps its old value between nodes, but canRmove guards its use, so a node
			// with no matching entry removes nothing.
			int removePos = 0;
			for (int i = 0; i < orgs.size(); i++) {
				boolean canRmove = false;
				for (int j = 0; j < selectedDepartments.size(); j++) {
					if (selectedDepartments.get(j).getId()
							.equals(orgs.get(i).getId())) {
						removePos = j;
						canRmove = true;
					}
				}
				if (canRmove) {
					selectedDepartments.remove(removePos);
				}
			}
		}
	}

	/**
	 * Requests one org level for the current user's open_eid; callers here pass a null orgId for
	 * the first load and for reloads, and isInit is forwarded to DepartmentLoadCallback.
	 */
	public void loadOrgData(final String orgId, final boolean isInit) {
		final GetOrgByIdRequest req = new GetOrgByIdRequest();
		req.eid = CurrentUser.get().open_eid;
		req.orgId = orgId;
		RequestHelper.sendWithErrorDialog(this, req, new OrgListResponse(),
				new DepartmentLoadCallback(this, isInit));
	}

	public void initViews() {
		departmentListView = (ListView) findViewById(R.id.department_list_view);

		bottomNewButton = (TextView) findViewById(R.id.tv_department_bottom_btn_new);

		topPathList = (HorizontalListView) findViewById(R.id.listview_department);
		noSelectOrgsLayout = (LinearLayout) findViewById(R.id.ll_show_when_nofrom_slectorgs);
		fromSelectOrgsLayout = (LinearLayout) findViewById(R.id.ll_show_when_from_selectorgs);
		bottomRootLayout = (LinearLayout) findViewById(R.id.ll_departselect_bottom_root);
		selectAllIcon = (ImageView) findViewById(R.id.iv_selectAll);

		bottomSelectedList = (HorizontalListView) findViewById(R.id.listview_department_bottom);

		selectAllRootLayout = (LinearLayout) findViewById(R.id.ll_selectall_root);
		// Sets visibility by mode, then updateSelectAllVisibility refines it by depth; at creation
		// pathStack holds only the root entry, so the row ends up hidden.
		if (isMultipleChoice) {
			selectAllRootLayout.setVisibility(View.VISIBLE);
		} else {
			selectAllRootLayout.setVisibility(View.GONE);
		}

		updateSelectAllVisibility(pathStack);
	}

	/**
	 * Creates the three adapters on the same list instances that the selection methods change, so
	 * notifyDataSetChanged is enough to show updates. The confirm button starts disabled.
	 */
	public void initListener() {
		allDepartments = new ArrayList<>();
		departmentAdapter = new DepartmentCheckAdapter(activityRef,
				isMultipleChoice, selectedList);
		departmentAdapter.setSelectedId(presetDepartmentId);
		departmentListView.setAdapter(departmentAdapter);
		pathAdapter = new DepartmentTreeAdapter(this, pathList);

		topPathList.setAdapter(pathAdapter);

		bottomSelectedAdapter = new DepartmentSelectAdapter(this,
				selectedDepartments);
		bottomSelectedList.setAdapter(bottomSelectedAdapter);

		bottomNewButton.setOnClickListener(new DepartmentConfirmListener(this));

		bottomNewButton.setEnabled(false);

		/**
		 * listView条目选择监听器
		 */
		departmentAdapter.setItemListener(new DepartmentSelectCallback(this));

		selectAllIcon.setOnClickListener(new DepartmentCheckAllListener(this));
		pathAdapter.setTreeListener(new DepartmentItemSelectListener(this));
	}

	/* 设置标题栏 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(getString(R.string.organizational_structure));
		// The title-bar back button goes to DepartmentSubmitListener instead of the default
		// handling.
		mTitleBar.setTopLeftClickListener(new DepartmentSubmitListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only results other than OK are passed to the superclass; OK results are ignored here.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData runs before initViews and initListener, and the first load runs
		// last, once the adapters exist.
		setContentView(R.layout.department_select_layout);
		initActionBar(this);
		initData();
		initViews();
		initListener();
		loadOrgData(null, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps up one level of the tree, finishing only from the root, and consumes the key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBackOneLevel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the top level is reloaded, so each reload request causes
		// exactly one fetch.
		if (needReload) {
			needReload = false;
			loadOrgData(null, false);
		}
	}
}
