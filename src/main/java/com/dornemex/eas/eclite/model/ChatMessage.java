/*
 * Turns the JSON attachment text of a chat message into a list of ChatMessage items.
 * parseMessageAttach is the entry point: it parses the string and picks a parser by the msgType of
 * the ChatMessage2 it is given. The choices are 6 news, 7 share, 2 and 4 text, 8 and 10 file, 16
 * merged, and parse for anything else. Each parser fills the same public fields, but their meaning
 * changes with the kind: type holds an app id for text and share, the file extension for files,
 * and the list model for news. The share and news parsers copy a picture URL into the inherited
 * image fields, and parseShareFile also writes back into the ChatMessage2.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils.ImageItem;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class ChatMessage extends ImageItem {
    private static final long serialVersionUID = 1;
    /**
     * type, name and value are reused by every parser, so read them together with the parser that
     * filled the item.
     */
    public String type;
    public String name;
    public String value;
    public String title;//标题
    public String dateTime;
    public String content;
    public String picUrl;
    public String webpageUrl;
    public String appid;
    /**
     * Filled only by parse; parseShareFile stores the JSON file_id key in picUrl instead, and its
     * fileId field comes from a different key.
     */
    public String file_id;
    public int effectiveDuration;
    public int msgType;
    public String fileId;
    public String emojiType;
    public String mergeId;
    public int vedioTimeLength;
    public String vediothumbnail;
    public String replyMsgId;
    public String replySummary;
    public String replyPersonName;

    /**
     * Set by parseNews from the top-level object, so every item of one news message carries the
     * same flag.
     */
    public boolean todoNotify = false;

    // buttons of a list item in app messages
    public List<MessageButton> buttons;

    public static final String TYPE_WITHDRAW = "withdrawMsg";

    // 只有文本信息
    public static final String MSGMODEL_ONLY_TEXT = "1";
    // 单图+文本
    public static final String MSGMODEL_SINGLE_TEXT_IMG = "2";
    // 多图+文本
    public static final String MSGMODELE_MULTI_TEXT_IMG = "3";

    // 应用消息
    public static final String MSGMODEL_FOR_APP = "4";
    /**
     * Filled by parseShareFile from the isEncrypted key; false for every other kind.
     */
    public boolean isEncrypted = false;

    /**
     * When picUrl is not blank, imageID becomes the MD5 of the URL and imageUrl the URL itself, so
     * two items with the same picture URL get the same image ID; with a blank URL both inherited
     * fields stay as they were.
     */
    private static void makeAsynImageSupport(ChatMessage chatMsg) {
        if (!StringUtil.isBlank(chatMsg.picUrl)) {
            chatMsg.imageID = Md5.md5(chatMsg.picUrl);
            chatMsg.imageUrl = chatMsg.picUrl;
        }
    }

    /**
     * Fallback parser. The output order is an optional billId item, then one item per usable
     * attach entry, then one final item that is always added with the top-level fields. For
     * example, {"billId":"B1","attach":[{"name":"a","value":"1"}]} yields three items.
     */
    public static List<ChatMessage> parse(JSONObject json) throws Exception {
        List<ChatMessage> chatMsgs = new ArrayList<ChatMessage>();

        String billId = BaseResponse2.optString(json, "billId");
        if (!TextUtils.isEmpty(billId)) {
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.type = "billId";
            chatMsg.name = "billId";
            chatMsg.value = billId;
            chatMsgs.add(chatMsg);
        }

        // The has/isNull guard avoids getJSONArray throwing on a missing or null key; a non-array
        // value still throws, and parseMessageAttach then returns an empty list.
        if (json.has("attach") && !json.isNull("attach")) {
            JSONArray jsonArray = json.getJSONArray("attach");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String name = BaseResponse2.optString(item, "name");
                String value = BaseResponse2.optString(item, "value");
                String appid = BaseResponse2.optString(item, "appid");
                // An entry whose name and value are both blank is skipped, even if it has an
                // appid.
                if (StringUtil.isBlank(name) && StringUtil.isBlank(value)) {
                    continue;
                }
                ChatMessage chatMsg = new ChatMessage();
                chatMsg.type = "attach";
                chatMsg.name = name;
                chatMsg.value = value;
                chatMsg.appid = appid;
                chatMsgs.add(chatMsg);
            }
        }
        // json.optString yields an empty string and optInt yields 0 for missing keys, so this item
        // is added even when the object has none of these fields.
        ChatMessage chatMsg = new ChatMessage();
        chatMsg.webpageUrl = json.optString("webpageUrl");
        chatMsg.title = json.optString("title");
        chatMsg.content = json.optString("content");
        chatMsg.type = json.optString("type");
        chatMsg.name = json.optString("name");
        chatMsg.file_id = json.optString("file_id");
        chatMsg.effectiveDuration = json.optInt("effectiveDuration");
        chatMsg.msgType = json.optInt("msgType");
        chatMsgs.add(chatMsg);
        return chatMsgs;
    }

    /**
     * @param extAttach
     * @return
     * @description:解析消息数据
     */
    public static List<ChatMessage> parseMessageAttach(String extAttach, ChatMessage2 message) {
        // Empty or null text gives an empty list, not null.
        List<ChatMessage> chatMsgs = new ArrayList<ChatMessage>();
        if (TextUtils.isEmpty(extAttach)) {
            return chatMsgs;
        }
        try {
            JSONObject json = new JSONObject(extAttach);
            // Any exception from JSON parsing or from a chosen parser lands in the catch below,
            // and the caller gets the still-empty list rather than partial results.
            if (message.msgType == 6)
                return parseNews(json);
            else if (message.msgType == 7)
                return parseShare(json);
            else if (message.msgType == 2)
                return parseText(json);
            else if (message.msgType == 4)
                return parseText(json);
            else if (message.msgType == 10 || message.msgType == 8)
                return parseShareFile(json, message);
            else if (message.msgType == 16)
                return parseMergeMsg(json);
            else return parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatMsgs;
    }


    /**
     * @param json
     * @return
     * @throws Exception
     * @description:解析文字消息
     */
    public static List<ChatMessage> parseText(JSONObject json) throws Exception {
        // Builds exactly one item. appId goes into type, appName into name, and clientTime into
        // dateTime.
        List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        ChatMessage chatMessage = new ChatMessage();
        String appId = BaseResponse2.optString(json, "appId");
        String appName = BaseResponse2.optString(json, "appName");
        String webpageUrl = BaseResponse2.optString(json, "webpageUrl");
        String value = BaseResponse2.optString(json, "effectiveDuration");
        // Falls back to size when effectiveDuration is blank; with {"size":"12"} and no
        // effectiveDuration, value becomes "12".
        if (StringUtil.isBlank(value)) {
            value = BaseResponse2.optString(json, "size");
        }
        String clientTime = BaseResponse2.optString(json, "clientTime");
        chatMessage.type = appId;
        chatMessage.name = appName;
        chatMessage.webpageUrl = webpageUrl;
        chatMessage.value = value;
        chatMessage.dateTime = clientTime;
        makeAsynImageSupport(chatMessage);
        chatMessage.replyMsgId = json.optString("replyMsgId");
        chatMessage.replySummary = json.optString("replySummary");
        chatMessage.replyPersonName = json.optString("replyPersonName");
        chatMessageList.add(chatMessage);

        return chatMessageList;
    }


    /**
     * @param json
     * @return
     * @throws Exception
     * @description:解析文件消息数据
     */
    public static List<ChatMessage> parseShareFile(JSONObject json, ChatMessage2 message) throws Exception {
        // Builds one item and maps the keys as name→name, ext→type, size→value, skey→title and
        // file_id→picUrl.
        List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        ChatMessage chatMessage = new ChatMessage();

        String fileName = BaseResponse2.optString(json, "name");
        String fileExt = BaseResponse2.optString(json, "ext");
        String value = BaseResponse2.optString(json, "size");
        String skey = BaseResponse2.optString(json, "skey");
        String file_id = BaseResponse2.optString(json, "file_id");
        String videoThumbnail = BaseResponse2.optString(json, "videoThumbnail");
        int videoTimeLength = BaseResponse2.optInt(json, "videoTimeLength");
        // Unlike the other fields, fileId stays null rather than empty when the key is absent or
        // empty.
        String fileId = null;
        if (!TextUtils.isEmpty(BaseResponse2.optString(json, "fileId"))) {
            fileId = BaseResponse2.optString(json, "fileId");
        }
        String mtime = BaseResponse2.optString(json, "mtime");
        String emojiType = BaseResponse2.optString(json, "emojiType");
        boolean encrypted = BaseResponse2.optBoolean(json, "isEncrypted");

        chatMessage.name = fileName;
        chatMessage.type = fileExt;//后缀名
        chatMessage.value = value;//文件大小
        chatMessage.title = skey;
        chatMessage.picUrl = file_id;
        chatMessage.vediothumbnail = videoThumbnail;
        chatMessage.vedioTimeLength = videoTimeLength;

        // Side effect on the caller's message: a gif extension marks it with isGif = 1.
        if ("gif".equals(chatMessage.type)) {
            message.isGif = 1;
        }
        chatMessage.fileId = fileId;
        chatMessage.dateTime = mtime;
        chatMessage.emojiType = emojiType;
        chatMessage.isEncrypted = encrypted;
        // Every msgType except 20 is rewritten to 8; reached through parseMessageAttach the type
        // is 8 or 10, so a 10 becomes 8.
        if (message.msgType != 20) {
            message.msgType = 8;
        }
        chatMessage.webpageUrl = "1";
        chatMessageList.add(chatMessage);

        return chatMessageList;
    }


    /**
     * @param json
     * @return
     * @throws Exception
     * @description:解析分享类消息
     */
    public static List<ChatMessage> parseShare(JSONObject json) throws Exception {
        // Builds one item; thumbUrl goes into picUrl, so the image fields are filled from the
        // thumbnail.
        List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        ChatMessage chatMessage = new ChatMessage();

        String appId = BaseResponse2.optString(json, "appId");
        String appName = BaseResponse2.optString(json, "appName");
        String ttile = BaseResponse2.optString(json, "title");
        String value = BaseResponse2.optString(json, "content");
        String picUrl = BaseResponse2.optString(json, "thumbUrl");
        String webpageUrl = BaseResponse2.optString(json, "webpageUrl");
        String appid = BaseResponse2.optString(json, "appid");
        String lightAppId = BaseResponse2.optString(json, "lightAppId");

        chatMessage.type = appId;
        chatMessage.name = appName;
        chatMessage.title = ttile;
        chatMessage.value = value;
        chatMessage.picUrl = picUrl;
        chatMessage.webpageUrl = webpageUrl;
        chatMessage.appid = appid;
        // A non-blank lightAppId overrides the appid read just above.
        if (!StringUtil.isBlank(lightAppId)) {
            chatMessage.appid = lightAppId;
        }
        makeAsynImageSupport(chatMessage);
        chatMessageList.add(chatMessage);
        return chatMessageList;
    }

    /**
     * @param json
     * @return
     * @throws Exception
     * @description:新闻消息类
     */
    public static List<ChatMessage> parseNews(JSONObject json) throws Exception {
        // Without a list array the result is empty. The top-level model string is copied into type
        // of every item.
        List<ChatMessage> chatMsgs = new ArrayList<ChatMessage>();
        if (json.has("list") && !json.isNull("list")) {
            String model = BaseResponse2.optString(json, "model");
            JSONArray jsonArray = json.getJSONArray("list");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String title = BaseResponse2.optString(item, "title");
                String dateTime = BaseResponse2.optString(item, "date");
                String text = BaseResponse2.optString(item, "text");
                String url = BaseResponse2.optString(item, "url");
                String path = BaseResponse2.optString(item, "name");
                String appid = BaseResponse2.optString(item, "appid");

                // Items with both text and url blank are dropped, so the output can be shorter
                // than the JSON list.
                if (StringUtil.isBlank(text) && StringUtil.isBlank(url)) {
                    continue;
                }
                ChatMessage chatMsg = new ChatMessage();

                chatMsg.type = model;
                chatMsg.name = text;
                chatMsg.value = url;
                // The item's name key is stored as picUrl and later feeds the image fields.
                chatMsg.picUrl = path;
                chatMsg.title = title;
                chatMsg.dateTime = dateTime;
                chatMsg.appid = appid;

                chatMsg.todoNotify = json.optBoolean("todoNotify", false);

                makeAsynImageSupport(chatMsg);

                // Buttons are read only for the app model "4" with a non-empty button array;
                // otherwise buttons stays null, so callers must check for null. An exception from
                // MessageButton.parse ends the whole parse.
                if (model != null && model.equals(MSGMODEL_FOR_APP)) {
                    // list 下面的button
                    JSONArray jsonBtns = BaseResponse2.optJsonArray(item, "button");
                    if (jsonBtns != null && jsonBtns.length() > 0) {
                        List<MessageButton> btns = new ArrayList<MessageButton>(jsonBtns.length());
                        for (int k = 0; k < jsonBtns.length(); k++) {
                            btns.add(MessageButton.parse(jsonBtns.getJSONObject(k)));
                        }
                        chatMsg.buttons = btns;
                    }
                }
                chatMsgs.add(chatMsg);
            }
        }
        return chatMsgs;
    }


    /**
     * @param json
     * @return
     * @description:解析表情类型
     */
    public static String parseEmojiType(String json) {
        // Null input gives null, while malformed JSON or a missing key gives an empty string, so
        // callers see two different "no type" values.
        if (json == null) {
            return null;
        }
        String typeStr = "";
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj != null) {
                typeStr = jsonObj.optString("emojiType", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeStr;
    }


    /**
     * @return
     * @description:解析合并转发消息
     */
    public static List<ChatMessage> parseMergeMsg(JSONObject json) throws Exception {
        // Builds one item holding mergeId, title and content; the other fields stay unset.
        List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        ChatMessage chatMessage = new ChatMessage();

        String fileName = BaseResponse2.optString(json, "mergeId");
        String skey = BaseResponse2.optString(json, "title");
        String chatHistory = BaseResponse2.optString(json, "content");

        chatMessage.mergeId = fileName;
        chatMessage.title = skey;
        chatMessage.content = chatHistory;
        chatMessageList.add(chatMessage);
        return chatMessageList;
    }

    /**
     * Case-insensitive, and false when emojiType is null.
     */
    public boolean isOriginalEmoji() {
        return "original".equalsIgnoreCase(emojiType);
    }

    @Override
    public String toString() {
        return "type:" + type + " name:" + name + " value:" + value;
    }
}
