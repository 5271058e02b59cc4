/*
 * Image message that adds width and height from paramJson to the file fields parsed by
 * FileMessage.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends FileMessage {
    public int width, height;

    public ImageMessage() {
    }

    public ImageMessage(ChatMessage message) {
        super(message);
        // With a non-null paramJson, the super constructor has already run this override, so
        // parsing happens twice with the same result; with a null paramJson it does nothing.
        parseParam();
    }

    @Override
    public void parseParam() {
        super.parseParam();
        if (!TextUtils.isEmpty(paramJson)) {
            JSONObject paramObj = null;
            try {
                paramObj = new JSONObject(paramJson);
                this.width = paramObj.optInt("width");
                this.height = paramObj.optInt("height");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
