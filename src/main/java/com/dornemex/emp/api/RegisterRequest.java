/*
 * Submits custName, phone and name as form pairs to the register action.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class RegisterRequest extends BaseRequest {

    private String custName;

    private String phone;

    private String name;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "register.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        // The array is built directly with the inherited pairOf instead of a chained
        // NameValuePair2 builder, so it always has exactly three entries.
        return new NameValuePair2[]{
                pairOf("custName", custName),
                pairOf("phone", phone),
                pairOf("name", name)
        };
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
