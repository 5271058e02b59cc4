/*
 * Registers a local device by posting cust3gNo, deviceId, userName and opToken as form pairs to
 * bindLicence.action (type 2). Callers fill the four private fields through the setters before the
 * request is sent; any field left unset is handed to pairOf as null.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 本地设备注册接口 
 * 
 *
 */
public class BindLicenceRequest extends BaseRequest {
    private String deviceId;
    private String opToken;
    private String cust3gNo;
    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "bindLicence.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        // The pairs are built in a fixed order: cust3gNo, deviceId, userName, then opToken.
        return new NameValuePair2[]{pairOf("cust3gNo", cust3gNo), pairOf("deviceId", deviceId), pairOf("userName", userName),
                pairOf("opToken",opToken)};
    }

    /**
     * 设置deviceId
     * 
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
