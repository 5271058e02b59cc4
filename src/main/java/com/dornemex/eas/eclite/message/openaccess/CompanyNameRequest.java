/*
 * Asks for a company's name by its eid. The caller sets the eid with setEid, and buildJsonBody
 * sends it as the only body key.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class CompanyNameRequest extends BaseRequest {

    private String eid;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("eid", eid);
        return body;
    }

    @Override
    public NameValuePair2[] getParams() {
        // There are no pairs; the eid travels only in the JSON body.
        return null;
    }


    @Override
    public void initRequest() {
        // setMode(2) comes before setTypeAndPath, the same as in the other requests here that
        // return null params.
        setMode(2);
        setTypeAndPath(3,
                "openaccess/company/getcompanynamebyeid");
    }


    public void setEid(String eid) {
        this.eid = eid;
    }

}
