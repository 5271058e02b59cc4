/*
 * Performs one queued send for SendWorker and reports it through success, which notifies the
 * worker's type 6 listeners with the shared result. run picks a path by message kind: disk shares
 * and image kinds upload a file and merge the returned file id into item.param, voice uploads its
 * file, and every other kind posts a SendMessageRequest when a target exists. fail has an empty
 * body, so only success reaches listeners.
 */
package com.dornemex.eas.eclite.service;

import android.text.TextUtils;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback extends AsyncExecutor.Callback<Object> {

	final SendWorker sendWorker;
	final WorkerMessage message;
	/**
	 * Starts as an empty response so success always has an object to report, even when no request
	 * is sent; uploads replace it.
	 */
	MsgUnreadCountResponse result = new MsgUnreadCountResponse();

	SendMessageCallback(SendWorker sendWorker, WorkerMessage m) {
		this.sendWorker = sendWorker;
		message = m;
	}

	@Override
	public void fail(Object targetObject, AbsException e) {

	}

	@Override
	public void run(Object targetObject) throws AbsException {
		MessageItem item = (MessageItem) message.get("SendMsg");
		// Checked first, so a disk share takes this path whatever its msgType.
		if (item.msgType_disk_file_share){
			String file = item.getBundle().getString("BigImg");
			// The BigImg bundle entry is preferred; oriPath is used when it is missing or empty.
			if (TextUtils.isEmpty(file)) {
				file = item.oriPath;
			}
			result = MessageFileHelper.uploadFile(item, new File(file));
			// param keeps its old JSON when the upload returned no file id.
			if (!StringUtil.isBlank(result.getFileId())) {
				JSONObject json = null;
				try {
					json = new JSONObject(item.param);
					json.put("fileId", result.getFileId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				item.param = json.toString();
			}
		}else if (item.msgType == 2
				|| item.msgType == 8
				|| item.msgType == 9
				|| item.msgType == 20) {
			// With group, user and public id all blank, a toast is shown and nothing is sent.
			if (StringUtil.isNullOrBlank(item.groupId) && StringUtil.isNullOrBlank(item.toUserId) && StringUtil.isNullOrBlank(item.publicId)) {
				ToastUtil.showShortToast(EContactApplication.getInstance().getApplicationContext(), "发送对象为空");
			} else {
				SendMessageRequest req = new SendMessageRequest();
				req.applyMessage(item);
				HttpRemoter.send(req, result);
			}
		} else if (item.msgType == 3) {
			// Voice files come from the Voice bundle entry, and no file id is merged into param.
			result = MessageFileHelper.uploadFile(item,
					new File(item.getBundle().getString("Voice")));
		} else if (item.msgType == 4
				|| item.msgType == 11
				|| item.isTracelessImage()) {
			String file = item.getBundle().getString("BigImg");
			if (TextUtils.isEmpty(file)) {
				file = item.oriPath;
			}
			result = MessageFileHelper.uploadFile(item, new File(file));
			if (!StringUtil.isBlank(result.getFileId())) {
				JSONObject json = null;
				try {
					json = new JSONObject(item.param);
					json.put("fileId", result.getFileId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				item.param = json.toString();
			}
		} else {
			if (StringUtil.isNullOrBlank(item.groupId) && StringUtil.isNullOrBlank(item.toUserId) && StringUtil.isNullOrBlank(item.publicId)) {
				ToastUtil.showShortToast(EContactApplication.getInstance().getApplicationContext(), "发送对象为空");
			} else {
				SendMessageRequest req = new SendMessageRequest();
				req.applyMessage(item);
				HttpRemoter.send(req, result);
			}
		}
		
		// Each path ends here, attaching the item to whatever result it produced.
		result.setMsgFile(item);
	}

	@Override
	public void success(Object targetObject) {
		sendWorker.notifyListeners(6, result);
	}

}
