/*
 * Service listener for group-list results, registered through ChatMsgTodoActivity.ServiceRegistry.
 * It drops results once the registry is inactive and clears the pending-refresh mark. On success
 * it broadcasts a restored connection if the network-failed view is showing, applies the group
 * matching the activity's id and refreshes the optional views.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.Iterator;

class GroupFetchCallback implements ServiceListener {
    final ChatMsgTodoActivity.ServiceRegistry holder;
    GroupFetchCallback(ChatMsgTodoActivity.ServiceRegistry registry) { this.holder = registry; }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (!holder.isActive.get()) {
            return;
        }
        GroupListResult data = (GroupListResult) response;
        // Cleared before the success check, so a failed result also ends the pending refresh.
        holder.pendingRefresh.set(false);
        if (!data.isSuccessful()) {
            return;
        }
        // 8 is View.GONE, so the broadcast fires only while the failure view is not gone.
        if (!holder.activity.isFinishing() && holder.activity.networkFailedView != null && holder.activity.networkFailedView.getVisibility() != 8) {
            holder.activity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
        }
        Iterator<GroupInfo> iterator = data.getGroups().iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = iterator.next();
            // Only the first group with a matching id is applied; setupOptionalViews runs even
            // when none matches.
            if (groupInfo.groupId.equals(holder.activity.groupId)) {
                holder.activity.updateGroup(groupInfo);
                break;
            }
        }
        holder.activity.setupOptionalViews();
    }
    
    @Override
    public int getType() {
        return 2;
    }
}
