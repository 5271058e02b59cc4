/*
 * Response whose parseData ignores the data object, so a parsed reply fills no fields of its own.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class EmptyResponse
        extends BaseResponse2 {
    public EmptyResponse() {
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {

    }
}
