/*
 * Sends the user's chosen app order as a JSON body of personId, mID and the ordered app ids, while
 * getParams supplies no name-value pairs. setApps and setEid only forward to setSortAppIds and
 * setMID.
 */
package com.dornemex.emp.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class SortUserAppRequest extends BaseRequest {

    private JSONArray sortAppIds;
    private String mID;
    private String personId ;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("personId", personId);
        json.put("mID", mID);
        // org.json drops a key whose value is null, so a field never set is left out of the body.
        json.put("sortAppIds", sortAppIds);

        return json;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(2, "sortUserAppAction.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    /**
     * Keeps list order and skips blank app ids: apps with ids "a", "" and "c" give ["a","c"]. A
     * null list leaves any earlier array in place, and each non-null call replaces it.
     */
    public void setSortAppIds(List<AppInfo> sortApps) {
        if(sortApps!=null){
            sortAppIds = new JSONArray();
            for(int i=0;i<sortApps.size();i++){
                if(!StringUtil.isBlank(sortApps.get(i).getAppId()))
                    sortAppIds.put(sortApps.get(i).getAppId());
            }
        }

    }


    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Same as setMID: the mID is the user's enterprise id.
     */
    public void setEid(String eid) {
        setMID(eid);
    }

    /**
     * Same as setSortAppIds.
     */
    public void setApps(List<AppInfo> sortApps) {
        setSortAppIds(sortApps);
    }
}
