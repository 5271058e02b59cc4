/*
 * Catches the open chat up from the message cache when a load notification arrives, unless the
 * controller is stopped or the activity is already fetching. It takes the group's newest cached
 * message as the starting point, requests a "back" page from it, then shows the cached messages
 * and stores the new back cursor; an empty cache instead resets paging and hands over to
 * reloadMessages.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;
import java.util.Map;

 class MessageLoadCallback implements ServiceListener {
	 final ChatActivity.ChatSyncController holder;
	 
	 MessageLoadCallback(final ChatActivity.ChatSyncController holder) {
		 this.holder = holder;
	 }
	 
	 @Override
	 public void callback(final BaseResponse2 result) {
		 if (this.holder.running.get() && !this.holder.activity.fetching) {
			 try {
				 // Sleeps on the thread delivering the callback; an interrupt is only printed and
				 // the load carries on.
				 Thread.sleep(300L);
			 }
			 catch (InterruptedException e) {
				 e.printStackTrace();
			 }
			 // Reads activity.group.groupId, so group must be set before this callback fires.
			 final List<ChatMessage2> itemList = Cache.loadMsgFromCache(this.holder.activity.group.groupId, "0,1");
			 if (itemList == null || itemList.size() == 0) {
				 this.holder.activity.backCursor = "";
				 this.holder.activity.loadedCount = 0;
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
			 // A blank or "FRONT" stored time is no usable cursor, so the newest cached message's
			 // id replaces it.
			 if (StringUtil.isBlank(updateTime) || updateTime.equals("FRONT")) {
				 updateTime = message.msgId;
			 }
			 if (StringUtil.isBlank(this.holder.activity.publicId)) {
				 ChatMessage2 message2 = null;
				 Map<String, Integer> indexMap = null;
				 if (this.holder.activity.messageAdapter != null) {
					 message2 = this.holder.activity.messageAdapter.getLastMessage();
					 indexMap = this.holder.activity.messageAdapter.unreadCounts;
				 }
				 this.holder.activity.chatInfo.fetchMessages(message.groupId, message.fromUserId, updateTime, "new", 20, message.sendTime, this.holder.activity.group, "back", message2, indexMap);
			 }
			 else {
				 this.holder.activity.chatInfo.fetchMessagesFromCache(this.holder.activity.publicId, message.groupId, message.fromUserId, updateTime, "new", 20, message.sendTime, this.holder.activity.group, "back");
			 }
			 // The window is the fetched count plus 10: with 7 loaded, the range string is "0,17".
			 final List<ChatMessage2> msg = Cache.loadMsgFromCache(this.holder.activity.groupId, "0," + (this.holder.activity.chatInfo.getLoadedCount() + 10));
			 if (msg == null || msg.size() == 0) {
				 return;
			 }
			 this.holder.activity.showMessages(msg);
			 this.holder.activity.backCursor = Cache.getGroupLastUpdateTime(this.holder.activity.groupId);
			 // Reset after use so the next pass counts from zero.
			 this.holder.activity.chatInfo.setLoadedCount(0);
		 }
	 }
	 
	 @Override
	 public int getType() {
		 return StringUtil.isBlank(this.holder.activity.publicId) ? 3 : 8;
	 }
}
