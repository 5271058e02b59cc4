/*
 * Describes the portal app list request: initRequest sets the request type and path, and getParams
 * sends mID, userName and key as name-value pairs in that order.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AppsRequest extends BaseRequest {

    private String mID;
    private String key;
    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "/portal/appsXT2.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("mID", mID)
                .pairOf("userName", userName)
                .pairOf("key", key).toArray();
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
