/*
 * Marks messages in a conversation group as read. It sends groupId, userId, readMsgIds, fromUserId
 * and sourceGroupId as form pairs, not JSON, to the type-1 changeMsgReadStatus endpoint.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class ChangeMsgReadStatusRequest extends BaseRequest {

    public String groupId;

    public String userId;

    public String readMsgIds;

    public String fromUserId;

    /**
     * Defaults to empty, so this pair carries an empty value when no source group is given. The
     * other fields stay null until they are assigned.
     */
    public String sourceGroupId = "";

    public void initRequest() {

        setTypeAndPath(1, "ecLite/convers/changeMsgReadStatus.action");

    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("groupId", groupId).pairOf("userId", userId).pairOf("readMsgIds", readMsgIds).pairOf("fromUserId", fromUserId)
                .pairOf("sourceGroupId", sourceGroupId).toArray();
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }

}
