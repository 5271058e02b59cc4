/*
 * Models one chat message on its way out. Static factories build it from a received ChatMessage2,
 * a DocInfo, a Status or a news item, and put the type-specific data as a JSON string in param.
 * buildSendMessageItemParam adds mention, reply and traceless data to that JSON before sending.
 * changeToRec turns the item back into a ChatMessage2 for display. Local file paths ride in the
 * transient bundle: changeFromRecMessageItem writes voice and image cache paths there, and
 * changeToRec renames those files to paths keyed by the server msgId once a response exists.
 */
package com.dornemex.eas.eclite.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.dao.GroupDao;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条消息
 */
public class MessageItem implements Serializable {
    private static final long serialVersionUID = 2843821277598571968L;
    /**
     * Size limit for traceless input; this class does not use it.
     */
    public static final int TRACELESS_MAX_INPUT = 140;

    /**
     * Status codes copied into ChatMessage2.status: changeToRec sets STATUS_SENDING without a
     * server response and STATUS_READ with one.
     */
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_FAIL = 5;

    /**
     * Values of msgType; param's JSON layout depends on which type is set.
     */
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_TEXT_LINK = 5;
    public static final int TYPE_NEWS = 6;
    public static final int TYPE_SHARE= 7;
    public static final int TYPE_SHARE_FILE= 8;//新版分享文件
    public static final int TYPE_SHARE_IMAGE= 10;//老版图片分享
    public static final int TYPE_PASSWORD= 9;

    public static final int TYPE_REDPACKET = 13;
    public static final int TYPE_TRACELESS = 14;
    public static final int TYPE_ADDRESS_IMAGE = 11;
    public static final int TYPE_EVENT = 9;
    public static final int TYPE_CANCEL_MSG = 13;
    public static final int TYPE_MERGE_MSG = 16;

    public static final int TYPE_VIDEO = 20;

    /**
     * Not serialized with the object; holds in-memory data such as the "Voice", "SmallImg",
     * "BigImg" paths and the "isOriginImage" flag, so it is empty after deserialization.
     */
    public transient Bundle bundle ;//内存数据结构区

    /**
     * Placeholder texts loaded from app resources when the class is first loaded.
     */
    public static final String VOICE_NORMAL_CONTENT = AppUtils.getAppString(R.string.ext_274);
    public static final String IMAGE_NORMAL_CONTENT = AppUtils.getAppString(R.string.ext_275);
    public static final String FILE_NORMAL_CONTENT = AppUtils.getAppString(R.string.ext_276);
    public static final String FILE_SEC_NORMAL_CONTENT = AppUtils.getAppString(R.string.ext_277);

    public String msgId;
    public String groupId;
    public String toUserId;
    public String name;
    public String sendTime;

    public String content;
    /**
     * For file shares the factories set this to the file name's length, for example 5 for "a.pdf".
     */
    public int msgLen;	// 用来判断消息长度的
    public int msgType;
    public boolean traceless = false;
    public int isGif;
    public String publicId;
    public String param;//不同的消息类型，内存中数据结构各有不同。才用Bundle保存，而param只是用于序列化的地方
    public String oriPath = "";//表情(包括gif)的原图本地路径,图片的原图本地路径
    public boolean msgType_disk_file_share = false;// 群聊中是否为云盘文件分享消息
    /**
     * Ids of mentioned people; buildSendMessageItemParam appends to it and never clears it.
     */
    public List<String> notifyTo;
    public int notifyType;
    public boolean isFromPublic = false;

    public String replyMsgId;
    public String replyPersonName;
    public String replySummary;


    public int from_server;
    public String mergeName;

