/*
 * Declares a response with three shared Integer constants, 0, 1 and 2; its parseData reads nothing
 * from the JSON.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class DataCodeResponse extends BaseResponse2 {

    public final static Integer VALUE_ZERO = 0;

    public final static Integer VALUE_ONE = 1;

    public final static Integer VALUE_TWO = 2;

    @Override
    protected void parseData(JSONObject json) throws Exception {

    }

}
