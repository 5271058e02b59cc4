/*
 * Asks the ecLite convers msgInfo path for one message, identified by groupId and msgId. The
 * values are sent only as a JSON body, and getParams returns null.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class GroupMessageInfoRequest extends BaseRequest {
    public String groupId;
    public String msgId;

    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject params = new JSONObject();
        // putOpt skips a null value, so an unset groupId or msgId is left out of the body instead
        // of being sent as null.
        params.putOpt("groupId", this.groupId);
        params.putOpt("msgId", this.msgId);

        return params;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "ecLite/convers/notrace/msgInfo");

    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

}
