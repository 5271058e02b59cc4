/*
 * Requests one page of a public account's history timeline, keyed by currentUserId, pubaccId,
 * pageSize and lastUpdateTime.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 拉取公共号历史消息时间线
 * 
 */
public class RecordHistoryTimelineRequest extends BaseRequest {


	private String lastUpdateTime;
	/**
	 * There is no default, so unless setPageSize is called, getParams sends 0.
	 */
	private int pageSize;
	private String currentUserId;
	private String pubaccId; //公共号id
	
	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/recordHistoryTimeline.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("currentUserId", currentUserId)
				.pairOf("pubaccId", pubaccId)
				.pairOfInt("pageSize", pageSize)
				.pairOf("lastUpdateTime", lastUpdateTime).toArray();
	}

	/**
	 * The argument is stored in pubaccId and sent under the "pubaccId" key.
	 */
	public void setPubaccId(String groupId) {
		this.pubaccId = groupId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}



	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


}
