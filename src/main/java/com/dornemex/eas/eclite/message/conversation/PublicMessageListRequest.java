/*
 * Fetches the messages of a public account conversation. Each field is filled by its setter and
 * sent by getParams. count is 20 unless setCount is called.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 拉取公众号的消息
 * 
 */
public class PublicMessageListRequest extends BaseRequest {

	private String type;
	private int count = 20;// 拉取消息条数
	private String groupId;
	private String msgId;
	private String userId;
	private String publicId;


	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/public/msgList.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// useMS is always sent as true and cannot be changed through this class. Fields that were
		// never set are passed to pairOf as null.
		return NameValuePair2.pairOf("groupId", groupId)
				.pairOf("userId", userId)
				.pairOf("msgId", msgId)
				.pairOf("type", type)
				.pairOfInt("count", count)
				.pairOf("publicId", publicId)
				.addBool("useMS", true)
				.toArray();
	}


	public void setType(String type) {
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	

}
