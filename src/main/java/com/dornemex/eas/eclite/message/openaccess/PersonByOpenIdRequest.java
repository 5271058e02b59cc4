/*
 * Looks up a person by eid and openId with a token, offering the same three values both as a JSON
 * body and as name-value pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class PersonByOpenIdRequest extends BaseRequest {
    public String eid;
    public String openId;
    public String token;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("openId", openId);
        body.put("eid", eid);
        body.put("token", token);
        return body;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("openId", openId).pairOf("eid", eid).pairOf("token",token).toArray();
    }



    @Override
    public void initRequest() {
        // The three public fields are read only when the body or pairs are built, so they must be
        // set before that.
        setTypeAndPath(3, "openaccess/user/getPersonByEidAndOpenIdForMobile");
    }


}
