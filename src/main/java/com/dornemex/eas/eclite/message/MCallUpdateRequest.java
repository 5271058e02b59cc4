/*
 * Form request that posts a call update for a group: setters fill groupId, status, channelId and
 * micDisable, and getParams sends all four, with the integers going through pairOfInt.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class MCallUpdateRequest extends BaseRequest
{
    private String groupId, channelId;
    private int status, micDisable;

    /*
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.support.net.BaseRequest#initRequest()
     */
    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/convers/mCall.action");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.support.net.BaseRequest#getParams()
     */
    @Override
    public NameValuePair2[] getParams() {
        // Unset fields are not skipped: groupId and channelId are passed as null, and status and
        // micDisable as 0.
        return NameValuePair2.pairOf("groupId", groupId).pairOfInt("status", status).pairOf("channelId", channelId)
                .pairOfInt("micDisable", micDisable).toArray();
    }
    
    public void setMicDisable(int micDisable) {
        this.micDisable = micDisable;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
