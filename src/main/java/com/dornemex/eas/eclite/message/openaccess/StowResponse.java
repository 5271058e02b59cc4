/*
 * Keeps one flag from the reply: the isStow value inside data.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class StowResponse extends BaseResponse2 {
    protected boolean	stowed;

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            // data is turned into a string and parsed again, which handles data given as an object
            // or as a JSON string. A missing data or isStow key throws out of parseData.
            setStowed(new JSONObject(jsonObject.get("data").toString()).getBoolean("isStow"));
        }
    }

    public boolean getStowed() {
        return stowed;
    }

    public void setStowed(boolean stowed) {
        this.stowed = stowed;
    }
}
