/*
 * Builds the language reset request from userName and languageKey. The same two values are offered
 * both as a JSON body and as name-value pairs, and isJsonBody returns false.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class ResetLanguageRequest extends BaseRequest {

    private String languageKey, userName;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body= new JSONObject();
        // org.json drops a key whose value is null, so a field never set is left out of the body.
        body.put("languageKey",languageKey);
        body.put("userName",userName);
        return body;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3,"openaccess/rest/lanage/resetResource");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("userName", userName)
                .pairOf("languageKey", languageKey)
                .toArray();
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
