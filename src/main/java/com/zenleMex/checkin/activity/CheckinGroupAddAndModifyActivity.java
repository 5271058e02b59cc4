/*
 * Lets the user build or edit an attendance group made of a name, departments, individual people
 * and check points, all kept in signGroup and mirrored in the views. Departments, people and
 * points are each chosen in another screen started for a result, and onActivityResult writes what
 * comes back into signGroup and the views. Saving first validates the form, then hands the group
 * to the CheckInManager presenter. Its callbacks either report a failure, show a dialog naming
 * departments or users already in another group, or continue to requestGroupSave. A successful
 * group result opens the group management screen.
 */
package com.zenleMex.checkin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.zenleMex.checkin.CheckInManager;
import com.zenleMex.checkin.adapter.MultiTypeAdapter;
import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.ContactSelectConfig;
import com.zenleMex.checkin.attendance.DepartmentInfo;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.attendance.SignUser;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.listitem.SectionItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.PersonSelectBackConfig;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Acts as its own click, tag and presenter callback listener; onCreate registers it with the
 * presenter as name, save and records callback.
 */
public class CheckinGroupAddAndModifyActivity extends SwipeBackActivity2
        implements View.OnClickListener, TagView.OnTagClickListener,
        CheckInManager.CheckPointCallback, CheckInManager.NameListCallback, CheckInManager.RecordCallback {
    /**
     * Request code for the contact picker; its result is read from TempDataHolder, not from the
     * result intent.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 0x64;
    /**
     * Request code for the department picker; its result intent carries the chosen OrgNode list.
     */
    private static final int REQUEST_CODE_DEPARTMENT_SELECT = 0x54;

    private TagContainerLayout departmentTags;
    private EditText groupNameInput;
    private TextView personsText;
    /**
     * People picked one by one, held as PersonDetail while editing and turned into SignUser only
     * in saveGroup; onCreate replaces this list with one built from the group's users.
     */
    private List<PersonDetail> selectedUsers = new ArrayList<>();

    /**
     * Group being edited: the one passed in the launching intent, or a fresh AttendanceGroup.
     * Every selection is written straight into it.
     */
    AttendanceGroup signGroup;
    CheckInManager presenter;
    /**
     * True only when the fromWhere extra equals fromAdd ignoring case; it picks titles and failure
     * texts and whether the group's name and points are shown.
     */
    private boolean isAddMode;

    /**
     * One SectionItem per check point, in the same order as signGroup's point list; both are
     * changed together so an index means the same point in each.
     */
    private List<ListItem> pointItems;
    private MultiTypeAdapter pointAdapter;
    /**
     * Index in those lists of the point being edited, or -1 when a new point is being added;
     * addPoint and removePoint use it when a check point screen returns.
     */
    int selectedPointIndex = -1;

    /**
     * No group extra is passed, so onCreate starts from an empty AttendanceGroup.
     */
    public static void startForAdd(Activity activity, String fromWhere, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CheckinGroupAddAndModifyActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "signin_add_checkpoint");
    }

    public static void startForEdit(Activity activity, String fromWhere, AttendanceGroup group, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CheckinGroupAddAndModifyActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        // Stored under the key onCreate reads; the fromWhere value, not the presence of a group,
        // decides add mode.
        intent.putExtra("SIGN_GROUP_INFOKEY", group);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "signin_add_checkpoint");
    }

    private ListItemViewHolder.ItemClickListener pointActionListener = new CheckinPointItemListener(this);

    // Replaces the point being edited (if any) with the given one.
    private void addPoint(AttendancePoint point) {
        // The old entry is removed and the new one appended, so an edited point moves to the end:
        // with points A, B, C and selectedPointIndex 1, saving B' gives A, C, B'.
        removePoint(selectedPointIndex);
        signGroup.getSignPointList().add(point);
        pointItems.add(new SectionItem(point));
        pointAdapter.notifyDataSetChanged();
    }

    @NonNull
    private String getDepartmentName(String id) {
        // Ids are compared ignoring case; an id not among the group's departments gives an empty
        // string, which buildConflictMessage skips as unnamed.
        for (DepartmentInfo department : signGroup.getSignDeptList()) {
            if (department.departmentId.equalsIgnoreCase(id)) {
                return department.departmentName;
            }
        }
        return "";
    }

    @NonNull
    private String getUserName(String id) {
        // Same lookup over the group's users; an unknown id gives an empty string.
        for (SignUser user : signGroup.getUsers()) {
            if (user.getId().equalsIgnoreCase(id)) {
                return user.getName();
            }
        }
        return "";
    }

    private void showConflictWarning(List<String> departments, List<String> users) {
        // Cancel has no listener; confirm goes to DeleteGroupClickListener, built with this
        // activity.
        DialogUtils.createTwoButtonDialogCancelable(this,
                null,
                buildConflictMessage(departments, users),
                AppUtils.getAppString(R.string.cancel),
                null,
                AppUtils.getAppString(R.string.confirm),
                new DeleteGroupClickListener(this),
                true, true);
    }

    // Lists at most three names of departments and users that already belong to another group.
    @TargetApi(9)
    @NonNull
    private String buildConflictMessage(List<String> departments, List<String> users) {
        // Example: two known department ids and three known user ids give count 5 and the names
        // D1, D2 and U1, so the text is 【D1、D2、U1】, then the more string since 5 > 3, then the
        // check string.
        StringBuilder builder = new StringBuilder();
        List<String> names = new ArrayList<>();
        int count = 0;
        if (CollectionUtils.isNotEmpty(departments)) {
            count += departments.size();
            // Stops once three names are collected; ids whose name is not found still add to count
            // but are not named.
            for (int i = 0; i < departments.size() && names.size() < 3; i++) {
                String name = getDepartmentName(departments.get(i));
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        // Users are always counted, but once three department names are collected they are not named.
        if (users != null) {
            count += users.size();
        }
        if (names.size() < 3 && CollectionUtils.isNotEmpty(users)) {
            // Users only fill the slots departments left: with one department named, up to two
            // users are named.
            int max = 3 - names.size();
            int added = 0;
            for (int i = 0; i < users.size() && added < max; i++) {
                String name = getUserName(users.get(i));
                if (!name.isEmpty()) {
                    names.add(name);
                    added++;
                }
            }
        }
        builder.append("【");
        // With no resolvable names the brackets stay empty.
        if (CollectionUtils.isNotEmpty(names)) {
            Iterator<String> iterator = names.iterator();
            builder.append(iterator.next());
            while (iterator.hasNext()) {
                builder.append("、").append(iterator.next());
            }
        }
        builder.append("】");
        // The more text depends on the total number of ids, not on how many names were shown.
        if (count > 3) {
            builder.append(AppUtils.getAppString(R.string.checkin_group_add_and_modify_move_warn_dialog_more));
        }
        builder.append(AppUtils.getAppString(R.string.checkin_group_add_and_modify_move_warn_dialog_check));
        return builder.toString();
    }


    final void removePoint(int index) {
        // A negative index means no point is selected, so nothing is removed; otherwise the same
        // index is taken out of both parallel lists.
        if (index > -1) {
            pointItems.remove(index);
            signGroup.getSignPointList().remove(index);
            pointAdapter.notifyDataSetChanged();
        }
    }

    final void confirmDeletePoint(int index) {
        // The cast holds because SectionItem is the only item type this activity puts into
        // pointItems. The point's name is shown, or its address when the name is blank.
        AttendancePoint point = ((SectionItem) pointItems.get(index)).getSection();
        String name = !StringUtils2.isBlank(point.pointName) ? point.pointName : point.pointAddress;
        // Nothing is removed here; the index is handed to DeleteGroupDialogListener for the
        // confirm button.
        DialogUtils.createTwoButtonDialogCancelable(this,
                AppUtils.getAppString(R.string.sign_delete_checkpoint),
                AppUtils.getFormattedString(R.string.sign_delete_format, name),
                AppUtils.getAppString(R.string.cancel),
                new CheckinGroupCancelListener(this),
                AppUtils.getAppString(R.string.confirm),
                new DeleteGroupDialogListener(this, index),
                true,
                true);
    }

    private void confirmDeleteDepartment(int index) {
        // The index is both the tag position and the department list index, since
        // showDepartmentTags adds tags in list order.
        DialogUtils.createTwoButtonDialogCancelable(this,
                AppUtils.getAppString(R.string.sign_delete_department),
                AppUtils.getFormattedString(R.string.sign_delete_format, signGroup.getSignDeptList().get(index).departmentName),
                AppUtils.getAppString(R.string.cancel),
                new CheckinGroupCancelListener(this),
                AppUtils.getAppString(R.string.confirm),
                new GroupItemActionListener(this, index),
                true,
                true);
    }

    final void removeDepartment(int index) {
        // Department and tag are removed at the same index so the two stay aligned.
        signGroup.getSignDeptList().remove(index);
        departmentTags.removeTag(index);
    }

    private void showUserNames(List<PersonDetail> persons) {
        // Shows at most two names, then a count: one person gives A, two give A，B, five give A，B
        // plus the multi string formatted with 5.
        if (persons == null || persons.isEmpty()) {
            personsText.setText(R.string.checkin_group_add_and_modify_user_empty);
        } else {
            Iterator<PersonDetail> iterator = persons.iterator();
            StringBuilder builder = new StringBuilder(iterator.next().name);
            if (iterator.hasNext()) {
                builder.append("，").append(iterator.next().name);
            }
            if (iterator.hasNext()) {
                builder.append(AppUtils.getFormattedString(R.string.checkin_group_add_and_modify_user_multi, persons.size()));
            }
            personsText.setText(builder.toString());
        }
    }

    private void showDepartmentTags(List<DepartmentInfo> departments) {
        // Cleared first so rebuilding after a new selection leaves no stale tags.
        departmentTags.removeAllTags();
        for (DepartmentInfo departmentInfo : departments) {
            // Each name gets four leading spaces before it becomes a tag.
            departmentTags.addTag("    " + departmentInfo.departmentName);
        }
    }

    @NonNull
    private List<PersonDetail> toContacts(List<SignUser> users) {
        // Maps each SignUser to a PersonDetail, user id to wbUserId and person id to id; a null
        // list gives an empty list, so selectedUsers is non-null after onCreate.
        List<PersonDetail> contacts = new ArrayList<>();
        if (users != null) {
            for (SignUser signUser : users) {
                PersonDetail contact = new PersonDetail();
                contact.wbUserId = signUser.getId();
                contact.name = signUser.getName();
                contact.id = signUser.getPersonId();
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @NonNull
    private List<SignUser> toSignUsers(List<PersonDetail> contacts) {
        // Reverse of toContacts; it iterates the list directly, so callers pass selectedUsers,
        // which is never null.
        List<SignUser> users = new ArrayList<>();
        for (PersonDetail contact : contacts) {
            SignUser user = new SignUser();
            user.setId(contact.wbUserId);
            user.setName(contact.name);
            user.setPersonId(contact.id);
            users.add(user);
        }
        return users;
    }

    private void selectPersons(List<PersonDetail> users) {
        // Ids of the people already chosen are passed to the picker as its white list.
        List<String> personIds = new ArrayList<>();
        for (PersonDetail person : users) {
            personIds.add(person.id);
            Log.e("person.id", "== " + person.id);
        }

        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        // The picker is set up through a ContactSelectConfig and a PersonSelectBackConfig asking
        // for the person list back, both sent as extras.
        ContactSelectConfig signContactSelectConfig = new ContactSelectConfig();
        signContactSelectConfig.setTitle(getResources().getString(R.string.checkin_group_add_and_modify_select_person_title));
        signContactSelectConfig.setBottomBtnText(getResources().getString(R.string.personcontactselect_btnText_confirm));
        signContactSelectConfig.setShowOrganizationView(true);
        signContactSelectConfig.setShowGroupView(true);
        signContactSelectConfig.setShowHeaderCompanyRoleTags(false);
        signContactSelectConfig.setShowExtraFriendView(false);
        signContactSelectConfig.setWhitePersonIds(personIds);
        signContactSelectConfig.setShowMe(false);
        signContactSelectConfig.setShowBottomBtnEmptySelected(true);
        signContactSelectConfig.setFromCheckIn(true);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", signContactSelectConfig);

        PersonSelectBackConfig signPersonSelectBackConfig = new PersonSelectBackConfig();
        signPersonSelectBackConfig.setNeedPersonListBack(true);
        intent.putExtra("personcontactselect_needresult_type", signPersonSelectBackConfig);

        startActivityForResult(intent, REQUEST_CODE_CONTACT_SELECT);
    }

    @NonNull
    private ArrayList<OrgNode> toOrgInfos(List<DepartmentInfo> departments) {
        // Copies id and name of each current department into an OrgNode for the department picker;
        // null or empty input gives an empty list.
        ArrayList<OrgNode> orgInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(departments)) {
            for (DepartmentInfo department : departments) {
                OrgNode orgInfo = new OrgNode();
                orgInfo.setId(department.departmentId);
                orgInfo.setName(department.departmentName);
                orgInfos.add(orgInfo);
            }
        }
        return orgInfos;
    }

    private ArrayList<String> toDepartmentIds(List<DepartmentInfo> departments) {
        ArrayList<String> ids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(departments)) {
            for (DepartmentInfo department : departments) {
                ids.add(department.departmentId);
            }
        }
        return ids;
    }

    final void saveGroup() {
        if (null != signGroup) {
            // The name is written into the group before any check, even if validation then fails.
            signGroup.setSignGroupName(groupNameInput.getText().toString());
            // Checks run in order: non-blank name, at least one department or selected person, at
            // least one check point; the first failing one shows its toast and stops the save.
            if (StringUtils2.isBlank(signGroup.getSignGroupName())) {
                ToastUtils.showToastRes(EContactApplication.getContext(), R.string.sign_input_group_name_tip);
            } else if ((signGroup.getSignDeptList() == null || signGroup.getSignDeptList().isEmpty())
                    && (selectedUsers == null || selectedUsers.isEmpty())) {
                ToastUtils.showToastRes(EContactApplication.getContext(), R.string.sign_input_group_dept_tip);
            } else if (signGroup.getSignPointList() == null || signGroup.getSignPointList().isEmpty()) {
                ToastUtils.showToastRes(EContactApplication.getContext(), R.string.sign_input_group_point_tip);
            } else {
                // Only after every check passes are the selected people copied into the group and
                // the upload started behind the loading dialog.
                signGroup.setUsers(toSignUsers(selectedUsers));
                LoadingDialog.getInstance().showByResId(this, R.string.please_waiting);
                presenter.uploadRecord(signGroup);
            }
        }
    }

    private void selectDepartments() {
        Bundle bundle = new Bundle();
        // Multiple choice is on; the current departments go in both as OrgNode list and as id
        // list, each extra left out when the group has none.
        bundle.putBoolean("is_multiple_choice", true);

        ArrayList<OrgNode> originSelected = toOrgInfos(signGroup.getSignDeptList());
        if (originSelected != null && !originSelected.isEmpty()) {
            bundle.putSerializable("INTENT_SELECT_ORGINFOS", originSelected);
        }

        ArrayList<String> whitePersonIds = toDepartmentIds(signGroup.getSignDeptList());
        if (whitePersonIds != null && !whitePersonIds.isEmpty()) {
            bundle.putSerializable("extra_whitelist_lightapp", whitePersonIds);
        }
        ActivityNavigator.startActivityWithBundleForResult(this, DepartmentSelectActivity.class, bundle, REQUEST_CODE_DEPARTMENT_SELECT);
    }

    final void requestGroupSave() {
        // Reached from onDeptIdsResult the loading dialog is still up, so it is shown only when
        // absent.
        if (!LoadingDialog.getInstance().isShowing()) {
            LoadingDialog.getInstance().showByResId(this, R.string.please_waiting);
        }
        presenter.markRecord(signGroup);
    }

    @Override
    public void onDeptIdsResult(boolean success, @Nullable List<String> departments, @Nullable List<String> users) {
        // Failure shows the add or edit failure text by mode and ends the wait.
        if (!success) {
            ToastUtils.showToastRes(EContactApplication.getContext(), isAddMode ? R.string.sign_group_add_failed : R.string.sign_group_edit_failed);
            LoadingDialog.getInstance().dismiss();
        } else {
            // With no conflicting departments or users the dialog stays up and the save continues;
            // otherwise the wait ends and the conflicts are shown for the user to decide.
            if (CollectionUtils.isEmpty(departments) && CollectionUtils.isEmpty(users)) {
                requestGroupSave();
            } else {
                LoadingDialog.getInstance().dismiss();
                showConflictWarning(departments, users);
            }
        }
    }

    @Override
    public void onGroupResult(boolean success, AttendanceGroup group) {
        LoadingDialog.getInstance().dismiss();
        // A null group counts as failure even when success is true.
        if (!success || group == null) {
            ToastUtils.showToastRes(EContactApplication.getContext(), isAddMode ? R.string.sign_group_add_failed : R.string.sign_group_edit_failed);
        } else {
            ToastUtils.showToastRes(EContactApplication.getContext(), R.string.save_success);
            // The management screen opens without its setup tip.
            CheckinGroupManageActivity.startWithTips(this, false);
        }
    }

    @Override
    public void onFindResult(boolean success, List<SignLocationConfig> locations) {
        // Only the first location is used; the editor opens with request code 38 and
        // selectedPointIndex left as it is, so a returned save replaces that point.
        if (success && locations != null && !locations.isEmpty()) {
            MoBileSignSetCheckPointActivity.start(this, "fromEdit", locations.get(0), signGroup.getSignPointList(), 38);
        }
    }

    @Override
    public void onTagClick(int position, String text) {
    }

    @Override
    public void onTagLongClick(int position, String text) {
    }

    @Override
    public void onTagCrossClick(int position) {
        // Crossing out a tag asks before removing that department.
        confirmDeleteDepartment(position);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        // onCreate registers this activity for the right button, and onClick maps btn_right to
        // saveGroup.
        mTitleBar.setRightBtnText(R.string.btn_save);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CONTACT_SELECT && resultCode == RESULT_OK) {
            // The picker's person list comes from the shared TempDataHolder; it is cleared after
            // reading so the same list is not picked up again later.
            List<PersonDetail> persons = (List<PersonDetail>) TempDataHolder.getInstance().getData();
            // The earlier selection is dropped before the new list is copied in.
            this.selectedUsers.clear();
            if (persons != null) {
                selectedUsers.addAll(persons);
                showUserNames(this.selectedUsers);
                TempDataHolder.getInstance().setData(null);
            }
        } else if (38 == requestCode) {
            if (data != null) {
                SignLocationConfig location = (SignLocationConfig) data.getSerializableExtra("setcheckpointinfokey");
                if (location != null) {
                    // 37: the point was saved, 36: the point was deleted
                    if (37 == resultCode) {
                        // The saved point replaces the one at selectedPointIndex, or is appended
                        // when that index is -1.
                        addPoint(location.toSignPointInfo());
                    } else if (36 == resultCode) {
                        removePoint(selectedPointIndex);
                    }
                }
            }
        } else if (REQUEST_CODE_DEPARTMENT_SELECT == requestCode) {
            if (data != null) {
                List<OrgNode> departments = (List<OrgNode>) data.getSerializableExtra("intent_select_dept_list");
                // The returned list replaces the departments entirely; a missing list leaves the
                // group with none.
                signGroup.getSignDeptList().clear();
                if (departments != null) {
                    for (OrgNode department : departments) {
                        signGroup.getSignDeptList().add(new DepartmentInfo(department.id, department.name));
                    }
                }

                showDepartmentTags(signGroup.getSignDeptList());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen; it asks whether to save, with GroupDialogCancelListener
        // on cancel and SaveGroupDialogListener on save.
        DialogUtils.createTwoButtonDialogCancelable(this,
                null,
                AppUtils.getAppString(R.string.sign_save_group),
                AppUtils.getAppString(R.string.cancel),
                new GroupDialogCancelListener(this),
                AppUtils.getAppString(R.string.btn_save),
                new SaveGroupDialogListener(this), true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_group_add_department:
                selectDepartments();
                break;
            case R.id.checkin_persons_layout:
                selectPersons(selectedUsers);
                break;
            case R.id.tv_sign_group_add_check_point:
                // Resetting the index marks the coming result as a new point, so addPoint removes
                // nothing.
                selectedPointIndex = -1;
                MobileSetCheckPointMapActivity.startWithPoints(this, "fromAdd", signGroup.getSignPointList(), 38);
                break;
            case R.id.btn_left:
                // The left title button asks before leaving, as back does, but with its own pair
                // of listeners.
                confirmLeave();
                break;
            case R.id.btn_right:
                saveGroup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkin_group_add_and_modify);
        initActionBar(this);

        // Callbacks are set right after the presenter is built, before any save can be started.
        presenter = new CheckInManager(this);
        presenter.setNameCallback(this);
        presenter.setSaveCallback(this);
        presenter.setRecordsCallback(this);

        isAddMode = "fromAdd".equalsIgnoreCase(getIntent().getStringExtra("fromWhere"));
        signGroup = (AttendanceGroup) getIntent().getSerializableExtra("SIGN_GROUP_INFOKEY");
        // Without a group extra, as with startForAdd, an empty group is used.
        if (signGroup == null) {
            signGroup = new AttendanceGroup();
        }
        selectedUsers = toContacts(signGroup.getUsers());
        pointItems = new ArrayList<>();
        // Point rows are built from the group only in edit mode, one SectionItem per point in list
        // order.
        if (!isAddMode) {
            List<AttendancePoint> points = signGroup.getSignPointList();
            if (points != null && !points.isEmpty()) {
                for (AttendancePoint point : points) {
                    pointItems.add(new SectionItem(point));
                }
            }
        }
        groupNameInput = (EditText) findViewById(R.id.et_sign_group_name);
        if (!isAddMode) {
            groupNameInput.setText(signGroup.getSignGroupName());
        }

        findViewById(R.id.tv_sign_group_add_department).setOnClickListener(this);
        departmentTags = (TagContainerLayout) findViewById(R.id.department_container_layout);
        departmentTags.setOnTagClickListener(this);

        findViewById(R.id.checkin_persons_layout).setOnClickListener(this);
        personsText = (TextView) findViewById(R.id.tv_persons);

        findViewById(R.id.tv_sign_group_add_check_point).setOnClickListener(this);
        pointAdapter = new MultiTypeAdapter(this, pointActionListener);
        // The adapter gets the same pointItems list, so later changes to it show after
        // notifyDataSetChanged.
        pointAdapter.setItems(pointItems);
        RecyclerView rv = (RecyclerView) findViewById(R.id.pointListRv);
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        rv.setAdapter(pointAdapter);

        getTitleBar().setTopTitle(isAddMode ? R.string.sign_add_group : R.string.sign_edit_group);
        getTitleBar().setTopRightClickListener(this);
        getTitleBar().setTopLeftClickListener(this);

        // The department tags and people text are filled only after their views are found above.
        showDepartmentTags(signGroup.getSignDeptList());
        showUserNames(selectedUsers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is a shared instance, so it is dismissed here in case a request is
        // still pending when the screen goes away.
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Same question as back, but cancel goes to FinishDialogListener and save to
     * SaveGroupClickListener.
     */
    public void confirmLeave() {
        DialogUtils.createTwoButtonDialogCancelable(this,
                null,
                AppUtils.getAppString(R.string.sign_save_group),
                AppUtils.getAppString(R.string.cancel),
                new FinishDialogListener(this),
                AppUtils.getAppString(R.string.btn_save),
                new SaveGroupClickListener(this), true, true);
    }
}
