/*
 * Sends a type, mID and userName as form pairs to the appRecommendXT2 action, taking each value
 * from the setters below.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AppRecommendRequest extends BaseRequest {

    private String mID;
    private int type;
    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "/appRecommendXT2.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        // type is a primitive int, so it is 0 when setAppType was never called, while an unset
        // string field is null.
        return NameValuePair2.pairOfInt("type", type)
                .pairOf("mID", mID)
                .pairOf("userName", userName)
                .toArray();
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setAppType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
