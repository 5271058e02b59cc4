/*
 * Response for the email-binding call; parseData is empty, so nothing is read from the reply's
 * data here.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class BindEmailResponse extends BaseResponse2 {


    @Override
    protected void parseData(JSONObject json) throws Exception {
    }
}
