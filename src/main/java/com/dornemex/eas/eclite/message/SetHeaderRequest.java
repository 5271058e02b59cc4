/*
 * Sends eid, operator, userId and token as a JSON body to the setHeader path with request type 3,
 * and supplies no form parameters.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class SetHeaderRequest
        extends BaseRequest {
    public String ownerUserId;
    public String operatorId;
    public String eid;
    public String token;
    /**
     * Defaults to an empty string, so userId is always in the body, while the other fields are
     * dropped by org.json when null.
     */
    public String userId="";

    public SetHeaderRequest() {
    }

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eid", this.eid);
        // The same eid value is sent under both eid and orginfoId.
        json.put("orginfoId", this.eid);
        json.put("operateUserId", this.operatorId);
        json.put("userId", this.userId);
        json.put("token", this.token);
        return json;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/user/setHeader");
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }
}
