/*
 * Sends cust3gNo and userName to the signtos action as a fixed two-element array built with the
 * inherited pairOf. Both values come only from the setters, so an unset one is null.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class SignToSRequest extends BaseRequest {

    private String cust3gNo;

    private String userName;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "signtos.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return new NameValuePair2[]{
                pairOf("cust3gNo", cust3gNo),
                pairOf("userName", userName)
        };
    }

    public void setCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
