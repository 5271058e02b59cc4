/*
 * Accepts the sort reply without reading anything from its data.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class SortUserAppResponse extends BaseResponse2 {


    @Override
    protected void parseData(JSONObject jsonData) throws Exception {

    }
}
