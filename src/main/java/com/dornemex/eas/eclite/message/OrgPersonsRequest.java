/*
 * Builds a signed JSON-body request for an org's people, with the token read from ShellPreferences
 * and the eid from CurrentUser at the moment the body is built.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.SignedRequest;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import org.json.JSONObject;

public class OrgPersonsRequest
        extends SignedRequest {
    private String orgId;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("orgId", this.orgId);
        json.put("token", ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        // begin and count are both fixed at 0, so orgId is the only value a caller sets.
        json.put("begin", 0);
        json.put("count", 0);
        json.put("eid", CurrentUser.get().open_eid);
        return json;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/contacts/getOrgCasvirPersons");
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
