/*
 * Parses one department's detail: its own id, name and parent, its direct child departments as
 * OrgNode entries, and its members split into partner and normal lists. If data is missing or not
 * an object, noData is set and every list stays empty.
 */
package com.dornemex.eas.eclite.message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 获取某一组织结构的详细信息响应
 */

public class DeptDetailResponse extends BaseResponse2 {
	private String name;
	private String id;
	private String parentId;
	private String parentName;

	private boolean noData = false;// 数据为空

	private List<OrgNode> children = new LinkedList<OrgNode>();// 下级部门

	private ArrayList<String> personIds = new ArrayList<String>();// 部门人员id
	private ArrayList<PersonDetail> normalPersons = new ArrayList<PersonDetail>();// 部门人员
	private ArrayList<PersonDetail> partnerPersons = new ArrayList<PersonDetail>();// 部门外部联系人
	
	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		JSONObject dataJSON = bodyJson.optJSONObject("data");
		// optJSONObject yields null when data is absent or not an object, and both cases land in
		// the noData branch.
		if (dataJSON != null && !"null".equals(dataJSON.toString())) {
			JSONArray childrenJSON;
			this.id = dataJSON.optString("id");
			this.name = dataJSON.optString("name");
			this.parentId = dataJSON.optString("parentId");
			this.parentName = dataJSON.optString("parentName");
			// optString can return the text "null" for a JSON null, so parentId is turned into a
			// Java null. parentName is kept as read.
			if ("null".equals(parentId))
				parentId = null;

			if (dataJSON.has("children") && !dataJSON.isNull("children")) {

				childrenJSON = dataJSON.getJSONArray("children");
				OrgNode orgItem;
				for (int i = 0; i < childrenJSON.length(); i++) {
					JSONObject jsonItem = childrenJSON.getJSONObject(i);
					orgItem = new OrgNode();
					orgItem.id = jsonItem.optString("id");
					orgItem.name = jsonItem.optString("name");
					orgItem.personCount = jsonItem.optString("personCount");
					// Each child points at this department's id, which is read before the loop.
					orgItem.parentId = id;
					children.add(orgItem);
				}

			}
			if (dataJSON.has("person")) {
				JSONArray personJson = dataJSON.getJSONArray("person");

				for (int i = 0; i < personJson.length(); i++) {
					try {
						JSONObject jsonItem = personJson.getJSONObject(i);
						PersonDetail personDetail;
						// The id is recorded before parsing. An entry whose parse throws therefore
						// leaves its id in personIds but appears in neither person list, and the
						// catch moves on to the next entry.
						personIds.add(jsonItem.optString("personId"));
						personDetail = PersonDetail.parseOrgPerson(jsonItem);
						personDetail.orgUserType = jsonItem.optInt("orgUserType");
						// orgUserType 1 goes to partnerPersons. A value of 0, a missing key or any
						// other value goes to normalPersons.
						if (personDetail.orgUserType == 1) {
							partnerPersons.add(personDetail);
						} else {
							normalPersons.add(personDetail);
						}
					} catch (Exception e) {

					}
				}

			}
		}else{
			noData = true;
		}
	}

	public String getParentName() {
		return parentName;
	}

	public ArrayList<PersonDetail> getNormalPersons() {
		return normalPersons;
	}
	
	public ArrayList<PersonDetail> getPartnerPersons() {
		return partnerPersons;
	}
	

	public ArrayList<String> getPersonIds() {
		return personIds;
	}

	public List<OrgNode> getChildren() {
		return children;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}
}
