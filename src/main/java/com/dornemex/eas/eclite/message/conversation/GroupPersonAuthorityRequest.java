/*
 * Queries person authority and picks its encoding by whether any user ids were added. With ids,
 * initRequest sets mode 2, isJsonBody returns true, and the body carries userIds. Without ids,
 * getParams sends groupId as a plain parameter. addUserIds must therefore run before initRequest,
 * getParams and isJsonBody.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPersonAuthorityRequest extends BaseRequest {

	private String groupId;
    private ArrayList<String> userIds = new ArrayList<String>();

	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		// groupId is never put in the JSON body; only userIds goes there.
		param.put("userIds", new JSONArray(userIds));
		return new JSONObject(param);
	}


	@Override
	public void initRequest() {
		if (userIds != null && userIds.size() > 0) {
            setMode(2);
        }
		setTypeAndPath(1, "ecLite/convers/getPersonAuthority.action");
	}

    public void addUserIds(List<PersonDetail> persons) {
        for (PersonDetail person : persons) {
            userIds.add(person.id);
        }
    }

	@Override
	public NameValuePair2[] getParams() {
		// This test must stay the same as the one in isJsonBody, or the request would send both a
		// body and parameters, or neither.
		return userIds != null && userIds.size() > 0 ? null : NameValuePair2.pairOf("groupId", groupId).toArray();
	}

	@Override
	public boolean isJsonBody() {
		return userIds != null && userIds.size() > 0;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
