package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class VerifyMsgStatusRequest extends BaseRequest {

    private String groupId,msgId,todoStatus;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("msgId", msgId);
        // The user id is read from CurrentUser each time the body is built, so it reflects the
        // current user at that call, not when the setters ran.
        jsonObject.put("userId", CurrentUser.get().id);
        jsonObject.put("todoStatus", todoStatus);
        return jsonObject;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/convers/verifyMsgStatus.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        // Reads CurrentUser again here, so the pairs and the body each take the id at their own
        // call time.
        return NameValuePair2.pairOf("groupId",groupId)
                .pairOf("msgId",msgId)
                .pairOf("userId", CurrentUser.get().id)
                .pairOf("todoStatus", todoStatus).toArray();
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    public void setTodoStatus(String todoStatus) {
        this.todoStatus = todoStatus;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
