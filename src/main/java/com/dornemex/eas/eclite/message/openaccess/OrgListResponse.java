/*
 * Turns the reply's data array into OrgNode objects in array order. Only nodes with a non-blank
 * name are kept in orgs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class OrgListResponse extends BaseResponse2 {

	private List<OrgNode> orgs = new LinkedList<OrgNode>();


	@Override
	protected void parseData(JSONObject json) throws Exception {
        if (json.has("data") && !json.isNull("data")) {
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject groupjson = data.getJSONObject(i);
                OrgNode orgNode = new OrgNode();
                orgNode.parentId = groupjson.optString("parentId");
                // optString returns "" for a missing key, and any value StringUtil.isNullOrBlank
                // flags is replaced with "", so parentId is never null after parsing.
                if (StringUtil.isNullOrBlank(orgNode.parentId)) {
                    orgNode.parentId = "";
                }
                orgNode.id = groupjson.optString("id");
                orgNode.name = groupjson.optString("orgName");
                // The weight is kept as the raw string from weights and is not parsed as a number.
                orgNode.weight = groupjson.optString("weights");
                // optBoolean gives false when isLeaf is absent or not boolean-like.
                orgNode.isLeaf = groupjson.optBoolean("isLeaf");
                String personCount = groupjson.optString("personCount");
                if(personCount != null){
                    orgNode.personCount = personCount;
                }
                // Nodes with a blank name are parsed but dropped, so orgs can be shorter than
                // data.
                if (!StringUtil.isBlank(orgNode.name)) {
                    orgs.add(orgNode);
                }
            }
        }

	}

	/**
	 * Returns the field itself; it is empty until parseData runs.
	 */
	public List<OrgNode> getOrgs() {
		return orgs;
	}

}
