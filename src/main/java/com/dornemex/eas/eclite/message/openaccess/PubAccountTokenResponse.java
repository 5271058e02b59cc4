/*
 * Reads nonce, open token and timestamp from the reply's data object. All three stay null when
 * data is absent or not an object.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 获取公众号动态TokenResponse
 */
public class PubAccountTokenResponse extends BaseResponse2 {

    private String nonce;
    private String openToken;
    private String timestamp;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            nonce = data.optString("nonce");
            // The reply key is the lowercase opentoken. Any missing key gives an empty string
            // through optString.
            openToken = data.optString("opentoken");
            timestamp = data.optString("timestamp");
        }
    }

    public String getOpenToken() {
        return openToken;
    }

    public String getNonce() {
        return nonce;
    }

    /**
     * The timestamp is kept as the raw string and is not parsed into a number or a date.
     */
    public String getTimestamp() {
        return timestamp;
    }

}
