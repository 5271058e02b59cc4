/*
 * Requests the person list at the elist path with the open token and the client's user agent,
 * offered both as a JSON body and as matching name-value pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class GetPersonListRequest extends BaseRequest {

    private String openToken;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("token", openToken);
        // The user agent is read from HttpRemoter each time the body or the pairs are built, and
        // is not stored on the request.
        body.put("ua", HttpRemoter.getUserAgent());
        return body;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }


    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("token", openToken)
                .pairOf("ua", HttpRemoter.getUserAgent())
                .toArray();
    }




    @Override
    public void initRequest() {
        setTypeAndPath(3,
                "openaccess/user/elist");
    }


    /**
     * Must be called before the body is built; otherwise the token is null in both the body and
     * the pairs.
     */
    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

}
