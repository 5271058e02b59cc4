/*
 * Lists the groups whose tag holds the given tag and opens them. onCreate starts a plain thread
 * that runs GroupLoader.loadGroups. That method sends the matching cached groups to the main
 * thread as handler message 17, then registers GroupListCallback and asks GroupRemoteManager for
 * the groups changed since the last fetch. onGroupsReady merges each incoming list into the
 * adapter by group id, sorts it and sends message 16. openGroupActivity opens a folder's own list
 * and openChatActivity a group's chat; in forward mode the forwarded content goes to the chosen
 * group. onDestroy stops the loader so that its server listener is removed.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareDialogHelper;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.ForwardingSelectFragment;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The groups filed under one tag ("tag", the subTag of the folder group "header"), newest first.
 * The cached groups show at once; each answer of the server updates or adds to them. Opened from
 * the forward screen ("is_from_forward"), a tapped group receives the forwarded content.
 */
public class GroupListActivity extends SwipeBackActivity {

    ListView groupListView;
    GroupListAdapter groupAdapter;
    GroupLoader groupLoader;
    /**
     * Carries group lists (message 17) from the loader thread to the main thread, and the done
     * signal (message 16) after a merge.
     */
    Handler mHandler = new GroupListHandler(this);
    /**
     * A blank tag selects groups without any tag; otherwise a group's tag must contain it framed
     * by single spaces.
     */
    String tag;
    private String title;
    /**
     * Passed on to nested lists, so a forward carries on through folders.
     */
    private boolean isFromForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_activity);
        tag = getIntent().getStringExtra("tag");
        title = getIntent().getStringExtra("title");
        isFromForward = getIntent().getBooleanExtra("is_from_forward", false);

        groupListView = (ListView) findViewById(R.id.group_list_view);
        groupAdapter = new GroupListAdapter(this);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new GroupListItemClickListener(this));

        groupLoader = new GroupLoader(this);
        // Loading runs off the main thread, so the cache read and the start of the server request
        // do not block the UI.
        new Thread(new GroupListLoaderRunnable(this)).start();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(StringUtil.isBlank(title) ? "" : title);
        getTitleBar().setTopLeftClickListener(new GroupListCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loader and removes its server listener; a loader thread that has not yet
        // registered sees stopped and skips registering.
        groupLoader.stop();
    }

    /**
     * A folder group (type 5) opens its own list.
     */
    final void openGroupActivity(GroupInfo group) {
        Intent intent = new Intent(this, GroupListActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        intent.putExtra("tag", group.subTag);
        intent.putExtra("is_from_forward", isFromForward);
        startActivity(intent);
    }

    /**
     * Opens the chat of the group; coming from a forward, the shared files or text go along, and
     * forwarded messages or an app's share go to the group as the forward screen's own group row
     * sends them.
     */
    final void openChatActivity(GroupInfo group) {
        // In forward mode the caller's intent is copied, so the forwarded extras go along to the
        // chat.
        Intent intent = isFromForward ? new Intent(getIntent()) : new Intent();
        // Gallery pictures or shared text go on to the chat; any other forward is handled here,
        // and this screen stays open.
        if (isFromForward && !intent.hasExtra("selectFromGalleryPicDirArr") && !intent.hasExtra("sharText")) {
            if (!StringUtil.isBlank(intent.getStringExtra("appId"))) {
                ActivityNavigator.openShareChoice(this, group);
            } else if (!ShareDialogHelper.handleMergeShare(group, this)) {
                ArrayList<MessageItem> msgS = (ArrayList<MessageItem>) intent.getSerializableExtra("ShareMsgS");
                // A single forwarded message of type 4 goes through the forward screen's image
                // share; any other selection gets the share dialog.
                if (msgS != null && msgS.size() == 1 && msgS.get(0) != null && msgS.get(0).msgType == 4) {
                    ForwardingSelectFragment.shareImageToGroup(this, msgS.get(0), group);
                } else {
                    ShareDialogHelper.showShareDialog(group, this);
                }
            }
            return;
        }
        intent.setClass(this, ChatActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        startActivity(intent);
        // After a forward, this list closes once the chat has been started.
        if (isFromForward) {
            finish();
        }
    }

    /**
     * Loads the tag's groups: the cache first, then the server's list through GroupListCallback.
     * The lists reach the main thread as message 17 of GroupListHandler.
     */
    class GroupLoader {
        final GroupListActivity activity;
        private ServiceListener serverListener;
        private boolean stopped;
        /**
         * Volatile because the loader thread sets it and the main thread clears it.
         */
        private volatile boolean processing;

        GroupLoader(GroupListActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the loader thread.
         */
        void loadGroups() {
            processing = true;
            List<GroupInfo> cached = new LinkedList<GroupInfo>();
            List<GroupInfo> all = Cache.loadAllGroups();
            if (all != null) {
                for (GroupInfo g : all) {
                    // For example, tag "work" matches a group tag " home work " but not
                    // "homework", or "work" without spaces around it.
                    boolean inTag = StringUtil.isBlank(activity.tag)
                            ? StringUtil.isBlank(g.tag)
                            : g.tag != null && g.tag.indexOf(" " + activity.tag + " ") >= 0;
                    if (inTag) {
                        cached.add(g);
                    }
                }
            }
            // The cached list is shown before any server request goes out.
            sendGroupsMessage(cached);
            // Checked under the same lock as stop, so once stop has run no listener is added.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                serverListener = new GroupListCallback(this);
                GroupRemoteManager.getInstance().addListener(serverListener);
            }
            // Asks only for the groups changed since the account's last fetch time.
            GroupRemoteManager.getInstance().loadGroupList(CurrentUser.get().open_eid,
                    Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId()));
        }

        void sendGroupsMessage(List<GroupInfo> groups) {
            Message msg = activity.mHandler.obtainMessage(17);
            msg.obj = groups;
            activity.mHandler.sendMessage(msg);
        }

        /**
         * On the main thread.
         */
        void onGroupsReady(List<GroupInfo> groups) {
            // An answer brings the groups changed since the last fetch: they update or join the shown ones.
            Map<String, GroupInfo> byId = new LinkedHashMap<String, GroupInfo>();
            // Shown groups go in first; an incoming group with the same id replaces its entry, and
            // new ids are added at the end before sorting decides the order.
            for (GroupInfo g : activity.groupAdapter.getDataList()) {
                byId.put(g.groupId, g);
            }
            for (GroupInfo g : groups) {
                byId.put(g.groupId, g);
            }
            List<GroupInfo> sorted = new ArrayList<GroupInfo>(byId.values());
            // The comparator gets the adapter as well.
            Collections.sort(sorted, new GroupListComparator(activity.groupAdapter));
            activity.groupAdapter.replaceData(sorted);
            // processing is cleared only after the adapter holds the merged list, and message 16
            // then signals that.
            processing = false;
            activity.mHandler.sendEmptyMessage(16);
        }

        boolean isProcessing() {
            return processing;
        }

        void stop() {
            synchronized (this) {
                stopped = true;
                if (serverListener != null) {
                    // Null when stop runs before loadGroups has registered its listener.
                    GroupRemoteManager.getInstance().removeListener(serverListener);
                }
            }
        }
    }

    /**
     * Rows: group avatar, name and the last message.
     */
    class GroupListAdapter extends BaseListAdapter<GroupInfo> {
        GroupListAdapter(Context context) {
            super(context, R.layout.group_list_item);
        }

        @Override
        protected void bindView(GroupInfo group, View view, int position) {
            ImageView avatar = (ImageView) view.findViewById(R.id.group_avatar);
            TextView name = (TextView) view.findViewById(R.id.group_name);
            TextView lastMsg = (TextView) view.findViewById(R.id.group_last_msg);
            name.setText(StringUtil.isBlank(group.groupName) ? "" : group.groupName);
            lastMsg.setText(group.lastMsg != null && group.lastMsg.content != null ? group.lastMsg.content : "");
            ImageLoaderUtils.displayRounded(view.getContext(), ImageLoaderUtils.appendSpecParam(group.headerUrl, 180),
                    avatar, R.drawable.common_img_userpic_normal, false, 90);
            // The avatar's tag holds the other person's id only for a type 1 group with exactly
            // one participant, and null otherwise; the click listener gets the activity.
            avatar.setTag(group.groupType == 1 && group.paticipant != null && group.paticipant.size() == 1
                    ? group.paticipant.get(0).id : null);
            avatar.setOnClickListener(new GroupListPersonClickListener(GroupListActivity.this));
        }
    }
}
