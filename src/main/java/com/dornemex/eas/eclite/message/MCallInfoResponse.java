/*
 * Reads the state of a group call from the reply's "data" object into fields exposed by getters;
 * getCallStartTime and getCallOrganizer only forward to the MCall getters.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class MCallInfoResponse extends BaseResponse2
{
    private String groupId;
    private int status;
    private long mCallStartTime;
    private String channelId;
    private String mcallCreator;
    private int micDisable;

    @Override
    protected void parseData(JSONObject data) throws Exception
    {
        // A missing or null "data" leaves every field at its Java default, so status is then 0,
        // not the 1 used below.
        if (!data.has("data") || data.isNull("data"))
        {
            return;
        }
        data = data.getJSONObject("data");
        groupId = data.optString("groupId");
        // A missing status falls back to 1, and start time and micDisable fall back to 0.
        status = data.optInt("status", 1);
        mCallStartTime = data.optLong("mcallStartTime", 0);
        channelId = data.optString("channelId");
        // mcallCreator is read with getString, so without it parseData throws after groupId,
        // status, start time and channelId are already set.
        mcallCreator = data.getString("mcallCreator");
        micDisable = data.optInt("micDisable", 0);
    }

    public long getMCallStartTime()
    {
        return mCallStartTime;
    }

    public String getMCallCreator()
    {
        return mcallCreator;
    }

    public int getMicDisable()
    {
        return micDisable;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Same as getMCallStartTime.
     */
    public long getCallStartTime()
    {
        return getMCallStartTime();
    }

    /**
     * Same as getMCallCreator.
     */
    public String getCallOrganizer()
    {
        return getMCallCreator();
    }
}
