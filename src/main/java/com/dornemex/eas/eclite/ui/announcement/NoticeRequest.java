/*
 * Request for the newest notice of a group, sent as a JSON body to the ecLite notice path.
 * setGroupAndToken must be called before the body is built, or both values are null.
 */
package com.dornemex.eas.eclite.ui.announcement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * @description 群公告请求
 */
public class NoticeRequest extends BaseRequest {
    private String groupId;
    private String openToken;

    public NoticeRequest() {
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public JSONObject buildJsonBody() throws Exception {
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("groupId", groupId);
        // The key is the lower-case "opentoken", unlike the camel-case groupId key.
        bodyMap.put("opentoken", openToken);
        return new JSONObject(bodyMap);
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "ecLite/convers/notice/newest.action");
    }

    public void setGroupAndToken(String groupId, String openToken) {
        this.groupId = groupId;
        this.openToken = openToken;
    }

    @Override
    public NameValuePair2[] getParams() {
        // No form parameters are sent; everything travels in the JSON body.
        return new NameValuePair2[0];
    }


}
