/*
 * Requests the public account list; it takes no parameters, so getParams returns the shared empty
 * array.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取公共号列表
 * 
 */
public class PublicAccountListRequest extends BaseRequest {

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/pubacct/publicAccountList.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.EMPTY;
	}

}
