/*
 * Response for the document-message marking call; parseData is empty, so nothing is read from
 * data.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class MarkDocMessageResponse extends BaseResponse2 {

    @Override
    protected void parseData(JSONObject json) throws Exception {
    }

}
