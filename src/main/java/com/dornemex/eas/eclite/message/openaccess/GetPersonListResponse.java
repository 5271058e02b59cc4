/*
 * Response for the person-list call; parseData is empty, so no data is read from the reply here.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class GetPersonListResponse extends BaseResponse2 {

    @Override
    protected void parseData(JSONObject json) throws Exception {
    }
}
