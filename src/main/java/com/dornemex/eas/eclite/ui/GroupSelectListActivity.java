/*
 * Lists the cached group chats and turns a tap into a selection, a returned result, or a forward.
 * onCreate reads the mode flags from the intent and takes over any selection left in
 * TempDataHolder, then clears the holder. It also registers the "light_app_share" receiver and
 * starts a thread to load the groups. The loader filters the cache and posts the list back to the
 * UI thread. selectedPersons is the shared selection state, matched only by id, and groups join it
 * as PersonDetail entries built by groupToPerson. requestGroupUpdate, addPersonsToGroup,
 * addGroupUserInDb and openShareChoice all work on the group field, which must be set before any
 * of them runs.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareConfirmDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.conversation.GroupPersonAuthorityRequest;
import com.dornemex.eas.eclite.message.conversation.PersonIdsResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks a group chat. For the person picker a group stands for its members: they are checked
 * with the server and returned (TempDataHolder, RESULT_OK). In forward-multi mode groups are
 * collected like persons; when forwarding ("is_from_forward") the shared messages ("ShareMsgS",
 * merged ones in "ShareMergeMsgs") go to the group after a confirmation.
 */
public class GroupSelectListActivity extends SwipeBackActivity {

    ListView groupListView;
    GroupListAdapter groupAdapter;
    GroupLoader groupLoader;
    /**
     * Receives what 16 after every change to the selection.
     */
    Handler mHandler = new GroupSelectListHandler(this);
    /**
     * Shown by requestGroupUpdate while the member check is pending.
     */
    ProgressDialog mProgressDialog;

    /**
     * The chosen group. The methods below dereference it without a null check.
     */
    GroupInfo group;
    /**
     * Entries are compared by id only, and an entry whose id is null never matches.
     */
    List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
    boolean isForwardMultiMode;
    boolean isFromForward;
    boolean isFromPersonSelect;
    boolean isPublicAccount;
    int actionType;
    String appid;

    ArrayList<MessageItem> shareMsgs;
    List<MessageItem> shareMergeMsgs;
    String shareMergeGroupId;
    String shareMergeGroupName;
    int shareMergeGroupType;

