/*
 * Sends a subscription request for one public account, with its id and an integer data value as
 * plain parameters.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 公共号订阅 
 * 
 */
public class SubscribePublicAccountRequest extends BaseRequest {

	private String id;
	/**
	 * Stays 0 unless setData is called, and is sent as is.
	 */
	private int data;

	@Override
	public void initRequest() {
		setTypeAndPath(1,
				"ecLite/convers/pubacct/subscribePublicAccount.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("id", id)
				.pairOfInt("data", data).toArray();
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setId(String id) {
		this.id = id;
	}

}
