/*
 * Requests an enterprise's app tab from appTabXT2.action (type 2), with mID and userName as form
 * pairs. Both are private and set only through the setters, so they must be set before getParams,
 * or they are paired while still null.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 企业tabGet请求
 */
public class AppTabRequest extends BaseRequest {
    private String mID;// 企业id

    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "appTabXT2.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("mID", mID).pairOf("userName", userName).toArray();
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
