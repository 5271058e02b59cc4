/*
 * Applies a conversation-list response to the open chat while its sync controller runs. It clears
 * the requesting flag, stops on failure, announces a restored connection, and for the first group
 * matching the chat adopts it, then pages forward from the newest cached message as
 * MessageLoadCallback does, but without the unread-count map or the extra 10 rows.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

 class MessageSyncCallback implements ServiceListener {
	 final ChatActivity.ChatSyncController holder;
	 
	 MessageSyncCallback(final ChatActivity.ChatSyncController holder) {
		 this.holder = holder;
	 }
	 
	 @Override
	 public void callback(final BaseResponse2 result) {
		 if (this.holder.running.get()) {
			 final ConversationListResponse response = (ConversationListResponse)result;
			 // Cleared before the success check, so failed responses reset it as well.
			 this.holder.requesting.set(false);
			 if (!response.isSuccessful()) {
				 return;
			 }
			 if (!this.holder.activity.isFinishing() && this.holder.activity.quickNetworkFailedView != null) {
				 // 8 is View.GONE: the broadcast goes out while the network-failed view is visible
				 // or invisible.
				 if (this.holder.activity.quickNetworkFailedView.getVisibility() != 8) {
					 this.holder.activity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
				 }
			 }
			 for (final GroupInfo group : response.getGroups()) {
				 // match by group id, or by the single participant of a one-to-one chat
				 if (!group.groupId.equals(this.holder.activity.groupId) && (group.paticipant.size() != 1 || !group.paticipant.get(0).id.equals(this.holder.activity.userId))) {
					 continue;
				 }
				 this.holder.activity.setGroupInfo(group);
				 // Reads activity.group's id, while the later cache reads and the cursor use
				 // activity.groupId.
				 final List<ChatMessage2> itemList = Cache.loadMsgFromCache(this.holder.activity.group.groupId, "0,1");
				 if (itemList == null || itemList.size() == 0) {
					 // Unlike MessageLoadCallback, backCursor and loadedCount keep their values
					 // before the reload.
					 this.holder.activity.needsBackLoad = true;
					 this.holder.activity.reloadMessages();
					 return;
				 }
				 final ChatMessage2 message = this.holder.activity.getLastestMessage(itemList.get(0));
				 if (message == null) {
					 return;
				 }
				 this.holder.activity.chatInfo.setLoadedCount(0);
				 String updateTime = Cache.getGroupLastUpdateTime(this.holder.activity.groupId);
				 // A blank or "FRONT" stored time falls back to the newest cached message's id.
				 if (StringUtil.isBlank(updateTime) || updateTime.equals("FRONT")) {
					 updateTime = message.msgId;
				 }
				 if (StringUtil.isBlank(this.holder.activity.publicId)) {
					 ChatMessage2 message2 = null;
					 if (this.holder.activity.messageAdapter != null) {
						 message2 = this.holder.activity.messageAdapter.getLastMessage();
					 }
					 this.holder.activity.chatInfo.fetchMessages(message.groupId, message.fromUserId, updateTime, "new", 20, message.sendTime, this.holder.activity.group, "back", message2, null);
				 }
				 else {
					 this.holder.activity.chatInfo.fetchMessagesFromCache(this.holder.activity.publicId, message.groupId, message.fromUserId, updateTime, "new", 20, message.sendTime, this.holder.activity.group, "back");
				 }
				 // No margin is added: with 5 messages loaded the range string is "0,5".
				 final List<ChatMessage2> msg = Cache.loadMsgFromCache(this.holder.activity.groupId, "0," + this.holder.activity.chatInfo.getLoadedCount());
				 if (msg == null || msg.size() == 0) {
					 return;
				 }
				 this.holder.activity.showMessages(msg);
				 this.holder.activity.backCursor = Cache.getGroupLastUpdateTime(this.holder.activity.groupId);
				 this.holder.activity.chatInfo.setLoadedCount(0);
				 // Only the first matching group is handled; with no match nothing past the
				 // broadcast happens.
				 return;
			 }
		 }
	 }
	 
	 @Override
	 public int getType() {
		 return 7;
	 }
}
