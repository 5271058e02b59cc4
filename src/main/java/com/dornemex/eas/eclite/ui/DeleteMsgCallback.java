/*
 * Deletes one chat message as an async executor task: run calls deleteMessage, which removes the
 * message from the message cache and then has GroupDao refresh the group's last-message record.
 * The url argument is only cast and handed on, never read by the deletion, and fail and success
 * forward to hooks whose bodies are empty.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

 class DeleteMsgCallback extends AsyncExecutor.Callback {
	 final ChatActivity activity;
	 final ChatMessage2 msg;
	 
	 DeleteMsgCallback(final ChatActivity activity, final ChatMessage2 msg) {
		 this.activity = activity;
		 this.msg = msg;
	 }
	 
	 public void onDeleteFailed(final String url, final AbsException exc) {
	 }
	 
	 public void onDeleteSuccess(final String url) {
	 }
	 
	 public void deleteMessage(final String url) throws AbsException {
		 try {
			 // A blank message id skips both the cache removal and the group refresh.
			 if (!StringUtil.isBlank(this.msg.msgId)) {
				 MsgCacheItem.delete(this.activity.groupId, this.msg);
				 // public account groups use type 3
				 int groupType = 0;
				 if (!TextUtils.isEmpty(this.activity.publicId)) {
					 groupType = 3;
				 }
				 new GroupDao(this.activity, groupType, this.activity.publicId).refreshLastMsg(this.activity.groupId, this.msg.msgId, false);
			 }
		 }
		 catch (Exception ex) {
			 // Any Exception is logged and swallowed here, so run returns normally.
			 DebugLog.error("ChatActivity", "deleteMsg: " + ex.getMessage());
		 }
	 }
	 
	 @Override
	 public void fail(final Object url, final AbsException exc) {
		 this.onDeleteFailed((String)url, exc);
	 }
	 
	 @Override
	 public void run(final Object url) throws AbsException {
		 this.deleteMessage((String)url);
	 }
	 
	 @Override
	 public void success(final Object url) {
		 this.onDeleteSuccess((String)url);
	 }
}
