/*
 * Builds a GroupInfo from a group-info reply and saves it through Cache.saveGroupDefault at the
 * end of every parse. Members come from the reply's participant array when it is present and
 * non-null. Otherwise they come from ids the caller registered earlier with addUserId, looked up
 * in the local cache. The current user is left out of the member list on both paths.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoResponse extends BaseResponse2 {
	private GroupInfo group;
	private List<String> userIds = new LinkedList<String>();

	@Override
	protected void parseData(JSONObject data2) throws Exception {
		JSONObject data = data2.getJSONObject("data");
		group = new GroupInfo();

		group.groupId = data.optString("groupId");
		group.groupType = data.optInt("groupType");
		
		group.groupName = data.optString("groupName");
        // Status falls back to 3 only when the key is absent, not when it is present with an empty
        // value.
        if(data.has("status")){
            group.status = optInt(data, "status");
        }else{
            group.status = 3;
        }
		if(data.has("participant") && !data.isNull("participant")){
	        JSONArray arr = data.getJSONArray("participant");
	        for(int i = 0; i < arr.length(); i++){
	            PersonDetail p = PersonDetail.parse(arr.getJSONObject(i));
	            if(!CurrentUser.get().id.equals(p.id))
	                group.paticipant.add(p);
	        }
		}else{
		    // 无成员数据时用本地缓存的成员信息
		    for(String id : userIds){
		        if(!CurrentUser.get().id.equals(id)){
		            PersonDetail p = Cache.getPersonDetail(id);
		            group.paticipant.add(p);
		        }
		    }
		}
		
        group.lastMsg = null;
        JSONArray managerIds = data.optJSONArray("managerIds");
        if (managerIds != null)
            group.managerIds = managerIds.toString();
        group.groupType = data.optInt("groupType");
        
        group.setCurrent3gol(getCurrent3gol());
        
		Cache.saveGroupDefault(group);
	}

	public GroupInfo getGroup() {
		return group;
	}

	/**
	 * Same as getGroup.
	 */
	public GroupInfo getGroupInfo() {
		return getGroup();
	}
	
	/**
	 * An id added here matters only if it is added before parseData and only when the reply lacks
	 * participant. Duplicates and the current user's id are accepted here.
	 */
	public void addUserId(String id) {
		if (userIds == null) {
			userIds = new LinkedList<String>();
		}
		this.userIds.add(id);
	}
}
