/*
 * Builds a signed request for the details of external contacts: initRequest sets the type and
 * path, and buildJsonBody sends extIds under "extids" and includeCrm under "getCrm", which
 * defaults to false.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.support.net.SignedRequest;

import org.json.JSONObject;

/**
 * 批量查询外部联系人详情请求。
 */
public class ExtPersonRequest extends SignedRequest {
    public String extIds;
    public boolean includeCrm = false;

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/extcontact/getextpersonsbyextids");
    }

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("extids", extIds);
        json.put("getCrm", includeCrm);
        return json;
    }
}
