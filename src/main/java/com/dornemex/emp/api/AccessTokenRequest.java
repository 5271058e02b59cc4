/*
 * Builds the request that trades a token, secret and app key for an access token on the openaccess
 * gettokenbyappkey path. buildJsonBody and getParams carry the same five public fields. isJsonBody
 * returns true, which selects the JSON form. getExtraParams supplies a fixed appkey and signature
 * pair.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AccessTokenRequest extends BaseRequest {

    public String token;
    public String secret;
    public String appKey;
    public String networkId;
    public String clientType;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject params = new JSONObject();
        params.put("token", this.token);
        params.put("secret", this.secret);
        params.put("appkey", this.appKey);
        params.put("networkid", this.networkId);
        // The client type is sent under "appclientid" in the JSON body but under "clienttype" in
        // getParams, so the two forms use different keys for the same field.
        params.put("appclientid", this.clientType);
        return params;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/newrest/gettokenbyappkey");

    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("token", this.token)
                .pairOf("secret", this.secret)
                .pairOf("appkey", this.appKey)
                .pairOf("networkid", this.networkId)
                .pairOf("clienttype", this.clientType)
                .toArray();
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public NameValuePair2[] getExtraParams() {
        return NameValuePair2.pairOf("appkey", "YOUR_APP_KEY").pairOf("signature",
                "YOUR_SIGNATURE")
                .toArray();
    }
}
