/*
 * Each broadcast is matched only by its action string. Four actions act on ChatActivity, and any
 * other action does nothing. The receiver keeps no state of its own and reads the activity's
 * groupId, adapter and quickNetworkFailedView fields directly.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

/**
 * Broadcasts for the open chat: a close request naming this group, the end of a light-app share
 * into a chat, and changes of the network state (the "network failed" bar).
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatBroadcastReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dornemex.xt.chatactivity_close".equals(action)) {
            String groupId = intent.getStringExtra("groupId");
            // A missing groupId extra, another group's id, or an activity that is already
            // finishing is left alone, so a repeated close broadcast does not call finish twice.
            if (groupId != null && groupId.equals(activity.groupId) && !activity.isFinishing()) {
                activity.finish();
            }
        } else if ("light_app_share_chat".equals(action) || "light_app_share".equals(action)) {
            activity.refreshAdapter();
        } else if ("com.dornemex.xt.net_state".equals(action)) {
            // The bar can be null, so it is then skipped. Its visibility follows
            // isNetworkConnected at the moment the broadcast arrives.
            if (activity.quickNetworkFailedView != null) {
                activity.quickNetworkFailedView.setVisibility(
                        NetworkStateReceiver.isNetworkConnected() ? View.GONE : View.VISIBLE);
            }
        } else if ("com.dornemex.network.connect.success".equals(action)) {
            // A connect-success broadcast can only hide the bar, never show it.
            if (activity.quickNetworkFailedView != null
                    && activity.quickNetworkFailedView.getVisibility() != View.GONE) {
                activity.quickNetworkFailedView.setVisibility(View.GONE);
            }
        }
    }
}
