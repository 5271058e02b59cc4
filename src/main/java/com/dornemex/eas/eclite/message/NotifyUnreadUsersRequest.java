/*
 * JSON-body request that posts groupId and the message id, under "messageId", to the
 * notify-unread-users action; getParams returns null.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class NotifyUnreadUsersRequest extends BaseRequest {

    private String groupId;
    private String msgId;

    @Override
    public JSONObject buildJsonBody() throws Exception
    {
        JSONObject data = new JSONObject();
        // Unset ids are null, and JSONObject.put drops a key whose value is null, so the body
        // would then lack that key.
        data.put("groupId", groupId);
        data.put("messageId", msgId);
        return data;
    }
    
    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "ecLite/convers/notifyUnreadUsers.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @param msgId the msgId to set
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
