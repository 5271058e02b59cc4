/*
 * Requests a public account's message timeline, sending groupId, publicId and lastUpdateTime
 * together with a fixed useMS of true.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取公共号消息时间线
 * 
 */
public class PublicRecordTimelineRequest extends BaseRequest {


	/**
	 * Sent exactly as stored; this class neither formats nor checks the value.
	 */
	private String lastUpdateTime;
	private String groupId;
	private String publicId;


	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/public/recordTimeline.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("groupId", groupId)
				.pairOf("publicId", publicId)
				.pairOf("lastUpdateTime", lastUpdateTime)
				.addBool("useMS", true)
				.toArray();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}


	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}
}