    /**
     * Mutates and returns the same item. It rewrites param to carry mention targets, reply data
     * and, for traceless messages, the real type and content. Call it once per item: a second
     * traceless pass would store the already replaced type and placeholder text as the real ones.
     * On JSONException the exception is printed and param keeps its old value, while fields
     * changed before the failure stay changed.
     */
    public static MessageItem buildSendMessageItemParam(MessageItem messageItem){
        try{
            JSONObject paramJson;
            // Existing param keys are kept and new ones are added on top.
            if(messageItem.param != null)
                paramJson = new JSONObject(messageItem.param);
            else{
                paramJson = new JSONObject();
            }
            if( !StringUtil.isBlank(messageItem.content) ){
                //@的人的名字
                List<String> atPersonNames = StringUtils3.extractAtMentions(messageItem.content);
                // A reply counts as a mention of the replied person, who is put first in the list.
                if(!TextUtils.isEmpty(messageItem.replyMsgId)){
                    //回复其他人的消息
                    if(atPersonNames==null){
                        atPersonNames = new ArrayList<>();
                        atPersonNames.add(messageItem.replyPersonName);
                    }else {
                        atPersonNames.add(0,messageItem.replyPersonName);
                    }
                }
                // Example: content "@Ann hi" in a group of three where Ann has id "u7" gives
                // notifyType 1 and notifyTo ["u7"].
                if( atPersonNames!=null && !atPersonNames.isEmpty() ){
                    //@人消息
                    messageItem.notifyType = 1;

                    //notifyType是全部还是部分参与人
                    if(atPersonNames.contains("ALL")){
                        //是全部参与人
                        paramJson.put("notifyType", messageItem.notifyType);
                        // "ALL" notifies everyone, so no ids are listed and the group is not
                        // loaded.
                        paramJson.put("notifyToAll", true);
                        paramJson.put("notifyTo", new JSONArray());
                    }else{
                        //获取群成员
                        List<PersonDetail> persons = GroupDao.loadPaticipant(messageItem.groupId);
                        if( persons!=null && !persons.isEmpty() ){
                            // Names are matched exactly against participant names; a name shared
                            // by two members adds both ids, and a repeated mention adds the id
                            // again.
                            for(String atPersonName: atPersonNames){
                                if(atPersonName!=null){
                                    for(PersonDetail pd : persons){
                                        if( pd!=null && atPersonName.equals( pd.name ) ){
                                            if( messageItem.notifyTo==null )
                                                messageItem.notifyTo = new ArrayList<>();

                                            messageItem.notifyTo.add(pd.id);
                                        }
                                    }
                                }
                            }
                        }
                        //判断有0个人和1个人
                        if( persons==null || persons.isEmpty() ){
                            //0个人，不做处理类似普通消息
                        }else if(persons.size() == 1){
                            //1个人
                            paramJson.put("notifyType", 0);
                            // In a one-member group no one else can be notified: notifyType is 0
                            // and putting null removes any notifyTo key. In an empty group nothing
                            // is written, though the item's notifyType is still 1.
                            if( messageItem.notifyTo!=null )
                            {
                                paramJson.put("notifyTo", null);
                            }
                        }else{
                            paramJson.put("notifyType", messageItem.notifyType);
                            if( messageItem.notifyTo!=null )
                            {
                                paramJson.put("notifyTo", new JSONArray(messageItem.notifyTo));
                            }
                        }
                    }
                }
            }
            // Reply messages carry the reply fields and drop notifyType from the JSON, even when a
            // mention set it; notifyTo is left in place.
            if(!TextUtils.isEmpty(messageItem.replyMsgId)){
                paramJson.put("replyMsgId",messageItem.replyMsgId);
                paramJson.put("replyPersonName",messageItem.replyPersonName);
                paramJson.put("replySummary",messageItem.replySummary);

                paramJson.remove("notifyType");
            }
            // The real type and text go into param, and the visible type and content become the
            // traceless type and a fixed placeholder.
            if (messageItem.traceless) {
                // 阅后即焚消息，保存真实信息
                paramJson.put("msgType", messageItem.msgType);
                paramJson.put("content", messageItem.content);
                messageItem.msgType = MessageItem.TYPE_TRACELESS;
                // 做统一替换
                messageItem.content = AppUtils
                        .getAppString(R.string.multexpression_item_traceless_f);
            }
            messageItem.param = paramJson.toString();
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return messageItem;
    }

    /**
     * Creates the bundle on first use; read this.bundle directly only where null must mean "never
     * filled".
     */
    public Bundle getBundle(){
       if(bundle == null)
           bundle = new Bundle();
        return bundle;
    }


    /**
     * Copies a received or stored message into a new item and returns null for null input. Voice
     * and image items get their expected cache paths in the bundle, derived from the original
     * msgId; changeToRec later renames these files.
     */
    public static MessageItem changeFromRecMessageItem(ChatMessage2 rec){
        if(rec==null) return null;
        MessageItem mi = new MessageItem();
        mi.msgId = rec.msgId;
        mi.msgType = rec.msgType;
        // 老版图片分享按新版文件分享处理
        if (mi.msgType == TYPE_SHARE_IMAGE) {
            // Old image shares are handled as new file shares from here on.
            mi.msgType = TYPE_SHARE_FILE;
        }
        mi.content = rec.content;
        mi.msgLen = rec.msgLen;
        mi.isGif = rec.isGif;
        mi.oriPath = rec.oriPath;  //oriPath字段只是个本地缓存路径
        mi.msgType_disk_file_share = rec.msgType_disk_file_share;

        if((mi.msgType==TYPE_VOICE)){
            //语音有自己缓存目录
            File voice = new File(MessageFileHelper.getFilePath(rec.msgId));
            mi.getBundle().putString("Voice", voice.getAbsolutePath());
        } else if (mi.msgType == TYPE_IMAGE || mi.msgType == TYPE_ADDRESS_IMAGE) {
            File img = new File(MessageFileHelper.getThumbPath(rec.msgId, PhotoSize.SMALL_SIZE.x, PhotoSize.SMALL_SIZE.y));
            mi.getBundle().putString("SmallImg", img.getAbsolutePath());

            File imgl = new File(MessageFileHelper.getThumbPath(rec.msgId, PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y));
            mi.getBundle().putString("BigImg", imgl.getAbsolutePath());
        }

        // A ready JSON param is used as is. Otherwise the first attachment is turned into
        // file-share JSON, and the item gets a fresh nanoTime msgId and a "[分享文件]:name" content.
        if(rec.paramJson != null){
            mi.param = rec.paramJson;
        }else{
            JSONObject paramJson = new JSONObject();
            if ( rec.param != null && !rec.param.isEmpty()) {
                try {
                    ChatMessage attachment = rec.param.get(0);
                    String name = attachment.name;
                    paramJson.put("name", name);
                    paramJson.put("ext", attachment.type);
                    paramJson.put("size", attachment.value);
                    paramJson.put("file_id", attachment.picUrl);
                    paramJson.put("mtime", attachment.dateTime);
                    paramJson.put("emojiType", attachment.emojiType);
                    // The fresh id replaces the one copied above, so the bundle paths still point
                    // at the received msgId.
                    mi.msgId = "" + System.nanoTime();
                    if (name != null) {
                        mi.msgLen = Integer.parseInt("" + name.length());
                    }
                    String contents = "[分享文件]:" + name;
                    mi.content = contents;
                    mi.param = paramJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mi;
    }

    /**
     * Wraps a document as a file-share message with an empty groupId and a nanoTime id. The size
     * is stored as a string; fromShareForFile reads it back with optLong, which turns a numeric
     * string into a long.
     */
    public static MessageItem fromFileForShare(DocInfo docInfo) {
        if (docInfo == null) {
            return null;
        }
        MessageItem mi = new MessageItem();
        JSONObject paramJson = new JSONObject();
        try {
            String name = docInfo.fileName;
            paramJson.put("name", name);
            paramJson.put("ext", docInfo.fileExt);
            paramJson.put("size", String.valueOf(docInfo.length));
            paramJson.put("file_id", docInfo.fileID);
            paramJson.put("mtime", (docInfo.uploadDate));

            mi.msgType = TYPE_SHARE_FILE;
            mi.msgId = "" + System.nanoTime();
            mi.groupId = "";
            if (name != null) {
                mi.msgLen = Integer.parseInt("" + name.length());
            }
            String contents = "[分享文件]:" + name;
            mi.content = contents;
            mi.param = paramJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mi;
    }

    /**
     * Builds a link-share message from the news entry at rec.selectItem, after resetNewsImage has
     * adjusted rec. When rec.param is null or empty, only content is set: msgType stays
     * TYPE_SYSTEM and msgId and param stay null.
     */
    public static MessageItem fromNewsForShare(String appName, ChatMessage2 rec, GroupInfo callback) {
        MessageItem mi = new MessageItem();
        JSONObject paramJson = new JSONObject();
        //校正
        rec = ChatMessage2.resetNewsImage(rec, callback);
        mi.content = rec.content;
        if (rec.param != null && !rec.param.isEmpty()) {
            try {
                // A text-link entry without a title uses the message content as its title.
                if (rec.msgType == TYPE_TEXT_LINK && StringUtil.isBlank(rec.param.get(rec.selectItem).title)) {
                    paramJson.put("title", rec.content);
                } else {
                    paramJson.put("title", rec.param.get(rec.selectItem).title);
                }
                paramJson.put("thumbData", rec.param.get(rec.selectItem).imageUrl);

                // 图文消息没有图时，使用默认的新闻图
                if ((rec.msgType == TYPE_TEXT_LINK || rec.msgType == TYPE_NEWS) &&
                        StringUtil.isBlank(rec.param.get(rec.selectItem).imageUrl)) {
                    paramJson.put("thumbUrl", ServerConfig.getDefaultPublicImageUrl());
                } else {
                    paramJson.put("thumbUrl", rec.param.get(rec.selectItem).imageUrl);
                }
                paramJson.put("appName", appName);
                paramJson.put("webpageUrl", rec.param.get(rec.selectItem).value);
                paramJson.put("content", rec.param.get(rec.selectItem).name);

                mi.msgType = TYPE_SHARE;
                String msgId = "" + System.nanoTime();
                mi.msgId = msgId;
                mi.param = paramJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mi;
    }
    /**
     * Same as the overload above, but it uses the given index and not rec.selectItem, and it sets
     * unreadMonitor to "1".
     */
    public static MessageItem fromNewsForShare(String appName, ChatMessage2 rec, GroupInfo callback, int selectIndex) {
        MessageItem mi = new MessageItem();
        JSONObject paramJson = new JSONObject();
        //校正
        rec = ChatMessage2.resetNewsImage(rec, callback, selectIndex);
        mi.content = rec.content;
        if (rec.param != null && !rec.param.isEmpty()) {
            try {
                if (rec.msgType == TYPE_TEXT_LINK && StringUtil.isBlank(rec.param.get(selectIndex).title)) {
                    paramJson.put("title", rec.content);
                } else {
                    paramJson.put("title", rec.param.get(selectIndex).title);
                }
                paramJson.put("thumbData", rec.param.get(selectIndex).imageUrl);

                // 图文消息没有图时，使用默认的新闻图
                if ((rec.msgType == TYPE_TEXT_LINK || rec.msgType == TYPE_NEWS) &&
                        StringUtil.isBlank(rec.param.get(selectIndex).imageUrl)) {
                    paramJson.put("thumbUrl", ServerConfig.getDefaultPublicImageUrl());
                } else {
                    paramJson.put("thumbUrl", rec.param.get(selectIndex).imageUrl);
                }
                paramJson.put("appName", appName);
                paramJson.put("webpageUrl", rec.param.get(selectIndex).value);
                paramJson.put("content", rec.param.get(selectIndex).name);
                paramJson.put("unreadMonitor","1");

                mi.msgType = TYPE_SHARE;
                String msgId = "" + System.nanoTime();
                mi.msgId = msgId;
                mi.param = paramJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mi;
    }

    /**
     * Like changeFromRecMessageItem, but it fills no bundle paths. It copies groupId only when a
     * ready JSON param exists, and its attachment JSON also carries the video thumbnail and
     * duration.
     */
    public static MessageItem fromRecMsgForShare(ChatMessage2 rec) {
        if(rec==null) return null;
        MessageItem mi = new MessageItem();
        mi.msgType = rec.msgType;
        // 老版图片分享按新版文件分享处理
        if (mi.msgType == TYPE_SHARE_IMAGE) {
            mi.msgType = TYPE_SHARE_FILE;
        }
        mi.content = rec.content;
        mi.isGif = rec.isGif;
        mi.msgLen = rec.msgLen;
        mi.oriPath = rec.oriPath;
        mi.msgId = rec.msgId;
        if (rec.paramJson != null) {
            mi.groupId = rec.groupId;
            mi.param = rec.paramJson;
        } else {
            JSONObject paramJson = new JSONObject();
            if ( rec.param != null && !rec.param.isEmpty() ) {
                try {
                    ChatMessage attachment = rec.param.get(0);
                    String name = attachment.name;
                    paramJson.put("name", name);
                    paramJson.put("ext", attachment.type);
                    paramJson.put("size", attachment.value);
                    paramJson.put("file_id", attachment.picUrl);
                    paramJson.put("mtime", attachment.dateTime);
                    paramJson.put("emojiType", attachment.emojiType);
                    paramJson.put("videoThumbnail", attachment.vediothumbnail);
                    paramJson.put("videoTimeLength", attachment.vedioTimeLength);
                    mi.msgId = "" + System.nanoTime();
                    mi.groupId = "";
                    if (name != null) {
                        mi.msgLen = Integer.parseInt("" + name.length());
                    }
                    String contents = "[分享文件]:" + name;
                    mi.content = contents;
                    mi.param = paramJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mi;
    }

    /**
     * Reads file-share JSON back into a DocInfo and takes group and message ids from the send
     * response. The file id is read from "file_id", with "fileId" as a second choice. Any
     * exception is printed and the DocInfo is returned as filled so far, possibly with no fields
     * set.
     */
    public static DocInfo fromShareForFile(MessageItem shareMsg, MsgUnreadCountResponse response) {
        if (shareMsg == null || response == null) {
            return null;
        }
        DocInfo docInfo = new DocInfo();
        try {
            JSONObject jsonobject = new JSONObject(shareMsg.param);
            docInfo.fileID = jsonobject.optString("file_id");
            if (TextUtils.isEmpty(docInfo.fileID)) {
                docInfo.fileID = jsonobject.optString("fileId");
            }
            docInfo.fileExt = jsonobject.optString("ext");
            docInfo.fileName = jsonobject.optString("name");
            docInfo.length = jsonobject.optLong("size");
            docInfo.uploadDate = jsonobject.optString("mtime");
            docInfo.groupId = response.getGroupId();
            docInfo.messageId = response.getMsgId();
            docInfo.encrypted = jsonobject.optBoolean("isEncrypted");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return docInfo;
    }

    /**
     * Builds a link-share message for a status post, with a deep link that carries the status id
     * and unreadMonitor set to "1".
     */
    public static MessageItem fromStatusForShare(Status status) {
        MessageItem mi = new MessageItem();
        JSONObject paramJson = new JSONObject();

        String title = AppUtils.getAppString(R.string.invite_link_share_wb);
        String content = status.user.screenName + AppUtils.getAppString(R.string.weibo_clicl_to_view);
        try {
            paramJson.put("title", title);
            paramJson.put("thumbData", status.user.profileImageUrl);
            // A blank avatar URL, or the literal string "null", falls back to the server's photo
            // load path.
            if(StringUtil.isBlank(status.user.profileImageUrl) || status.user.profileImageUrl.equals("null"))
                paramJson.put("thumbUrl", ServerConfig.getHostUrl()+"/space/c/photo/load");
            else
                paramJson.put("thumbUrl", status.user.profileImageUrl);
            paramJson.put("appName", AppUtils.getAppString(R.string.publictimeline));
            paramJson.put("webpageUrl", "cloudhub://status?id="+status.id);
            paramJson.put("content", content);
            paramJson.put("unreadMonitor","1");

            mi.msgType = TYPE_SHARE;
            mi.msgId = "" + System.nanoTime();
            mi.content = title;
            mi.param = paramJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mi;
    }


    /**
     * Builds the image URL for a message. Unless bgType is "1", it requests the large thumbnail
     * size; with "1", width and height keep the attachment's defaults.
     */
    public static String getMsgImageUrl(ChatMessage2 msg){
        if(msg==null) return null;
        PhotoSize.ImageAttachment attachment = new PhotoSize.ImageAttachment();
        attachment.msgId = msg.msgId;
        attachment.isGif = msg.isGif;
        if (!"1".equalsIgnoreCase(msg.bgType)) {
            attachment.width = PhotoSize.LARGE_SIZE.x;
            attachment.height = PhotoSize.LARGE_SIZE.y;
        }
        String fileName = ImageUtils.buildImageUrl(attachment);
        return fileName;
    }


    /**
     * True only for traceless items whose param records TYPE_IMAGE as the real type, as written by
     * buildSendMessageItemParam. A null or unparsable param gives false.
     */
    public boolean isTracelessImage() {
        boolean isImageTraceless = false;
        if (traceless) {
            try {
                JSONObject paramJson = new JSONObject(param);
                int msgType = paramJson.optInt("msgType");
                if (msgType == MessageItem.TYPE_IMAGE) {
                    isImageTraceless = true;
                }
            } catch (Exception e) {
            }
        }
        return isImageTraceless;
    }
    /**
     * Converts this item into the ChatMessage2 shown as sent by the current user. A null response
     * means the server has not acknowledged it yet: the local msgId and STATUS_SENDING are kept,
     * and sendTime is empty. A response gives the server msgId, its sendTime and STATUS_READ.
     */
    public  ChatMessage2 changeToRec( MsgUnreadCountResponse  response){
        ChatMessage2 chat = new ChatMessage2();
        chat.content = this.content;
        chat.content = traceless ? AppUtils
                .getAppString(R.string.multexpression_item_traceless_f) : this.content;
        chat.fromUserId = CurrentUser.get().id;
        //服务器产生的msgId
        chat.msgId = response == null ? this.msgId : response.getMsgId();
        chat.msgType = this.msgType;
        chat.msgType = traceless ? MessageItem.TYPE_TRACELESS : this.msgType;
        chat.msgLen = this.msgLen;
        chat.sendTime = response == null ? "" : response.getSendTime();
        chat.status = response == null ? STATUS_SENDING : STATUS_READ;
        chat.direction = 1;
        chat.isGif = this.isGif;
        chat.paramJson = this.param;
        chat.oriPath = this.oriPath;
        chat.msgType_disk_file_share = this.msgType_disk_file_share;

        chat.replyMsgId = this.replyMsgId;
        chat.replyPersonName = this.replyPersonName;
        chat.replySummary = this.replySummary;

        // File, old image share and video messages get their param parsed into the attachment
        // list; parse errors are printed and param stays unset.
        if (this.msgType == MessageItem.TYPE_SHARE_IMAGE
                || this.msgType == MessageItem.TYPE_SHARE_FILE
                || this.msgType == MessageItem.TYPE_VIDEO) {
            try {
                JSONObject shareJson = new JSONObject(this.param);
                List<ChatMessage> content = ChatMessage.parseShareFile(shareJson, chat);
                chat.param = content;
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //可能文件上传失败
        if (response == null && chat.msgType == MessageItem.TYPE_TRACELESS && param == null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("msgType", this.msgType);
                jsonObj.put("content", this.content);
                chat.paramJson=jsonObj.toString();
            } catch (Exception e) {
            }
        }else if (chat.msgType == TYPE_ADDRESS_IMAGE) {
            try {
                JSONObject jsonobject = new JSONObject(param);
                chat.latitude = jsonobject.optDouble("latitude");
                chat.longitude = jsonobject.optDouble("longitude");
                chat.addressName = jsonobject.optString("addressName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With a server msgId, cached voice and image files are moved to paths built from that id,
        // so lookups by the new msgId find them. This needs the paths put in the bundle
        // beforehand, for example by changeFromRecMessageItem.
        if (response != null && this.bundle != null) {
            if (this.msgType == com.dornemex.eas.eclite.model.MessageItem.TYPE_VOICE) {
                String fileName = this.bundle.getString("Voice");

                if (!StringUtil.isBlank(fileName)) {
                    File voice = new File(fileName);
                    if (voice.exists()) {
                        voice.renameTo(new File(MessageFileHelper.getFilePath(chat.msgId)));
                    }
                }
            } else if (this.msgType == com.dornemex.eas.eclite.model.MessageItem.TYPE_IMAGE) {
                String small = this.bundle.getString("SmallImg");
                if (!StringUtil.isBlank(small)) {
                    File img = new File(small);
                    if (img.exists()) {
                        chat.oriPath = MessageFileHelper.getThumbPath(chat.msgId, PhotoSize.SMALL_SIZE.x, PhotoSize.SMALL_SIZE.y);
                        img.renameTo(new File(chat.oriPath));
                    }
                }
                String big = this.bundle.getString("BigImg");
                if (!StringUtil.isBlank(big)) {
                    File img = new File(big);
                    if (img.exists()) {
                        String filePath;
                        // An isOriginImage of 1 stores the big image under the (0, 0) size path
                        // used for originals and records "1" in isOriginalPic.
                        int isOriginImage = this.bundle.getInt("isOriginImage", 0);
                        if (isOriginImage == 1) {
                            //原图发送
                            filePath = MessageFileHelper.getThumbPath(chat.msgId, 0, 0);
                        } else {
                            filePath = MessageFileHelper.getThumbPath(chat.msgId,
                                    PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y);
                        }
                        chat.oriPath = filePath;
                        chat.isOriginalPic = String.valueOf(isOriginImage);
                        img.renameTo(new File(chat.oriPath));
                    }
                }
            }
        }
        // Runs last, after content, type and param are final.
        ChatMessage2.parseBg(chat);
        return chat;
    }

    /**
     * Clears only the addressing, content, length and type; ids, param, bundle, reply and mention
     * fields are kept.
     */
    public void reset(){
        groupId=null;
        toUserId=null;
        content=null;
        msgLen=0;
        msgType=TYPE_SYSTEM;
    }
}
