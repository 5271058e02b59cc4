/*
 * Builds the login call to the openaccess user login path from eid, user name, password, client
 * id, token and device details, all set through setters. Both buildJsonBody and getParams add a
 * language key taken from the app context and the HTTP user agent. Both extras are read at each
 * call. isJsonBody returns true, which selects the JSON form.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.AppUtils;

public class LoginRequest extends BaseRequest {

    private String eid;
    private String userName;
    private String password;
    private String appClientId;
    /**
     * token starts as "" rather than null, so a login without setToken still carries an explicit
     * empty token.
     */
    private String token = "";
    private String deviceId;
    private String deviceType;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject params = new JSONObject();
        // put with a null value removes the key, so any field whose setter was not called is
        // missing from the JSON body. token, which defaults to "", is always present.
        params.put("eid", this.eid);
        params.put("userName", this.userName);
        params.put("password", this.password);
        params.put("appClientId", this.appClientId);
        params.put("deviceId", this.deviceId);
        params.put("deviceType", this.deviceType);
        params.put("token", this.token);
        // AppUtils and HttpRemoter are queried each time the body is built, so each body reflects
        // the language and user agent at that moment.
        params.put("langKey", AppUtils.getLanguage(AppUtils.getAppContext()));
        params.put("ua", HttpRemoter.getUserAgent());
        return params;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(3, "openaccess/user/login");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("eid", this.eid)
                .pairOf("userName", this.userName)
                .pairOf("password", this.password)
                .pairOf("appClientId", this.appClientId)
                .pairOf("token", this.token)
                .pairOf("deviceId", this.deviceId)
                .pairOf("deviceType", this.deviceType)
                .pairOf("ua", HttpRemoter.getUserAgent())
                .pairOf("langKey",
                        AppUtils.getLanguage(AppUtils.getAppContext()))
                .toArray();
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
