/*
 * Requests one organization by orgId within the company given by eid. Both public fields go into
 * the JSON body when it is built.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class GetOrgByIdRequest extends BaseRequest{


    public String eid;
    public String orgId;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("eid", eid);
        body.put("orgId", orgId);
        return body;
    }

    @Override
    public NameValuePair2[] getParams() {
        // There are no pairs; eid and orgId travel only in the JSON body, as with the other
        // setMode(2) requests.
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(3,
                "openaccess/org/getorgbyorgid");
    }

}
