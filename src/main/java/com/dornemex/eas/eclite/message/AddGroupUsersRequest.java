/*
 * Builds a JSON request that adds users to a group: callers set the group id and append user ids,
 * then buildJsonBody packs both into one object with the ids as a "userIds" array, while getParams
 * returns null so no form pairs are built.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddGroupUsersRequest extends BaseRequest
{
    private String groupId = "";
    private List<String> userIds = new LinkedList<String>();

    public AddGroupUsersRequest()
    {
        setMode(2);
    }

    @Override
    public JSONObject buildJsonBody() throws Exception
    {
        // groupId starts as an empty string, so an unset id is sent as "" rather than left out.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("groupId", groupId);
        data.put("userIds", new JSONArray(userIds));
        return new JSONObject(data);
    }

    @Override
    public void initRequest()
    {
        setMode(2);
        setTypeAndPath(1, "ecLite/convers/addGroupUser.action");
    }

    @Override
    public NameValuePair2[] getParams()
    {
        return null;
    }

    /**
     * The null check recreates the list before appending; ids keep call order, and duplicates or
     * null ids are added as given.
     */
    public void addUserId(String userId)
    {
        if (userIds == null)
        {
            userIds = new LinkedList<String>();
        }
        userIds.add(userId);
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
}
