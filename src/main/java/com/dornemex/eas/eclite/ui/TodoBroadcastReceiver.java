package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

/**
 * Reacts to app broadcasts while the to-do screen is open, comparing the intent action with fixed
 * strings in order. Close and share actions finish the activity, and network state actions show or
 * hide networkFailedView. To-do status and delete actions patch the adapter in place when
 * refreshing is true, and otherwise reload through fetchWithSource from the network. A local
 * status change reloads from the DB.
 */
class TodoBroadcastReceiver extends BroadcastReceiver {
    final ChatMsgTodoActivity activity;

    TodoBroadcastReceiver(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is used without a null check, so every intent delivered here must carry an
        // action.
        if (intent.getAction().equals("com.dornemex.xt.chatactivity_close")) {
            String string = intent.getExtras().getString("groupId");
            // Only a close for this activity's own group finishes it. group must be non-null at
            // this point.
            if (this.activity.group.groupId.equals(string)) {
                this.activity.finish();
            }
        } else if (intent.getAction().equals("light_app_share_chat")) {
            // The isFinishing check keeps an activity that is already closing from being finished
            // twice.
            if (!this.activity.isFinishing()) {
                this.activity.finish();
            }
        } else if (intent.getAction().equals("com.dornemex.xt.net_state")) {
            // A null networkFailedView means the screen has no banner, and the state change is
            // ignored.
            if (this.activity.networkFailedView != null) {
                if (NetworkStateReceiver.isNetworkConnected()) {
                    this.activity.networkFailedView.setVisibility(View.GONE);
                } else {
                    this.activity.networkFailedView.setVisibility(View.VISIBLE);
                }
            }
        } else if (intent.getAction().equals("com.dornemex.network.connect.success")) {
            LogUtil.info("ChatActivity", "[ACTION_NETWORK_CONNECTED]网络连接成功");
            // 8 is View.GONE, so the banner is hidden only when it exists and is not already gone.
            if (!(this.activity.networkFailedView == null || this.activity.networkFailedView.getVisibility() == 8)) {
                this.activity.networkFailedView.setVisibility(View.GONE);
            }
        } else if (intent.getAction().equals("light_app_share")) {
            if (!this.activity.isFinishing()) {
                this.activity.finish();
            }
        } else if (intent.getAction().equals("dfine_todomsg_status_changed")) {
            // While refreshing (search mode), a status change only marks the row read (readStatus
            // = 1). A network reload would replace the search results.
            if (this.activity.refreshing) {
                String stringExtra = intent.getStringExtra("msgId");
                // A blank id, or an id not in the adapter, leaves the list unchanged.
                if (!StringUtil.isBlank(stringExtra)) {
                    ChatMessage2 message = this.activity.msgAdapter.findMessageById(stringExtra);
                    if (message != null) {
                        message.mTodoStatusItem.readStatus = 1;
                        this.activity.msgAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                this.activity.fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
            }
        } else if (intent.getAction().equals("todomsg_unread_status_note")) {
            // An unread-status note always reloads from the network, whatever refreshing is.
            this.activity.fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
        } else if (intent.getAction().equals("need_todo_delete")) {
            if (this.activity.refreshing) {
                // The "deleteMsgList" extra must be a non-null List of message ids. Each id is
                // removed from the adapter before one notify.
                for (String string2 : (List<String>) intent.getSerializableExtra("deleteMsgList")) {
                    this.activity.msgAdapter.removeMessageById(string2);
                }
                this.activity.msgAdapter.notifyDataSetChanged();
            } else {
                this.activity.fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
            }
        } else if (intent.getAction().equals("todomsg_local_status_change")) {
            // Local status changes only re-read the DB, with no network fetch.
            this.activity.fetchWithSource(ChatMsgTodoActivity.DataSource.DB);
        }
    }
}
