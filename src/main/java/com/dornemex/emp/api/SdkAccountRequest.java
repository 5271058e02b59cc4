/*
 * Builds the sdkAccount.action request; getParams sends the eid and oid given to the setters, each
 * null until its setter runs.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class SdkAccountRequest extends BaseRequest {

    private String eid, oid;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "sdkAccount.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("eid", eid)
                .pairOf("oid", oid)
                .toArray();
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
