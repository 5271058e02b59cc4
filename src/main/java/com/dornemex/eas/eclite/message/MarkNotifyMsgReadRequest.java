package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class MarkNotifyMsgReadRequest extends BaseRequest
{
    private String groupId = "";
    private String todoType = "";

    /*
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.support.net.BaseRequest#initRequest()
     */
    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/convers/markedNotifyMsgRead.action");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.support.net.BaseRequest#getParams()
     */
    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("groupId", groupId).pairOf("todoType", todoType).toArray();
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Same as setTodoType.
     */
    public void setTodoStatus(String todoType) {
        setTodoType(todoType);
    }
}
