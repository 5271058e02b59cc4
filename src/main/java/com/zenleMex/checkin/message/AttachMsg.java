/*
 * Chat message carrying a list of attachments: the constructor copies a ChatMessage field by
 * field, then parseParam reads the attach array and the attachCount, billId and appid values from
 * paramJson. Callers read msgAttaches and the public fields after construction.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支持多附件消息
 */

public class AttachMsg extends ChatMessage
{
    
    public String appid;

    public String billId;
    
    public int attachCount;

    /**
     * 消息附件列表
     */
    public List<Attach> msgAttaches;

    /**
     * One parsed attachment; its appid is per entry and separate from the message-level appid.
     */
    public class Attach implements Serializable
    {
        public String name;
        
        public String value;
        
        public String appid;
    }

    public AttachMsg(ChatMessage msg)
    {
        this.content = msg.content;
        this.direction = msg.direction;
        this.fromClientId = msg.fromClientId;
        this.fromUserId = msg.fromUserId;
        this.msgId = msg.msgId;
        this.msgLen = msg.msgLen;
        this.msgType = msg.msgType;
        this.nickname = msg.nickname;
        this.sendTime = msg.sendTime;
        this.sourceMsgId = msg.sourceMsgId;
        this.status = msg.status;
        this.paramJson = msg.paramJson;
        this.ftype = msg.ftype;
        
        this.notifyDesc = msg.notifyDesc;
        this.notifyType = msg.notifyType;
        this.notifyStatus = msg.notifyStatus;
        this.important = msg.important;
        this.unReadUserCount = msg.unReadUserCount;
        this.clientMsgId = msg.clientMsgId;
        this.groupId = msg.groupId;
        this.isImg = msg.isImg;
        this.isGif = msg.isGif;
        this.syncFlag = msg.syncFlag;
        // Forced to true instead of copied from the source, unlike the other copy constructors in
        // this package.
        this.isMiddle = true;
        this.localPath = msg.localPath;
        
        // With null paramJson, msgAttaches stays null rather than empty; an empty string reaches
        // parseParam but also leaves it null, so readers must check for null.
        if(paramJson != null)
        {
            parseParam();
        }
    }
    
    @Override
    public void parseParam()
    {
        if (!TextUtils.isEmpty(paramJson))
        {
            // A fresh list replaces any earlier one, so calling parseParam again drops prior
            // attachments instead of duplicating them.
            msgAttaches = new ArrayList<AttachMsg.Attach>();
            try
            {
                JSONObject jsonObject = new JSONObject(paramJson);
                // A missing or JSON-null attach key leaves the list empty, but the fields below
                // are still read.
                if (jsonObject.has("attach"))
                {
                    if (!jsonObject.isNull("attach"))
                    {
                        JSONArray jsonAtt = jsonObject.getJSONArray("attach");
                        
                        int attLen = jsonAtt.length();
                        for (int i = 0; i < attLen; i++)
                        {
                            JSONObject jsonAttIn = jsonAtt.getJSONObject(i);
                            String name = jsonAttIn.optString("name");
                            String value = jsonAttIn.optString("value");
                            String appid = jsonAttIn.optString("appid");
                            // An entry is kept when name or value is non-blank; for example
                            // [{"name":"a","value":""},{"name":"","value":""}] yields one Attach.
                            if(!StringUtil.isBlank(name) ||!StringUtil.isBlank(value))
                            {
                                Attach tmpAttach = new Attach();
                                tmpAttach.name = name;
                                tmpAttach.value = value;
                                tmpAttach.appid = appid;
                                msgAttaches.add(tmpAttach);
                            }
                            
                        }
                    }
                }
                
                // Read after the array, so a JSONException inside the loop skips these three
                // fields, leaving them at their previous values while keeping the attachments
                // added so far.
                this.attachCount = jsonObject.optInt("attachCount");
                this.billId = jsonObject.optString("billId");
                this.appid = jsonObject.optString("appid");

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
