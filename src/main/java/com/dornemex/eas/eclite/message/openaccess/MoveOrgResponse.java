/*
 * Response for the move-organization call; parseData is empty, so no reply data is kept here.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class MoveOrgResponse extends BaseResponse2 {
    @Override
    protected void parseData(JSONObject json) throws Exception {
    }
}
