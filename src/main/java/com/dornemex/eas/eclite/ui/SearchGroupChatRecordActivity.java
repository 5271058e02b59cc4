/*
 * Filters one group's data as the user types. A text watcher feeds every edit into search, which
 * either filters the in-memory member list or queries the message cache, and passes the matches
 * and the keyword to one of two list adapters. onCreate picks that adapter once, by searchType.
 * Taps on a row go through openResult. For managers, a long press leads through a confirmation
 * dialog to a delete request; its callback updates the member list, the participant cache and the
 * activity result, then runs the current search again.
 */
package com.dornemex.eas.eclite.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.message.DeleteGroupUserRequest;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.message.NullResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one group chat (Extra_Message_GroupInfo): its members (SEARCH_TYPE_PERSON) or its
 * messages (SEARCH_TYPE_DEFAULT, SEARCH_TYPE_CONTENT). A found message opens in the chat; a
 * manager may remove a found member, which is returned as isDeleteMember with groupChangeId.
 */
public class SearchGroupChatRecordActivity extends SwipeBackActivity {

    public static final String Extra_Search_Type = "extra_search_type";
    public static final String Extra_Message_GroupInfo = "extra_message_groupinfo";
    public static final int SEARCH_TYPE_DEFAULT = 0;
    public static final int SEARCH_TYPE_PERSON = 1;
    public static final int SEARCH_TYPE_CONTENT = 2;
    /**
     * Types 3 and 4 have no branch of their own here: every type other than SEARCH_TYPE_PERSON,
     * these included, gets the message adapter and the content search.
     */
    public static final int SEARCH_TYPE_PIC = 3;
    public static final int SEARCH_TYPE_FILE = 4;

