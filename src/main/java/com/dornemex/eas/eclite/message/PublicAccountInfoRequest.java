/*
 * Fetches a public account's details, sending the constructor's id as the only parameter.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 公共号详情请求
 */
public class PublicAccountInfoRequest extends BaseRequest {
	private String id;
	
	/**
	 * The id is fixed at construction, since the class has no setter for it.
	 */
	public PublicAccountInfoRequest(String id) {
		 super();
		 this.id = id;
	}
	
	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/pubacct/publicAccountInfo.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("id", id).toArray();
	}

}
