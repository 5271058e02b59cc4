/*
 * Sends eid, userName and type as a JSON body to the sendAdminMessage path. The setters fill the
 * three private fields before the body is built.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class SendAdminMessageRequest extends BaseRequest {

    private String eid;
    private String userName;
    private String type;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("eid", eid);
        body.put("type", type);
        body.put("userName", userName);
        return body;
    }

    @Override
    public NameValuePair2[] getParams() {
        // Returns null; the values go only through the JSON body, as in the other setMode(2)
        // requests.
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(3, "openaccess/sendAdminMessage");
    }


}
