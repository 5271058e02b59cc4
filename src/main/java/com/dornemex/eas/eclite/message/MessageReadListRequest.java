/*
 * JSON-body request for read-status changes since a given time: buildJsonBody sends lastUpdateTime
 * and a fixed useMS of true, and getParams returns null.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class MessageReadListRequest extends BaseRequest {

    private String lastUpdateTime;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject data = new JSONObject();
        // An unset lastUpdateTime is null, and JSONObject.put with null removes the key, so the
        // body then carries only useMS.
        data.put("lastUpdateTime", lastUpdateTime);
        data.put("useMS", true);
        return data;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "ecLite/convers/messageReadList.action");
    }

    @Override
    public NameValuePair2[] getParams() {
       return null;
    }

    /**
     * @param lastUpdateTime the lastUpdateTime to set
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


}
