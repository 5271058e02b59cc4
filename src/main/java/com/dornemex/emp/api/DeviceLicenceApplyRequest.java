/*
 * Applies for device registration by sending cust3gNo, deviceId, userName and memo as form pairs
 * to deviceLicenceApply.action (type 2). The fields are private and filled only through the
 * setters, so the request must be filled in before getParams runs.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 本地设备注册申请接口
 *
 */
public class DeviceLicenceApplyRequest extends BaseRequest{
    private String deviceId;
    private String memo;
    private String cust3gNo;
    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "deviceLicenceApply.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        // memo sits in the last slot, where the bind request sends opToken; the first three pairs
        // match that request's order.
        return new NameValuePair2[]{pairOf("cust3gNo", cust3gNo),pairOf("deviceId", deviceId),pairOf("userName", userName),pairOf("memo",memo)};

    }
    /**
     * 设置deviceId
     * @param deviceId
     */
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
