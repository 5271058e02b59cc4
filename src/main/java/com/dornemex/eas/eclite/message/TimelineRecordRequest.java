/*
 * Reports a timeline record for one group and user, sending groupId, userId and lastUpdateTime as
 * set through the setters, with useMS always true.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class TimelineRecordRequest extends BaseRequest {
	private String groupId;
	private String userId;
	private String lastUpdateTime;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/recordTimeline.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// Values are read when the parameters are built, so the setters must be called before the
		// request is sent.
		return NameValuePair2.pairOf("groupId", groupId).pairOf("userId", userId)
				.pairOf("lastUpdateTime", lastUpdateTime).addBool("useMS", true).toArray();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
