/*
 * Applies a group-list response to the open chat while its sync controller runs: it clears the
 * requesting flag, stops on failure, announces a restored connection, adopts the group whose id
 * matches the chat's, then refreshes the connection state.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

 class GroupRefreshCallback implements ServiceListener {
	 final ChatActivity.ChatSyncController holder;
	 
	 GroupRefreshCallback(final ChatActivity.ChatSyncController holder) {
		 this.holder = holder;
	 }
	 
	 @Override
	 public void callback(final BaseResponse2 result) {
		 if (this.holder.running.get()) {
			 final GroupListResult response = (GroupListResult)result;
			 // Cleared before the success check, so failed responses reset it as well.
			 this.holder.requesting.set(false);
			 if (!response.isSuccessful()) {
				 return;
			 }
			 if (!this.holder.activity.isFinishing() && this.holder.activity.quickNetworkFailedView != null) {
				 // 8 is View.GONE, so the broadcast goes out while the network-failed view is
				 // visible or invisible.
				 if (this.holder.activity.quickNetworkFailedView.getVisibility() != 8) {
					 this.holder.activity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
				 }
			 }
			 for (final GroupInfo group : response.getGroups()) {
				 if (group.groupId.equals(this.holder.activity.groupId)) {
					 this.holder.activity.setGroupInfo(group);
					 break;
				 }
			 }
			 this.holder.activity.refreshConnectionState();
		 }
	 }
	 
	 @Override
	 public int getType() {
		 return 2;
	 }
}