    private Button confirmButton;
    /**
     * Registered in onCreate and unregistered in onDestroy, once each per instance.
     */
    private GroupSelectShareReceiver shareReceiver = new GroupSelectShareReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_select_list_activity);
        Intent intent = getIntent();
        isForwardMultiMode = intent.getBooleanExtra("forward_multi_mode", false);
        isFromForward = intent.getBooleanExtra("is_from_forward", false);
        // Defaults to true when the extra is absent, while the other flags default to false.
        isFromPersonSelect = intent.getBooleanExtra("intent_is_from_person_select", true);
        isPublicAccount = intent.getBooleanExtra("isPublicAccount", false);
        actionType = intent.getIntExtra("ActionType", 0);
        appid = intent.getStringExtra("appid");
        // getSerializableExtra returns null when the extra is absent, so these lists may be null.
        shareMsgs = (ArrayList<MessageItem>) intent.getSerializableExtra("ShareMsgS");
        shareMergeMsgs = (List<MessageItem>) intent.getSerializableExtra("ShareMergeMsgs");
        shareMergeGroupId = intent.getStringExtra("shareMergeMsgGroupId");
        shareMergeGroupName = intent.getStringExtra("ShareMergeMsgGroupName");
        // Defaults to 1 when the intent has no type.
        shareMergeGroupType = intent.getIntExtra("shareMergeMsgGroupType", 1);
        // The holder is a shared singleton, so its data is read first and then cleared, which
        // stops a later screen from picking up this list.
        List<PersonDetail> handed = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        TempDataHolder.getInstance().clear();
        if (handed != null) {
            // The items are copied into this activity's own list, so later adds and removes leave
            // the handed list unchanged.
            selectedPersons.addAll(handed);
        }

        groupListView = (ListView) findViewById(R.id.group_list_view);
        groupAdapter = new GroupListAdapter(this);
        groupListView.setAdapter(groupAdapter);
        ListView selectedList = (ListView) findViewById(R.id.selected_group_list);
        if (selectedList != null) {
            selectedList.setOnItemClickListener(new GroupSelectItemClickListener(this));
        }
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new GroupSelectInviteListener(this));
        // Only forward-multi mode collects several entries, so only that mode needs the confirm
        // button.
        confirmButton.setVisibility(isForwardMultiMode ? View.VISIBLE : View.GONE);

        registerReceiver(shareReceiver, new IntentFilter("light_app_share"));
        groupLoader = new GroupLoader(this);
        // Loading runs off the UI thread, and loadGroups posts its result back to the list view.
        new Thread(new GroupSelectLoaderRunnable(this)).start();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(R.string.person_select_choose_item);
        getTitleBar().setTopLeftClickListener(new GroupSelectCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate, and the receiver gets no broadcasts after
        // this.
        unregisterReceiver(shareReceiver);
    }

    /**
     * Adds or removes a person (a group in forward-multi mode); with confirm the selection is
     * returned at once.
     */
    final void addPerson(PersonDetail person, boolean confirm) {
        // Toggles the entry. If the person's id is already selected it is removed, otherwise it is
        // added.
        updateSelected(person, !containsPerson(person));
        if (confirm) {
            returnSelectedPersons();
        }
    }

    /**
     * Adding an id that is present, or removing one that is absent, leaves the list as it is, but
     * the label and the handler message still update. With three entries the label reads
     * "<confirm>(3)", and with none it reads just "<confirm>".
     */
    final void updateSelected(PersonDetail person, boolean selected) {
        PersonDetail existing = null;
        // The loop does not stop at a match, so the last entry with that id is the one removed.
        for (PersonDetail p : selectedPersons) {
            if (p.id != null && p.id.equals(person.id)) {
                existing = p;
            }
        }
        if (selected && existing == null) {
            selectedPersons.add(person);
        } else if (!selected && existing != null) {
            selectedPersons.remove(existing);
        }
        confirmButton.setText(getResources().getString(R.string.personcontactselect_btnText_confirm)
                + (selectedPersons.isEmpty() ? "" : "(" + selectedPersons.size() + ")"));
        mHandler.sendEmptyMessage(16);
    }

    private boolean containsPerson(PersonDetail person) {
        for (PersonDetail p : selectedPersons) {
            if (p.id != null && p.id.equals(person.id)) {
                return true;
            }
        }
        return false;
    }

    final void returnSelectedPersons() {
        // The caller reads the selection from the holder, because the result intent carries no
        // extras.
        TempDataHolder.getInstance().setData(selectedPersons);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The members of the chosen group the user may pick are asked from the server; they are
     * loaded by PersonLoadTask and returned.
     */
    final void requestGroupUpdate() {
        // Uses the group's own participants first, then the cached group's, and finally an empty
        // list.
        List<PersonDetail> members = group.paticipant;
        if (members == null) {
            GroupInfo cached = Cache.loadGroup(group.groupId);
            members = cached != null && cached.paticipant != null ? cached.paticipant : new ArrayList<PersonDetail>();
        }
        // The dialog is shown before the request is sent, and the server's answer goes to
        // GroupSelectResultCallback.
        mProgressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));
        GroupPersonAuthorityRequest request = new GroupPersonAuthorityRequest();
        // Every member's id is sent, and the server returns the ids that may be picked.
        request.addUserIds(members);
        RequestHelper.sendWithErrorDialog(this, request, new PersonIdsResponse(), new GroupSelectResultCallback(this));
    }

    /**
     * Forwarding to the chosen group, after the user confirms.
     */
    final void addPersonsToGroup() {
        // A fresh list is built, so a null participant list reaches the dialog as an empty one.
        List<PersonDetail> members = new ArrayList<PersonDetail>();
        if (group.paticipant != null) {
            members.addAll(group.paticipant);
        }
        ShareConfirmDialog dialog = new ShareConfirmDialog(this, members);
        dialog.setConfirmListener(new GroupSelectConfirmListener(this));
        dialog.showConfirmDialog(getResources().getString(R.string.share_dialog_title3), group.groupName);
    }

    /**
     * The send opens the group's chat and then closes this screen itself.
     */
    final void sendShare() {
        // Calls the listener's click handler directly, passing the confirm button as its view.
        new GroupSelectShareButtonListener(this).onBtnClick(confirmButton);
    }

    /**
     * New members of the group go into its cached participants.
     */
    final void addGroupUserInDb(String[] personIds) {
        if (group.paticipant == null) {
            group.paticipant = new ArrayList<PersonDetail>();
        }
        // An id with no cached PersonDetail is skipped.
        for (String id : personIds) {
            PersonDetail person = Cache.getPersonDetail(id);
            if (person != null) {
                group.paticipant.add(person);
            }
        }
        // The whole participant list, old members and new, is written back to the cache.
        ParticipantCacheItem.updateGroupParticipant(group.groupId, group.paticipant);
    }

    /**
     * Shared from a light app: the content goes on into the chosen group.
     */
    final void openShareChoice() {
        // Copying the incoming intent forwards all its extras, such as the shared content, to the
        // chat, with the group's id and title added.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, ChatActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("title", group.groupName);
        startActivity(intent);
        // Closes this screen, so pressing back from the chat does not return here.
        finish();
    }

    /**
     * Loads the group chats (type 2) from the cache on the loader thread.
     */
    class GroupLoader {
        final GroupSelectListActivity activity;

        GroupLoader(GroupSelectListActivity activity) {
            this.activity = activity;
        }

        void loadGroups() {
            List<GroupInfo> groups = new LinkedList<GroupInfo>();
            // A null result from the cache leaves the list empty, and the empty list is still
            // posted.
            List<GroupInfo> all = Cache.loadAllGroups();
            if (all != null) {
                for (GroupInfo g : all) {
                    // Only groups of type 2 are listed.
                    if (g.groupType == 2) {
                        groups.add(g);
                    }
                }
            }
            // The result is posted to the list view, so it reaches the adapter on the UI thread.
            activity.groupListView.post(new UpdateGroupListRunnable(this, groups));
        }
    }

    /**
     * Rows of the group picker.
     */
    class GroupListAdapter extends BaseListAdapter<GroupInfo> {
        final GroupSelectListActivity activity;

        GroupListAdapter(GroupSelectListActivity activity) {
            super(activity, R.layout.group_list_item);
            this.activity = activity;
        }

        /**
         * A group as a picker entry: its id and name, with the group's avatar.
         */
        PersonDetail groupToPerson(GroupInfo group) {
            PersonDetail person = new PersonDetail();
            // Because the id is the group's id, a group and a person share one id-matched
            // selection. For example, group "g7" counts as selected when an entry with id "g7" is
            // in selectedPersons.
            person.id = group.groupId;
            person.name = group.groupName;
            person.photoUrl = group.headerUrl;
            person.hasOpened = 1;
            return person;
        }

        @Override
        protected void bindView(GroupInfo group, View view, int position) {
            ImageView avatar = (ImageView) view.findViewById(R.id.group_avatar);
            TextView name = (TextView) view.findViewById(R.id.group_name);
            TextView lastMsg = (TextView) view.findViewById(R.id.group_last_msg);
            // A blank name shows as empty text.
            name.setText(StringUtil.isBlank(group.groupName) ? "" : group.groupName);
            // The "selected" mark appears only in forward-multi mode, and only when the group's id
            // is in the selection.
            lastMsg.setText(activity.isForwardMultiMode && activity.containsPerson(groupToPerson(group))
                    ? activity.getResources().getString(R.string.selected) : "");
            ImageLoaderUtils.displayRounded(view.getContext(), ImageLoaderUtils.appendSpecParam(group.headerUrl, 180),
                    avatar, R.drawable.common_img_userpic_normal, false, 90);
            // A new listener is made on each bind, tied to this row's group.
            view.setOnClickListener(new GroupSelectClickListener(this, group));
        }
    }

    /**
     * Loads cached details of the allowed member ids and returns them as the selection.
     */
    class PersonLoadTask extends AsyncTask<List<String>, Void, List<PersonDetail>> {
        @Override
        protected List<PersonDetail> doInBackground(List<String>... params) {
            List<PersonDetail> persons = new ArrayList<PersonDetail>();
            // Runs off the UI thread, where params[0] holds the allowed ids. Ids with no cached
            // details are dropped.
            for (String id : params[0]) {
                PersonDetail person = PersonCacheItem.getPersonDetail(id);
                if (person != null) {
                    persons.add(person);
                }
            }
            return persons;
        }

        @Override
        protected void onPostExecute(List<PersonDetail> persons) {
            for (PersonDetail person : persons) {
                // Runs on the UI thread. Persons already selected by id are not added twice, and
                // the merged list is then returned.
                if (!containsPerson(person)) {
                    selectedPersons.add(person);
                }
            }
            returnSelectedPersons();
        }
    }
}
