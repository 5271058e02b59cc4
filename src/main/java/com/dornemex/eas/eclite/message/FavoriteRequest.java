package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 收藏联系人：action 为 1 时收藏，0 时取消收藏。
 */
public class FavoriteRequest extends BaseRequest {

	private String userId;
	private int action;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/favorite.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("userId", userId), intParam("action", action) };
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
