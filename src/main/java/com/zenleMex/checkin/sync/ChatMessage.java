/*
 * Holds one chat message and decides, from msgType and the JSON kept in paramJson, how it is shown
 * and what may be done with it. parse fills the fields from a server JSON object. transMsg then
 * calls parseParam and wraps the message in the subclass that matches its msgType. Checks such as
 * ifCanMark or isEmojiOriginal build a FileMessage, ImageMessage or NewsMultiMessage from this
 * message to read fields stored in paramJson. Static helpers test bits of a property integer and
 * split text into parts.
 */
package com.zenleMex.checkin.sync;

import android.text.TextUtils;

import com.zenleMex.checkin.message.AppCardMessage;
import com.zenleMex.checkin.message.AppLinkMessage;
import com.zenleMex.checkin.message.AttachMsg;
import com.zenleMex.checkin.message.CloudFileMsg;
import com.zenleMex.checkin.message.CopyMsg;
import com.zenleMex.checkin.message.FileMessage;
import com.zenleMex.checkin.message.ImageMessage;
import com.zenleMex.checkin.message.LegacyNewsMultiMessage;
import com.zenleMex.checkin.message.MergeMessage;
import com.zenleMex.checkin.message.NewsMultiMessage;
import com.zenleMex.checkin.message.PlainMsg;
import com.zenleMex.checkin.message.RedPacketMessage;
import com.zenleMex.checkin.message.ReplyMsg;
import com.zenleMex.checkin.message.TracelessMsg;
import com.zenleMex.checkin.message.WithdrawMessage;
import com.melvenix.android.push.PushUtils;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Serializable {

    private static final long serialVersionUID = -8729135065071879174L;

    public int msgType;

    public String msgId;

    public String groupId;

    public String fromUserId;

    public String nickname;

    /**
     * copy keeps this value whenever the source sendTime is blank.
     */
    public String sendTime = "";

    public String content;

    public int msgLen;

    public int status;

    public int direction;

    /**
     * Defaults to "0". parse sets it from the top-level JSON and parseBg sets it from paramJson.
     */
    public String bgType = "0";

    /**
     * Raw text of the message's "param" object. parseParam, parseBg and the wrapping subclasses
     * read from it.
     */
    public String paramJson;

    /**
     * Stays 1 unless parse finds a non-blank notifyDesc, in which case it takes the value of
     * status.
     */
    public int notifyStatus = 1;

    public boolean important = false;

    public int unReadUserCount = 0;

    public String replyMsgId;
    public String replySummary;
    public String replyPersonName;
    public String type; // favorite：收藏， withdrawMsg撤回
    public int isGif;
    public int ftype;
    public boolean isVideo;
    public int effectiveDuration;

    public int notifyType;

    public String notifyDesc;

    public static final int NOTIFY_TYPE_MENTION = 0x01;
    public static final int NOTIFY_TYPE_TASK = 0x02;
    public static final int NOTIFY_TYPE_APP = 0x03;

    /**
     * Set true by transMsg for types 0, 1, 5, 6 and 9.
     */
    public boolean isMiddle;

    public String clientMsgId;

    public String localPath;

    public String sourceMsgId;

    public static final String CLIENT_IOS = "10200";
    public static final String CLIENT_ANDROID = "10201";
    public static final String CLIENT_WEB = "10203";
    public static final String CLIENT_DESKTOP = "10204";
    public static final String CLIENT_WEIXIN = "10205";
    public String fromClientId;

    public boolean isImg = false;

    /**
     * parse fills this with sourceMsgId and "pubacc" when a source id is present, otherwise with
     * the message's own msgId and "other".
     */
    public TodoStatusItem mTodoStatusItem = new TodoStatusItem();


    /**
     * Splits content into parts of at most MSG_SINGLE_MAX_LEN characters when isNeedCutMsg says
     * so, and otherwise returns a single-element list.
     */
    public static List<String> getParksMsg(String content) {
        List<String> list = new ArrayList<String>();
        if (isNeedCutMsg(content)) {

            // This is a ceiling division. For a 1201-character text, 1201/500 = 2 plus 1 for the
            // remainder, giving 3 parts: [0,500), [500,1000) and [1000,1201).
            int len = content.length() / MSG_SINGLE_MAX_LEN + (content.length() % MSG_SINGLE_MAX_LEN > 0 ? 1 : 0);
            for (int index = 0; index < len; index++) {
                int end = (index + 1) * MSG_SINGLE_MAX_LEN;
                // The last part is clamped to the text length so substring stays in range.
                if ((index + 1) * MSG_SINGLE_MAX_LEN > content.length()) {
                    end = content.length();
                }
                String part = content.substring(index * MSG_SINGLE_MAX_LEN, end);
                list.add(part);
                PushUtils.log("getParksMsg == " + part);
            }
        } else {
            // isNeedCutMsg returns false for every input, so this branch runs and the list holds
            // the whole content as one element.
            list.add(content);
        }
        return list;
    }

    public int syncFlag = 1;

    public static final int MSG_SINGLE_MAX_LEN = 500;

    public static boolean isNeedCutMsg(String content) {
        return false;
    }

    /**
     * Bit 0 marks the message as read. For example, pro 5 (binary 101) is read, not notified by
     * message (bit 1), and notified by phone (bit 2).
     */
    public static boolean isHasRead(int pro) {
        return (pro & 1) == 1;
    }

    public static boolean isHasNotifyByMessage(int pro) {
        // Shifting right once tests bit 1: pro 2 gives true and pro 5 gives false.
        return (pro >> 1 & 1) == 1;
    }

    public static boolean isHasNotifyByPhone(int pro) {
        // Tests bit 2, so pro 4 or pro 5 gives true.
        return (pro >> 2 & 1) == 1;
    }

    /**
     * bgType is reset to "0" first, so it keeps that default when paramJson is empty, lacks a
     * non-null "bgType", or fails to parse.
     */
    public static void parseBg(ChatMessage2 chatMessage) {
        chatMessage.bgType = "0";
        if (TextUtils.isEmpty(chatMessage.paramJson))
            return;
        try {
            JSONObject js = new JSONObject(chatMessage.paramJson);
            if (js.has("bgType") && !js.isNull("bgType"))
                chatMessage.bgType = js.getString("bgType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The core fields go through BaseResponse2 helpers, while sourceMsgId and fromClientId use
     * optString, so an absent key does not throw.
     */
    public static ChatMessage parse(JSONObject jsonObject) throws Exception {
        ChatMessage cmsg = new ChatMessage();
        cmsg.msgId = BaseResponse2.getString(jsonObject, "msgId");
        cmsg.clientMsgId = BaseResponse2.getString(jsonObject, "clientMsgId");
        cmsg.fromUserId = BaseResponse2.getString(jsonObject, "fromUserId");
        cmsg.nickname = BaseResponse2.getString(jsonObject, "nickname");
        cmsg.sendTime = BaseResponse2.getString(jsonObject, "sendTime");
        cmsg.content = BaseResponse2.getString(jsonObject, "content");
        cmsg.msgLen = BaseResponse2.getInt(jsonObject, "msgLen");
        cmsg.msgType = BaseResponse2.getInt(jsonObject, "msgType");
        cmsg.status = BaseResponse2.getInt(jsonObject, "status");
        cmsg.direction = BaseResponse2.getInt(jsonObject, "direction");
        cmsg.sourceMsgId=jsonObject.optString("sourceMsgId");
        cmsg.fromClientId=jsonObject.optString("fromClientId");
        if (!StringUtil.isNullOrBlank(cmsg.sourceMsgId)) {//如果有关联消息的id
            cmsg.mTodoStatusItem.msgId = cmsg.sourceMsgId;
            cmsg.mTodoStatusItem.msgFrom = "pubacc";
        } else {
            cmsg.mTodoStatusItem.msgId = cmsg.msgId;
            cmsg.mTodoStatusItem.msgFrom = "other";
        }
        // Param-derived fields are read only when "param" is present and not null. Otherwise
        // paramJson stays null and notifyStatus keeps its default of 1.
        if (jsonObject.has("param") && !jsonObject.isNull("param")) {
            cmsg.paramJson = jsonObject.optJSONObject("param").toString();
            cmsg.notifyDesc = jsonObject.optJSONObject("param").optString("notifyDesc");
            cmsg.notifyType = jsonObject.optJSONObject("param").optInt("notifyType");
            // notifyStatus becomes 1 when notifyDesc is blank and otherwise copies status.
            cmsg.notifyStatus = StringUtil.isBlank(cmsg.notifyDesc) ? 1 : cmsg.status;
            cmsg.important = jsonObject.optJSONObject("param").optBoolean("important", false);
            cmsg.replyMsgId = jsonObject.optJSONObject("param").optString("replyMsgId");
            cmsg.replySummary = jsonObject.optJSONObject("param").optString("replySummary");

            cmsg.replyPersonName = jsonObject.optJSONObject("param").optString("replyPersonName");
            cmsg.type = jsonObject.optJSONObject("param").optString("type");
            // This bgType comes from the top-level object, not from param, and is read only inside
            // the param branch.
            if (jsonObject.has("bgType") && !jsonObject.isNull("bgType"))
                cmsg.bgType = jsonObject.getString("bgType");
            else
                cmsg.bgType = "0";
        }
        return cmsg;
    }

    /**
     * Returns null for null input. parseParam runs first so that cm.ftype holds the value from
     * paramJson for type 8 before wrapping.
     */
    public static ChatMessage transMsg(ChatMessage cm) {
        ChatMessage newMsg = null;
        if (cm == null) {
            newMsg = null;
        } else {
            cm.parseParam();
            switch (cm.msgType) {
                // Types 0 and 1 share the AppLinkMessage wrapper and are marked isMiddle.
                case 0:
                case 1: {
                    newMsg = new AppLinkMessage(cm);
                    newMsg.isMiddle = true;
                }
                break;
                case 2: {
                    newMsg = new ReplyMsg(cm);
                }
                break;
                case 3: {
                    newMsg = new PlainMsg(cm);
                }
                break;
                case 4://图片信息
                case 10:
                    newMsg = new ImageMessage(cm);
                    break;
                case 5:
                    newMsg = new AttachMsg(cm);
                    newMsg.isMiddle = true;
                    break;
                case 6: {
                    NewsMultiMessage m = new NewsMultiMessage(cm);
                    // The NewsMultiMessage's own isTypeNewsMutil decides whether it is rewrapped
                    // as a LegacyNewsMultiMessage.
                    newMsg = m.isTypeNewsMutil() ? new LegacyNewsMultiMessage(m) : m;
                    newMsg.isMiddle = true;
                }
                break;
                case 7:
                    newMsg = new AppCardMessage(cm);
                    break;
                case 8:
                case 15: {
                    FileMessage fileMessage = new FileMessage(cm);
                    // Files split by ftype: 1 or 2, or an image extension, become ImageMessage; 3
                    // becomes CloudFileMsg; 4 becomes PlainMsg; anything else stays a FileMessage.
                    if (fileMessage.ftype == 1 || fileMessage.ftype == 2 || ImageUtils.isImageFile(fileMessage.ext)) {
                        newMsg = new ImageMessage(fileMessage);
                    } else if (fileMessage.ftype == 3) {
                        newMsg = new CloudFileMsg(fileMessage);
                    } else if (fileMessage.ftype == 4) {
                        newMsg = new PlainMsg(fileMessage);
                    } else {
                        newMsg = fileMessage;
                    }
                }
                break;
                case 9: {
                    newMsg = new WithdrawMessage(cm);
                    newMsg.isMiddle = true;
                }
                break;
                case 13: {
                    newMsg = new RedPacketMessage(cm);
                }
                break;
                case 14: {
                    newMsg = new TracelessMsg(cm);
                }
                break;
                case 16: {
                    newMsg = new MergeMessage(cm);
                }
                break;
                default:
                    // Any type without a case, for example 11 or 12, becomes a CopyMsg whose
                    // msgType is forced to -1.
                    newMsg = new CopyMsg(cm);
                    newMsg.msgType = -1;
                    break;
            }
        }
        return newMsg;
    }

    public boolean isFileMsg() {
        // Types 4, 8 and 15 count as file messages.
        return msgType == 4 || msgType == 8
                || msgType == 15;
    }

    public static int resetUnReadStatus(int pro) {
        // Sets bit 0 so that isHasRead returns true: 4 becomes 5, and 5 stays 5.
        pro |= 1;
        return pro;
    }

    public boolean isLeftShow() {
        // direction 0 means the message is shown on the left, and ifMsgCanWithdraw refuses these.
        return 0 == this.direction;
    }

    public String getMsgContentForShowing() {
        // A reply gets the localized ext_466 prefix and the replied person's name before its
        // content.
        if (isReplyMsg()) {
            StringBuilder builder = new StringBuilder();
            if (replyPersonName == null) {
                // The "**" placeholder is written into the field itself, so later calls see it
                // too.
                replyPersonName = "**";
            }
            if (replyPersonName != null) {
                builder.append(AppUtils.getAppString(R.string.ext_466));
                builder.append(replyPersonName).append("：");
            }
            builder.append(content);
            return builder.toString();
        }
        return content;
    }

    public String getMsgReplyForShowing() {
        // For replies this returns the name and the summary with line breaks removed. Other
        // messages return content.
        if (isReplyMsg()) {
            StringBuilder builder = new StringBuilder();
            if (replyPersonName == null) {
                replyPersonName = "**";
            }
            if (replyPersonName != null)
                builder.append(replyPersonName).append("：");
            if (replySummary != null)
                builder.append(replySummary.replaceAll("\\n", ""));
            return builder.toString();
        }
        return content;
    }

    public String getMsgReplySummaruForHight() {
        // Returns null for messages that are not replies.
        if (isReplyMsg()) {
            return ("：(" + replySummary + ")//\n");
        }
        return null;
    }

    public boolean isReplyMsg() {
        // A message counts as a reply exactly when replyMsgId is not empty.
        return !TextUtils.isEmpty(replyMsgId);
    }

    /**
     * Only type 8 can give true. It is false for an original emoji that has paramJson and for
     * ftype 3.
     */
    public boolean ifFileCollection() {
        boolean flag = false;
        if (msgType == 8) {
            FileMessage fileMessage = new FileMessage(this);
            if (!TextUtils.isEmpty(fileMessage.paramJson)
                    && TextUtils.equals("original", fileMessage.emojiType)) {
                flag = false;
            } else if (fileMessage.ftype == 3) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public boolean isOriginalEmoji() {
        if (msgType == 8) {
            return TextUtils.equals("original", new FileMessage(this).emojiType);
        }
        return false;
    }

    public void setIsImg(boolean isImg) {
        this.isImg = isImg;
    }

    /**
     * Copies from a ChatMessage2. The switch has only a default case, so content is copied for
     * every type.
     */
    public void copy(ChatMessage2 msg) {
        msgId = msg.msgId;
        groupId = msg.groupId;
        fromUserId = msg.fromUserId;

        if (!StringUtil.isBlank(msg.sendTime))
            sendTime = msg.sendTime;
        msgLen = msg.msgLen;
        msgType = msg.msgType;
        switch (msgType) {
            default:
                content = msg.content;
                break;
        }
        status = msg.status;
        direction = msg.direction;
        important = msg.important;
        paramJson = msg.paramJson;
    }

    public boolean isImg() {
        return isImg;
    }

    /**
     * Sets ftype only for type 8 with non-empty paramJson. Unparsable JSON leaves ftype unchanged.
     */
    public void parseParam() {
        if (msgType == 8 && !TextUtils.isEmpty(paramJson)) {
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                ftype = jsonObject.optInt("ftype");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean ifCanMark() {
        // Types 2 and 7 can always be marked. Type 8 can be marked unless it is an original emoji
        // or has ftype 3.
        if (msgType == 2 || msgType == 7 || msgType == 8) {
            if (msgType == 8) {
                FileMessage fileMessage = new FileMessage(this);
                if (!TextUtils.equals("original", fileMessage.emojiType)
                        && fileMessage.ftype != 3) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 16 is relayable, and 3, 4 and 5 are not. Type 10 is refused for an original emoji and
     * type 15 when encrypted. Every other type is relayable.
     */
    public boolean ifCanRelay() {
        if (msgType == 16) {
            return true;
        }
        if (msgType == 3 || msgType == 4
                || msgType == 5) {
            return false;
        } else if (msgType == 10) {
            ImageMessage imageMessage = new ImageMessage(this);
            if (TextUtils.equals(imageMessage.emojiType, "original")) {
                return false;
            }
        } else if (msgType == 15) {
            FileMessage fileMessage = new FileMessage(this);
            if (fileMessage.isEncrypted) {
                return false;
            }
        }
        return true;
    }

    public boolean ifWithdrawMsg() {
        return msgType == 9 && TextUtils.equals("withdrawMsg", type);
    }

    /**
     * 判断当前消息是否可以转发到状态，图片或者文件到状态时，要判断，原图文件和网盘文件不可转发
     */
    public boolean ifCanShare() {
        boolean isPersonal = UserPrefs.isPersonalSpace();
        if (!isPersonal) {//如果是个人空间啊，则不能转发
            // Outside personal space, only types 10, 2 and 6 qualify. A FileMessage instance must
            // also be neither an original emoji nor ftype 3.
            if (msgType == 10 || msgType == 2
                    || msgType == 6) {
                if (this instanceof FileMessage) {
                    FileMessage fileMessage = new FileMessage(this);
                    if (!TextUtils.equals(fileMessage.emojiType, "original")
                            && fileMessage.ftype != 3) {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean ifOnlyShareToStatus() {
        // Requires non-personal space and type 8 or 10, with paramJson empty or not describing an
        // original emoji.
        return !UserPrefs.isPersonalSpace() && (msgType == 8 || msgType == 10)
                && (TextUtils.isEmpty(paramJson)
                || !TextUtils.equals(new FileMessage(this).emojiType, "original"));
    }

    public boolean isCanMerge(int mergeOperate) {
        // True only for mergeOperate 1 or 2; the message's own fields are not consulted.
        return mergeOperate == 1 || mergeOperate == 2;
    }

    public boolean isTypeNewsTodo(GroupInfo mGroupInfo) {
        boolean isTypeNewsTodo = false;
        if (6 == msgType) {
            NewsMultiMessage newsMulit = new NewsMultiMessage(this);
            // For type 6, true when the group's type is 8, or when the news is a to-do
            // notification whose model is not "4".
            if ((null != mGroupInfo && mGroupInfo.groupType == 8) ||
                    (newsMulit.todoNotify && !"4".equals(newsMulit.model))) {
                isTypeNewsTodo = true;
            } else {
                isTypeNewsTodo = false;
            }
        } else {
            isTypeNewsTodo = false;
        }
        return isTypeNewsTodo;
    }

    public boolean ifFavoriteMsg() {
        return msgType == 9 && TextUtils.equals("favorite", type);
    }

    public boolean isEmojiOriginal() {
        boolean emojiOriginal = false;
        if (msgType == 8) {
            FileMessage fileMessage = new FileMessage(this);
            emojiOriginal = TextUtils.equals(fileMessage.emojiType, "original");
        }
        return emojiOriginal;
    }

    public String getReplyHint() {
        return AppUtils.getAppString(R.string.ext_466) + nickname;
    }

    public String getSendReplySummary() {
        return content;
    }

    /**
     * Only messages not shown on the left can be withdrawn. With a limit of 2 minutes the window
     * is 2*60*1000 = 120000 ms. sendTime is parsed as "yyyy-MM-dd HH:mm:ss" in the default time
     * zone. Math.abs lets a time on either side of now count, and an unparsable time returns
     * false.
     */
    public boolean ifMsgCanWithdraw(int withdrawMsgTimeLimit) {
        if (isLeftShow()) {
            return false;
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d;
            try {
                d = df.parse(sendTime);
                long currentTime = System.currentTimeMillis();
                long diff = Math.abs(currentTime - d.getTime());
                return diff <= (withdrawMsgTimeLimit * 60 * 1000);
            } catch (ParseException e) {
            }
            return false;
        }
    }

    public boolean isCanMoveFile() {
        if (msgType == 8 || msgType == 15) {
            FileMessage fileMessage = new FileMessage(this);
            // Reads this message's ftype, which must be 0, and the file extension must not be an
            // image type.
            if (ftype == 0 && !ImageUtils.isImageFile(fileMessage.ext)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTypeNewsMutil(){
        boolean isTypeNewsMutil = false;
        if (6 == msgType) {
            NewsMultiMessage newsMulit = new NewsMultiMessage(this);
            // A type 6 message counts as multi-news only when its model is "3".
            if ("3".equals(newsMulit.model)) {
                isTypeNewsMutil = true;
            } else {
                isTypeNewsMutil = false;
            }
        }
        return isTypeNewsMutil;
    }

    @Override
    public String toString() {
        return "msgId:" + msgId + " status:" + status;
    }
}
