/*
 * Form request that posts groupId and msgId to the ignore-undo-message action; both start as empty
 * strings, so an unset one is passed to pairOf as "".
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class IgnoreUndoMessageRequest extends BaseRequest
{
    private String groupId = "";
    private String msgId = "";

    @Override
    public void initRequest()
    {
        setTypeAndPath(1, "ecLite/convers/ignoreUndoMessage.action");
    }

    @Override
    public NameValuePair2[] getParams()
    {
        return NameValuePair2.pairOf("groupId", groupId).pairOf("msgId", msgId).toArray();
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }
}
