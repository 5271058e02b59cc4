/*
 * Requests a public account's group list, sending publicId and lastUpdateTime as plain parameters.
 * Both setters should be called before getParams runs, or those fields are passed to pairOf still
 * null.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class GroupListRequest extends BaseRequest {

	private String lastUpdateTime;
	private String publicId;
	


	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/public/groupList.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("publicId", publicId)
							.pairOf("lastUpdateTime", lastUpdateTime)
							.toArray();
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	

}
