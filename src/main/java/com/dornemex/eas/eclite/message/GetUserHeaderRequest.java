/*
 * Sends networkId and userId as a JSON body to the getHeaderByNetworkAndUserId path with request
 * type 3, and supplies no form parameters.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class GetUserHeaderRequest
        extends BaseRequest {
    public String userId;
    public String networkId;

    public GetUserHeaderRequest() {
    }

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so an unset networkId or userId is
        // left out of the body rather than sent as null.
        json.put("networkId", this.networkId);
        json.put("userId", this.userId);
        return json;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/user/getHeaderByNetworkAndUserId");
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }
}
