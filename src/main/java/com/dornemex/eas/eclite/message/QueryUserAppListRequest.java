/*
 * Asks for the current user's app list at /queryUserAppList.action, sending the user's id and
 * open_eid read from CurrentUser each time getParams runs.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class QueryUserAppListRequest extends BaseRequest
{
	@Override
	public void initRequest() {
		setTypeAndPath(2, "/queryUserAppList.action");
	}


	@Override
	public NameValuePair2[] getParams() {
		return
		NameValuePair2.pairOf("personId", CurrentUser.get().id)
		.pairOf("mID", CurrentUser.get().open_eid).toArray();
	}

}
