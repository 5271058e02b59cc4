/*
 * Sends the six public fields as a JSON body, with the open token added as a separate extra
 * parameter rather than in the body.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 收藏消息 取消收藏请求
 */
public class MarkDocMessageRequest extends BaseRequest {

    public String networkId;
    public String threadId;
    public String messageId;
    public String fileId;
    public String userId;
    /**
     * Written into the body as a JSON number; this class puts no check on its value.
     */
    public int operateType;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("networkId", networkId);
        json.put("threadId", threadId);
        json.put("messageId", messageId);
        json.put("fileId", fileId);
        json.put("userId", userId);
        json.put("operateType", operateType);
        return json;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public NameValuePair2[] getExtraParams() {
        // The token is read from the static HttpRemoter.openToken each time this is called, so it
        // reflects the token current at that moment, not when the fields were set.
        return NameValuePair2.pairOf("openToken", HttpRemoter.openToken)
                .toArray();
    }

    @Override
    public void initRequest() {
        // Passes 6 with a docrest path, unlike the openaccess requests in this package, which pass
        // 3.
        setTypeAndPath(6, "docrest/doc/user/markdocmessgae");
    }



}
