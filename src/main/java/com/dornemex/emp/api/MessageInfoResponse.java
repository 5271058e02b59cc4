/*
 * Parses a single chat message from the "data" object with ChatMessage2.parse. message stays null
 * when "data" is missing or is not an object.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class MessageInfoResponse extends BaseResponse2 {

    public ChatMessage2 message = null;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            message = ChatMessage2.parse(data);
            // A message with msgType 4 has its status forced to 1 right after parsing, whatever
            // status the server sent.
            if (message.msgType == 4) {
                message.status = 1;
            }
        }

    }

}
