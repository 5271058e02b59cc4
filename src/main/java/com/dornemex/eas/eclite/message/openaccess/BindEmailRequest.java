/*
 * Describes a request that binds an email and password to an account, sending token, openId, email
 * and password both as a JSON body and as matching name-value pairs. The caller sets the four
 * public fields before the body or pairs are built.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class BindEmailRequest extends BaseRequest {
    public String token;
    public String openId;
    public String email;
    public String password;



    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("openId", openId);
        body.put("email", email);
        body.put("password", password);
        return body;
    }

    @Override
    public boolean isJsonBody() {
        // Returns true, so this request reports a JSON body, while getParams still lists the same
        // four keys in the same order.
        return true;
    }


    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("token", token)
                .pairOf("openId", openId).pairOf("email", email).pairOf("password", password)
                .toArray();
    }




    @Override
    public void initRequest() {
        // The fields are not read here, only when buildJsonBody or getParams runs, so they may be
        // set after initRequest.
        setTypeAndPath(3,
                "openaccess/user/bindemail");
    }
}
