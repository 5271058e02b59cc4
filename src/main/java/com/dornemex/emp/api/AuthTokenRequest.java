/*
 * Builds the authToken.action request from an open token, a client id and device details.
 * getParams sends openToken, appClientId, deviceId and deviceToken as string pairs, followed by
 * deviceTokenVer as the fixed integer 1.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AuthTokenRequest extends BaseRequest {

    private String openToken;
    private String appClientId;
    // 手机设备号
    private String deviceId;
    // 设备token
    private String deviceToken = "";

    @Override
    public void initRequest() {
        setTypeAndPath(1, "authToken.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("openToken", openToken)
                .pairOf("appClientId", appClientId).pairOf("deviceId", deviceId)
                .pairOf("deviceToken", deviceToken)
                .pairOfInt("deviceTokenVer", 1).toArray();
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

}
