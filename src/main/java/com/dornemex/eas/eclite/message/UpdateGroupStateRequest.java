/*
 * Form request that posts a single groupId to the update-state action; the id starts as an empty
 * string, so an unset one is passed as "".
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class UpdateGroupStateRequest extends BaseRequest
{
    private String groupId = "";

    @Override
    public void initRequest()
    {
        setTypeAndPath(1, "ecLite/convers/updateState.action");
    }

    @Override
    public NameValuePair2[] getParams()
    {
        return NameValuePair2.pairOf("groupId", groupId).toArray();
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
}
