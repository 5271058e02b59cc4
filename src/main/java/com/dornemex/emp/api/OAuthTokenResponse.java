/*
 * Reads an OAuth token, token secret and user id from the "data" object. It immediately saves the
 * token and secret in UserPrefs as the current ones.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class OAuthTokenResponse extends BaseResponse2 {

    public String token;
    public String tokenSecret;
    public String userId;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (!json.isNull("data") && json.optString("data").length() != 0) {
            JSONObject data = json.optJSONObject("data");
            // A non-empty "data" that is not an object, such as a plain string, makes
            // optJSONObject return null, so nothing is parsed or saved.
            if (data != null) {
                this.token = data.optString("oauth_token");
                this.tokenSecret = data.optString("oauth_token_secret");
                this.userId = data.optString("userId");
                UserPrefs.setCurrentMelvenixToken(this.token);
                UserPrefs.setCurrentMelvenixTokenSecret(this.tokenSecret);
            }
        }
    }

}
