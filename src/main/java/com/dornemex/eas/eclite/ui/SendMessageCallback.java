/*
 * Finishes a message send when the server's answer arrives. For the first message of a new chat it
 * builds a local group holding the chat's user; for a message still listed as pending it either
 * marks the send failed or swaps the pending cached copy for the confirmed one, posting row
 * changes to the list view. The group is then reloaded from the ordinary or public-account cache
 * and the adapter refreshed.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DocInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.FileRequestSender;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;

 class SendMessageCallback implements ServiceListener {
	 final ChatActivity.MessageSender holder;
	 
	 SendMessageCallback(final ChatActivity.MessageSender holder) {
		 this.holder = holder;
	 }
	 
	 @Override
	 public int getType() {
		 return 6;
	 }
	 
	 @Override
	 public void callback(final BaseResponse2 result) {
		 // Two responses handled here never interleave, since each locks the same list view
		 // object.
		 synchronized (this.holder.activity.listView) {
			 final MsgUnreadCountResponse response = (MsgUnreadCountResponse)result;
			 final MessageItem msg = response.getMsgFile();
			 // first message of a new chat: build a local group from the response
			 if (this.holder.activity.group == null) {
				 this.holder.activity.group = new GroupInfo();
				 this.holder.activity.group.groupId = response.getGroupId();
				 this.holder.activity.group.groupName = this.holder.activity.title;
				 this.holder.activity.group.groupType = 1;
				 this.holder.activity.group.paticipantIds.add(this.holder.activity.userId);
				 if (this.holder.activity.voiceMeetingManager != null) {
					 this.holder.activity.voiceMeetingManager.init(this.holder.activity.group, this.holder.activity.group.groupId, this.holder.activity.userId);
				 }
			 }
			 // The key is removed as it is checked, so a response for an id no longer pending does
			 // nothing past the group set-up above.
			 if (AppGlobals.pendingKeys.remove(msg.msgId)) {
				 ChatMessage2 chatMsg = this.holder.activity.messageAdapter.findMessageById(msg.msgId);
				 if (!response.isSuccessful()) {
					 ToastUtils.showToast(this.holder.activity, response.getError());
					 // State 5 is written to the cache and, when the row is on screen, to that
					 // row, whose redraw is posted to the list view.
					 MsgCacheItem.updateState(msg.msgId, 5);
					 if (chatMsg != null) {
						 chatMsg.status = 5;
						 this.holder.activity.listView.post(new NotifyDataChangedTask(this));
					 }
				 }
				 else {
					 if (!StringUtil.isBlank(response.getGroupId())) {
						 // A blank group id in the response keeps the current one.
						 this.holder.activity.groupId = response.getGroupId();
					 }
					 this.holder.activity.messageAdapter.changeGroup(this.holder.activity.groupId);
					 // Type 9 skips the cache swap and file request; the group change and
					 // refreshes below still apply.
					 if (msg.msgType != 9) {
						 // replace the locally cached pending message with the confirmed one
						 final ChatMessage2 message = new ChatMessage2();
						 message.msgId = msg.msgId;
						 try {
							 if (!StringUtil.isBlank(message.msgId)) {
								 // The pending copy is deleted under the response's group id; a
								 // failure is only logged, and the confirmed copy is saved
								 // regardless.
								 Cache.deleteMsg(response.getGroupId(), message);
							 }
						 }
						 catch (Exception e) {
							 DebugLog.error("ChatActivity", "deleteMsg: " + e.getMessage());
						 }
						 final ChatMessage2 item = msg.changeToRec(response);
						 Cache.saveMsg(response.getGroupId(), item);
						 ChatActivity.accessUpdateLastMsg(this.holder.activity, this.holder.activity.group, item);
						 if (chatMsg != null) {
							 // Only an on-screen pending row is swapped, through ReloadMsgRunnable
							 // posted to the list view.
							 this.holder.activity.listView.post(new ReloadMsgRunnable(this, response, chatMsg, item));
						 }
						 // Type 8 messages also send a file request built from the message and
						 // response under the current group id.
						 if (msg.msgType == 8) {
							 final DocInfo docInfo = MessageItem.fromShareForFile(msg, response);
							 FileRequestSender.getInstance().sendFileRequest(this.holder.activity, docInfo, this.holder.activity.groupId);
						 }
					 }
				 }
				 // For an activity no longer alive, the group is rebuilt from cache and the
				 // adapter refreshed only when the list sits at its end; a live activity refreshes
				 // at once.
				 if (!UiHelper.isActivityAlive(this.holder.activity)) {
					 if (!StringUtil.isBlank(response.getGroupId())) {
						 this.holder.activity.groupId = response.getGroupId();
						 MessageServiceHub.setActivePublicId(this.holder.activity.groupId);
					 }
					 if (StringUtil.isBlank(this.holder.activity.publicId)) {
						 this.holder.activity.group = Cache.loadGroup(this.holder.activity.groupId);
					 }
					 else {
						 this.holder.activity.group = PublicGroupCacheItem.loadGroup(this.holder.activity.groupId);
					 }
					 if (this.holder.activity.voiceMeetingManager != null) {
						 this.holder.activity.voiceMeetingManager.init(this.holder.activity.group, this.holder.activity.groupId, this.holder.activity.userId);
					 }
					 this.holder.activity.messageAdapter.changeGroup(this.holder.activity.groupId);
					 // Example: with 12 rows the flag holds only when row 11 is visible, as 11 >
					 // 10.
					 final boolean flag = this.holder.activity.listView.getLastVisiblePosition() > this.holder.activity.messageAdapter.getCount() - 2;
					 if (flag) {
						 this.holder.activity.refreshAdapter();
					 }
				 }
				 else {
					 this.holder.activity.refreshAdapter();
				 }
				 // Runs after either branch, so an activity no longer alive has its group loaded a
				 // second time.
				 if (StringUtil.isBlank(this.holder.activity.publicId)) {
					 this.holder.activity.group = Cache.loadGroup(this.holder.activity.groupId);
				 }
				 else {
					 this.holder.activity.group = PublicGroupCacheItem.loadGroup(this.holder.activity.groupId);
				 }
				 final boolean flag2 = this.holder.activity.listView.getLastVisiblePosition() > this.holder.activity.messageAdapter.getCount() - 2;
				 if (flag2) {
					 this.holder.activity.refreshAdapter();
				 }
			 }
		 }
	 }
}
