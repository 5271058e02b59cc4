/*
 * Multi-picture news message. It copies the shared fields from a plain ChatMessage, then turns
 * paramJson's "list" array into NewsItem entries held in attaches. Each parse replaces attaches
 * with a new list, so entries never pile up across calls. isTypeNewsMutil depends on the model
 * value set during parsing; before parsing, model is 0 and it returns false.
 * LegacyNewsMultiMessage goes through this same path.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;
import com.dornemex.eas.eclite.model.MessageButton;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 多图消息
 */
public class NewsMultiMessage extends ChatMessage implements Serializable {
    private static final long serialVersionUID = -5041990078704197194L;
    /**
     * model 为 3 为多图消息
     **/
    public int model;
    public boolean todoNotify;

    public List<NewsItem> attaches;

    public NewsMultiMessage() {
    }

    public NewsMultiMessage(ChatMessage message) {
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
        // isMiddle is set to true here instead of being copied from the source.
        this.isMiddle = true;
        this.localPath = message.localPath;
        if (this.paramJson != null) {
            parseParam();
        }
    }

    /**
     * Only a non-blank picUrl gets an imageUrl and an imageID (the MD5 of the URL), so items
     * without a picture keep both null.
     */
    private static void makeAsynImageSupport(NewsItem item) {
        if (!StringUtil.isBlank(item.picUrl)) {
            item.imageID = Md5.md5(item.picUrl);
            item.imageUrl = item.picUrl;
        }
    }

    @Override
    public boolean isTypeNewsMutil() {
        // True only for message type 6 with paramJson present and model 3; for model 4 it returns
        // false.
        return msgType == 6
                && paramJson != null
                && model == 3;
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            // attaches is created before parsing, so malformed JSON still leaves an empty list
            // rather than null. A failure part way through keeps the items already added.
            attaches = new ArrayList<NewsItem>();
            JSONObject paramObj;
            try {
                paramObj = new JSONObject(paramJson);
                this.model = paramObj.optInt("model");
                this.todoNotify = paramObj.optBoolean("todoNotify");

                // A missing or JSON-null "list" leaves attaches empty.
                if (paramObj.has("list") && !paramObj.isNull("list")) {
                    JSONArray list = paramObj.getJSONArray("list");
                    int attachCount = list.length();
                    for (int idx = 0; idx < attachCount; idx++) {
                        JSONObject att = list.getJSONObject(idx);
                        String title = att.optString("title");
                        String date = att.optString("date");
                        String text = att.optString("text");
                        String url = att.optString("url");
                        // The picture URL is read from the item's "name" key.
                        String picUrl = att.optString("name");
                        String appid = att.optString("appid");
                        // Items with both text and url blank are dropped. For example,
                        // {"title":"A","name":"p.png"} is skipped even though it has a title and a
                        // picture.
                        if (StringUtil.isBlank(text) && StringUtil.isBlank(url)) {
                            continue;
                        }
                        NewsItem ni = new NewsItem();
                        ni.title = title;
                        ni.date = date;
                        ni.text = text;
                        ni.url = url;
                        ni.title = title;
                        ni.picUrl = picUrl;
                        ni.appid = appid;
                        makeAsynImageSupport(ni);
                        // Buttons are read only for model 4. A model 4 item without a "button"
                        // array is kept without buttons.
                        if (model == 4) {
                            JSONArray arr = att.optJSONArray("button");
                            if (arr != null && arr.length() > 0) {
                                List<MessageButton> buttons = new ArrayList<MessageButton>(arr.length());
                                for (int i = 0; i < arr.length(); i++) {
                                    // An exception from getJSONObject or MessageButton.parse
                                    // reaches the outer catch, which stops the whole list at that
                                    // item.
                                    JSONObject jnode = arr.getJSONObject(i);
                                    MessageButton button = MessageButton.parse(jnode);
                                    buttons.add(button);
                                }
                                ni.buttons = buttons;
                            }
                        }
                        attaches.add(ni);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
