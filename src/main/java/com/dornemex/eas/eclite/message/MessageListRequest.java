/*
 * Form request for one page of a group's messages: setters fill groupId, userId, msgId and type,
 * and getParams sends them with the page size.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class MessageListRequest extends BaseRequest
{
    private String groupId;
    private String userId;
    private String msgId;
    private String type;
    /**
     * Sent as "count"; it stays 20 unless setCount is called, which passes any int through
     * unchanged.
     */
    private int count = 20;
    private boolean useMS = true;

    @Override
    public void initRequest()
    {
        setTypeAndPath(1, "ecLite/convers/msgList.action");
    }

    @Override
    public NameValuePair2[] getParams()
    {
        // useMS is always sent as true, and unset string fields are passed as null.
        return NameValuePair2.pairOf("groupId", groupId).pairOf("userId", userId).pairOf("msgId", msgId)
                .pairOf("type", type).pairOfInt("count", count).addBool("useMS", true).toArray();
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
