/*
 * Builds the auth.action request from four caller-set strings. The setters fill the fields, and
 * getParams turns them into name-value pairs in the order cust3gNo, userName, deviceId, memo; a
 * field whose setter never ran is passed to pairOf as null.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AuthRequest extends BaseRequest {

    private String userName;
    private String deviceId;
    private String cust3gNo;
    private String memo;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "auth.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return new NameValuePair2[] {
                pairOf("cust3gNo", cust3gNo),
                pairOf("userName", userName),
                pairOf("deviceId", deviceId),
                pairOf("memo", memo)
        };
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
