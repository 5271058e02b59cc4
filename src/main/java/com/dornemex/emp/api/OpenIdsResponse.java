/*
 * Joins the openId of each object in the data array into one comma-separated string in openIds.
 */
package com.dornemex.emp.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class OpenIdsResponse extends BaseResponse2 {

	public String openIds = "";

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		if(!jsonObject.isNull("data")){
			JSONArray jArr=jsonObject.optJSONArray("data");
			if(jArr!=null){
				for(int i=0;i<jArr.length();i++){
					// Each id gets a trailing comma, and the last comma is cut off below. For
					// example, ids a and b build "a,b," and end as "a,b". An empty array leaves
					// "", and a missing openId adds an empty entry.
					openIds+=jArr.getJSONObject(i).optString("openId")+",";
				}
				if(!StringUtil.isNullOrBlank(openIds)){
					if(openIds.lastIndexOf(",")!=-1){
						openIds=openIds.substring(0, openIds.lastIndexOf(","));
					}
				}
			}
		}
	}

}