    /**
     * Read from the intent in onCreate. search, openResult and onMemberRemoved use it without a
     * null check, which holds because onCreate finishes the activity and returns when it is null.
     */
    GroupInfo group;
    int searchType;
    EditText searchInput;
    TextView emptyView;
    /**
     * onCreate creates only the adapter that matches searchType, so the other one stays null and
     * must not be read on that path.
     */
    PersonResultAdapter personAdapter;
    MessageResultAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_group_chat_record);
        group = (GroupInfo) getIntent().getSerializableExtra(Extra_Message_GroupInfo);
        searchType = getIntent().getIntExtra(Extra_Search_Type, SEARCH_TYPE_DEFAULT);
        // The check comes after setContentView but before any view lookup, so a missing group
        // leaves no adapter or listener installed.
        if (group == null) {
            finish();
            return;
        }
        searchInput = (EditText) findViewById(R.id.search_input);
        emptyView = (TextView) findViewById(R.id.search_empty);
        ListView resultList = (ListView) findViewById(R.id.search_result_list);
        if (searchType == SEARCH_TYPE_PERSON) {
            personAdapter = new PersonResultAdapter(this);
            resultList.setAdapter(personAdapter);
            resultList.setOnItemClickListener(new ResultClickListener(this));
            // Long-press removal is wired only when the current user manages the group; otherwise
            // no long-click listener is set.
            if (group.isGroupManagerIsMe()) {
                resultList.setOnItemLongClickListener(new MemberRemoveListener(this));
            }
        } else {
            messageAdapter = new MessageResultAdapter(this);
            resultList.setAdapter(messageAdapter);
            resultList.setOnItemClickListener(new ResultClickListener(this));
        }
        searchInput.addTextChangedListener(new KeywordWatcher(this));
        // The first empty search lists every member, while the message list starts empty and its
        // empty label stays hidden.
        search("");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Falls back to an empty title when group is null or its name is blank.
        getTitleBar().setTopTitle(group != null && !StringUtil.isBlank(group.groupName) ? group.groupName : "");
    }

    /**
     * Members whose name or phone contains the key (all members for an empty key); messages whose
     * text contains it (none for an empty key).
     */
    final void search(String key) {
        // Because of the trim, a key made only of spaces acts like an empty key: all members, no
        // messages.
        key = key.trim();
        if (searchType == SEARCH_TYPE_PERSON) {
            List<PersonDetail> found = new ArrayList<PersonDetail>();
            if (group.paticipant != null) {
                for (PersonDetail person : group.paticipant) {
                    // A case-sensitive substring test. Since && binds tighter than ||, a member
                    // matches on an empty key, on a non-null name containing the key, or on a
                    // non-null phone containing it. For key "13", a member with phone "13900"
                    // matches even if the name lacks "13".
                    if (key.length() == 0 || person.name != null && person.name.contains(key)
                            || person.defaultPhone != null && person.defaultPhone.contains(key)) {
                        found.add(person);
                    }
                }
            }
            personAdapter.setDataWithKeyword(found, key);
            // For members, the empty label shows whenever nothing matched, which with an empty key
            // means only a group without participants.
            emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            List<ChatMessage2> found = key.length() == 0 ? new ArrayList<ChatMessage2>()
                    : MsgCacheItem.queryMsgByContentKey(group.groupId, key);
            // A null query result becomes an empty list, so the adapter and the isEmpty check
            // below always get a list.
            if (found == null) {
                found = new ArrayList<ChatMessage2>();
            }
            messageAdapter.setDataWithKeyword(found, key);
            // For messages, the label shows only when a non-empty key found nothing, so the blank
            // start screen has no empty label.
            emptyView.setVisibility(found.isEmpty() && key.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    final void openResult(int position) {
        if (searchType == SEARCH_TYPE_PERSON) {
            // A member opens their profile with request code 0, and this activity stays open.
            ActivityNavigator.openPersonInfoForResult(this, personAdapter.getItem(position), 0);
        } else {
            ChatMessage2 message = messageAdapter.getItem(position);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("groupId", group.groupId);
            intent.putExtra("title", group.groupName);
            intent.putExtra("msgId", message.msgId);
            startActivity(intent);
            // A message opens the chat at its msgId. This activity then returns RESULT_OK with no
            // data and closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Asks the server to remove the member; on success the cached group changes and the caller is
     * told which group changed.
     */
    final void removeMember(final PersonDetail person) {
        DeleteGroupUserRequest request = new DeleteGroupUserRequest();
        request.setGroupId(group.groupId);
        request.userIds.add(person.id);
        // The callback runs on success and on failure; only a successful reply changes local
        // state.
        RequestHelper.sendWithErrorDialog(this, request, new NullResponse(), new MemberRemovedCallback(this, person));
    }

    final void onMemberRemoved(PersonDetail person) {
        // The adapter's items are the entries of group.paticipant itself, so this drops the same
        // entry. The list changes only after the server has confirmed.
        group.paticipant.remove(person);
        ParticipantCacheItem.updateGroupParticipant(group.groupId, group.paticipant);
        Intent data = new Intent();
        data.putExtra("isDeleteMember", true);
        data.putExtra("groupChangeId", group.groupId);
        // The result is set but the activity stays open. A later setResult, such as the one in
        // openResult, replaces this data.
        setResult(RESULT_OK, data);
        // Running the current keyword again removes the deleted member from the shown list.
        search(searchInput.getText().toString());
    }

    static class KeywordWatcher implements TextWatcher {
        final SearchGroupChatRecordActivity activity;

        KeywordWatcher(SearchGroupChatRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit reruns the search on the whole text; for messages that is one cache query
            // per change.
            activity.search(s.toString());
        }
    }

    static class ResultClickListener implements AdapterView.OnItemClickListener {
        final SearchGroupChatRecordActivity activity;

        ResultClickListener(SearchGroupChatRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.openResult(position);
        }
    }

    /**
     * Long press on a member (for managers): confirm, then remove. The current user is not offered.
     */
    static class MemberRemoveListener implements AdapterView.OnItemLongClickListener {
        final SearchGroupChatRecordActivity activity;

        MemberRemoveListener(SearchGroupChatRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final PersonDetail person = activity.personAdapter.getItem(position);
            // For a member without an id, or for the current user, no dialog appears and the long
            // press is not consumed.
            if (person.id == null || person.id.equals(CurrentUser.get().id)) {
                return false;
            }
            // The negative button has no listener, so cancel only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.remove_member_confirm, person.name))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_confirm, new RemoveConfirm(activity, person))
                    .show();
            return true;
        }
    }

    static class RemoveConfirm implements DialogInterface.OnClickListener {
        final SearchGroupChatRecordActivity activity;
        final PersonDetail person;

        RemoveConfirm(SearchGroupChatRecordActivity activity, PersonDetail person) {
            this.activity = activity;
            this.person = person;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.removeMember(person);
        }
    }

    static class MemberRemovedCallback extends ResultCallback<BaseResponse2> {
        final SearchGroupChatRecordActivity activity;
        final PersonDetail person;

        MemberRemovedCallback(SearchGroupChatRecordActivity activity, PersonDetail person) {
            this.activity = activity;
            this.person = person;
        }

        @Override
        public void callback(BaseResponse2 response) {
            if (response.isSuccessful()) {
                activity.onMemberRemoved(person);
            } else {
                // On failure the member stays in the list and the server's error text appears as a
                // toast.
                ToastUtils.showToast(activity, response.getError());
            }
        }
    }

    static class PersonResultAdapter extends BaseListAdapter<PersonDetail> {
        PersonResultAdapter(Context context) {
            super(context, R.layout.fag_xt_contact_search_item);
        }

        @Override
        protected void bindView(PersonDetail person, View view, int position) {
            ((TextView) view.findViewById(R.id.TextName)).setText(StringUtil.isBlank(person.name) ? "" : person.name);
            ((TextView) view.findViewById(R.id.TextNumber)).setText(
                    StringUtil.isBlank(person.defaultPhone) ? "" : person.defaultPhone);
            ((TextView) view.findViewById(R.id.TextOrgName1)).setText(
                    StringUtil.isBlank(person.department) ? "" : person.department);
            ImageLoaderUtils.displayRounded(view.getContext(), ImageLoaderUtils.appendSpecParam(person.photoUrl, 180),
                    (ImageView) view.findViewById(R.id.photo), R.drawable.common_img_userpic_normal, false, 90);
        }
    }

    static class MessageResultAdapter extends BaseListAdapter<ChatMessage2> {
        MessageResultAdapter(Context context) {
            // Both adapters use the contact search row: message rows put the content in the number
            // field and the send time in the department field.
            super(context, R.layout.fag_xt_contact_search_item);
        }

        @Override
        protected void bindView(ChatMessage2 message, View view, int position) {
            // The sender is looked up in the person cache for each bound row. If it is missing,
            // the name is blank and the image call gets a null URL with the default picture.
            PersonDetail sender = Cache.getPersonDetail(message.fromUserId);
            ((TextView) view.findViewById(R.id.TextName)).setText(sender != null && sender.name != null ? sender.name : "");
            ((TextView) view.findViewById(R.id.TextNumber)).setText(message.content == null ? "" : message.content);
            ((TextView) view.findViewById(R.id.TextOrgName1)).setText(message.sendTime == null ? "" : message.sendTime);
            ImageLoaderUtils.displayRounded(view.getContext(),
                    sender == null ? null : ImageLoaderUtils.appendSpecParam(sender.photoUrl, 180),
                    (ImageView) view.findViewById(R.id.photo), R.drawable.common_img_userpic_normal, false, 90);
        }
    }
}
