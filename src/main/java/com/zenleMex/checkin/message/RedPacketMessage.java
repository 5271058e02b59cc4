/*
 * Red-packet chat message copied from a plain ChatMessage and filled from paramJson with a title,
 * content, app data, a template id and a list of RedPacketUser. The JSON "content" key goes to
 * redpkgContent, so the base content field keeps the copied value.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.attendance.RedPacketUser;
import com.zenleMex.checkin.sync.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketMessage extends ChatMessage {
    public String title;
    public String redpkgContent;
    public String appId;
    public String appName;
    public String webpageUrl;
    public String fromAppName;
    public String redpkgTemplateId;
    public String redpkgExtType;
    public List<RedPacketUser> users;

    public RedPacketMessage(ChatMessage message) {
        this.content = message.content;
        this.direction = message.direction;
        this.fromClientId = message.fromClientId;
        this.fromUserId = message.fromUserId;
        this.msgId = message.msgId;
        this.msgLen = message.msgLen;
        this.msgType = message.msgType;
        this.nickname = message.nickname;
        this.sendTime = message.sendTime;
        this.sourceMsgId = message.sourceMsgId;
        this.status = message.status;
        this.paramJson = message.paramJson;
        this.ftype = message.ftype;
        this.notifyDesc = message.notifyDesc;
        this.notifyType = message.notifyType;
        this.notifyStatus = message.notifyStatus;
        this.important = message.important;
        this.unReadUserCount = message.unReadUserCount;
        this.clientMsgId = message.clientMsgId;
        this.groupId = message.groupId;
        this.isImg = message.isImg;
        this.isGif = message.isGif;
        this.syncFlag = message.syncFlag;
        this.isMiddle = message.isMiddle;
        this.localPath = message.localPath;
        if (this.paramJson != null) {
            parseParam();
        }
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            // users is created anew on every non-empty parse, so after parsing it is never null;
            // it stays empty when the JSON has no "users" array or fails to parse.
            users = new ArrayList<>();
            JSONObject paramObj;
            try {
                paramObj = new JSONObject(paramJson);
                this.title = paramObj.optString("title");
                this.redpkgContent = paramObj.optString("content");
                this.appId = paramObj.optString("appId");
                this.appName = paramObj.optString("appName");
                this.webpageUrl = paramObj.optString("webpageUrl");
                this.redpkgExtType = paramObj.optString("redpkgExtType");
                this.fromAppName = paramObj.optString("fromAppName");
                JSONArray users_json = paramObj.optJSONArray("users");
                redpkgTemplateId = paramObj.optString("redpkgTemplateId");
                // Each entry must have wbUseId, name and avatarUrl. getString throws on a missing
                // key, the catch ends the loop, and users keeps only the entries before the
                // failing one. The scalar fields are already set by then because they are read
                // first.
                if (users_json != null)
                    for (int i = 0; i < users_json.length(); i++) {
                        // Each argument fetches the same element again with getJSONObject(i); for
                        // three entries this builds three RedPacketUser objects in array order.
                        users.add(new RedPacketUser(
                                users_json.getJSONObject(i).getString("wbUseId"),
                                users_json.getJSONObject(i).getString("name"),
                                users_json.getJSONObject(i).getString("avatarUrl")
                        ));
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
