/*
 * Response for the notify-unread-users call; its parseData reads nothing from the payload.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class NotifyUnreadUsersResponse extends BaseResponse2 {

    @Override
    protected void parseData(JSONObject data) throws Exception {
    }

}
