/*
 * Reads the user's part-time job records from a JSON array string kept in UserPrefs.
 * getMyParttimeJobsFromJson loads that string and hands the parsed array to
 * getParttimejobFromJson, which turns each element into a PartTimeJob with parse. Every step
 * swallows exceptions and does not log them. Results can be null, shorter than the array, or
 * partly filled, and callers must allow for each case. parse never reads companyName.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.base2.AppConfig.UserPrefs;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class PartTimeJob extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String orgId;
	public String jobTitle;
	public String department;
	public int orgUserType;
	public String companyName;

    public static List<PartTimeJob> getMyParttimeJobsFromJson(){
		String loginJson = UserPrefs.getParttimeJobLoginJson();
		// Stays null when the stored string is not a valid JSON array, because the exception is
		// swallowed; a valid empty array gives an empty list instead.
		List<PartTimeJob> partTimeJobList = null;
		try {
			JSONArray partTimeJobArray = new JSONArray(loginJson);
			partTimeJobList = getParttimejobFromJson(partTimeJobArray);
		} catch (Exception e) {
		}
		return partTimeJobList;
	}
	public static List<PartTimeJob> getParttimejobFromJson(JSONArray convCmdsList) {
  		List<PartTimeJob> messages = new ArrayList<PartTimeJob>();
  		// Elements that are not JSON objects are skipped without notice, so the list can be
  		// shorter than the array.
  		for (int i = 0; i < convCmdsList.length(); i++) {
  			JSONObject convJson;
  			try {
  				convJson = convCmdsList.getJSONObject(i);
  				PartTimeJob jsonModel = parse(convJson);
  				messages.add(jsonModel);
  			} catch (JSONException e) {
  			}
  		}
  		return messages;
  	}
    public static PartTimeJob parse(JSONObject updateJsonToCache) {
        PartTimeJob result = null;
        try {
            // The object is created before any field is read, so a failure later leaves a partly
            // filled object that is still returned.
            result = new PartTimeJob();
            result.orgId        	= BaseResponse2.optString(updateJsonToCache, "orgId");//组织id
            result.department        	= BaseResponse2.optString(updateJsonToCache, "department");//部门
            result.jobTitle        	= BaseResponse2.optString(updateJsonToCache, "jobTitle");//职位
            // orgUserType comes from BaseResponse2.optInt; companyName is never set here and stays
            // null.
            result.orgUserType        	= BaseResponse2.optInt(updateJsonToCache, "orgUserType");//用户类型
        } catch (Exception e) {
        }
        
        return result;
    }
}
