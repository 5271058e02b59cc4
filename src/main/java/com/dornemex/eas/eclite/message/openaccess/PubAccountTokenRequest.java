/*
 * Requests a token from an openauth path using the lowercase keys opentoken, pubaccid, deviceid,
 * menuid and openid. The same five values appear both in the JSON body and in the pairs. Two alias
 * setters forward to the menu and account setters, so either name fills the same field.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取公众号Token
 */
public class PubAccountTokenRequest extends BaseRequest {

    private String openToken;
    private String pubAccId;
    private String deviceId;
    private String menuId;
    private String openId;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("opentoken", openToken);
        body.put("pubaccid", pubAccId);
        body.put("deviceid", deviceId);
        body.put("menuid", menuId);
        body.put("openid", openId);
        return body;
    }

    @Override
    public boolean isJsonBody() {
        // Returns false, unlike the other requests here that override it, so this request reports
        // that it has no JSON body and its pairs carry the values.
        return false;
    }

    @Override
    public NameValuePair2[] getParams() {
        // The pairs follow the body's key order. Any value never set is null when this runs.
        return NameValuePair2.pairOf("opentoken", openToken).pairOf("pubaccid", pubAccId)
                .pairOf("deviceid", deviceId).pairOf("menuid", menuId).pairOf("openid", openId)
                .toArray();
    }

    @Override
    public void initRequest() {
        // Passes 5 with an openauth path, rather than 3 with an openaccess path.
        setTypeAndPath(5, "openauth/getpubacctoken");
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public String getPubAccId() {
        return pubAccId;
    }

    public void setPubAccId(String pubAccId) {
        this.pubAccId = pubAccId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Same as setMenuId.
     */
    public void setType(String menuId) {
        setMenuId(menuId);
    }

    /**
     * Same as setPubAccId.
     */
    public void setPubAccUserId(String pubAccId) {
        setPubAccId(pubAccId);
    }
}
