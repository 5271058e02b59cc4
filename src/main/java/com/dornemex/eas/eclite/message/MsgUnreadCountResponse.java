/*
 * Holds the fields the server returns after a message goes out, read from the data node in one
 * pass; parsing never touches msgFile, which stays null until setMsgFile is called.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 发送（或上传、转发）一条消息后的应答：服务端生成的 msgId、发送时间、所在群组，上传文件时的
 * fileId，以及该消息的未读人数。msgFile 为发出的那条本地消息，由发送方在应答后附上。
 */
public class MsgUnreadCountResponse extends BaseResponse2 {

	private String groupId;
	private String msgId;
	private String sendTime;
	private String fileId;
	private int unreadUserCount;
	private MessageItem msgFile;

	@Override
	protected void parseData(JSONObject root) throws Exception {
		JSONObject data = root.optJSONObject("data");
		// Without data every field keeps its default: null strings and an unread count of 0.
		if (data == null) {
			return;
		}
		groupId = optString(data, "groupId");
		msgId = optString(data, "msgId");
		sendTime = optString(data, "sendTime");
		fileId = optString(data, "fileId");
		unreadUserCount = optInt(data, "unreadUserCount");
	}

	public String getGroupId() {
		return groupId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getFileId() {
		return fileId;
	}

	public int getUnreadUserCount() {
		return unreadUserCount;
	}

	public MessageItem getMsgFile() {
		return msgFile;
	}

	public void setMsgFile(MessageItem msgFile) {
		this.msgFile = msgFile;
	}
}
