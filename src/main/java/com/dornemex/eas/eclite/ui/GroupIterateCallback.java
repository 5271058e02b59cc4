/*
 * Service listener for conversation-list results that passes through the same ServiceRegistry
 * gate: results are dropped when the registry is inactive, and the pending-refresh mark is
 * cleared. On success a connection-restored broadcast may fire before the group with the
 * activity's id is applied.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.Iterator;

class GroupIterateCallback implements ServiceListener {
    final ChatMsgTodoActivity.ServiceRegistry holder;
    GroupIterateCallback(ChatMsgTodoActivity.ServiceRegistry registry) { this.holder = registry; }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (!holder.isActive.get()) {
            return;
        }
        ConversationListResponse data = (ConversationListResponse) response;
        holder.pendingRefresh.set(false);
        if (!data.isSuccessful()) {
            return;
        }
        if (!holder.activity.isFinishing() && holder.activity.networkFailedView != null && holder.activity.networkFailedView.getVisibility() != 8) {
            holder.activity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
        }
        Iterator<GroupInfo> i = data.getGroups().iterator();
        GroupInfo g;
        // The do-while walks the list until an id matches, and running out returns without any
        // update; e.g. an empty list returns on the first check.
        do {
            if (!i.hasNext()) {
                return;
            }
            g = i.next();
        } while (!g.groupId.equals(holder.activity.groupId));
        // Unlike GroupFetchCallback, nothing else is refreshed after the update.
        holder.activity.updateGroup(g);
    }
    
    @Override
    public int getType() {
        return 7;
    }
}
