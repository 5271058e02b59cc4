/*
 * Asks to join the default company for the phone number set through setPhone, which is sent as the
 * only JSON body key.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class JoinDefaultCompanyRequest extends BaseRequest {
    private String phone;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        return body;
    }

    @Override
    public NameValuePair2[] getParams() {
        // Returns null; the phone travels only in the JSON body, as in the other requests here
        // that call setMode(2).
        return null;
    }


    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(3,
                "openaccess/person/joindefaultcompany");
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }
}
