/*
 * Represents one chat message parsed from a server JSON object. Both parse overloads read the
 * top-level fields and derive the to-do tracking item from sourceMsgId. They then read the nested
 * "param" object for notification, reply, location and background data and hand it to a
 * ChatMessage parser chosen by msgType, finishing with parseBg. The predicate methods decide
 * relay, share, mark and collect actions from msgType and the first parsed param entry. Equality
 * and hashing use msgId alone, so the same message parsed twice matches itself in sets and lists.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils3;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 消息封装
 * 
 */
public class ChatMessage2 implements Serializable {

	private static final long serialVersionUID = -8729135065071879174L;

	/**
	 * These are the values expected in notifyType, which parse reads from param's "notifyType".
	 */
	public static final int NOTIFY_TYPE_MENTION = 1;
	public static final int NOTIFY_TYPE_TASK = 2;
	public static final int NOTIFY_TYPE_APP = 3;

	/** 消息主键 */
	public String msgId = "";
	/** 消息所属群组id */
	public String groupId;
	/** 发送人id */
	public String fromUserId;
	/** 发送人显示名 */
	public String nickname;
	/** 发送时间 */
	public String sendTime = "";
	/** 文字 */
	public String content;
	/**
	 * Only the one-argument parse reads "score"; the other overload leaves it 0.
	 */
	public long score;
	/** "1"代表原图 */
	public String isOriginalPic = "";
	/** 原图（表情、图片）的本地缓存路径 */
	public String oriPath = "";
	/** 消息方向，0为显示在左边 */
	public int direction;
	/** 语音时长 */
	public int msgLen;
	/** 消息类型id */
	public int msgType;
	/** 待办状态 */
	public String todoStatus;
	/** 待办相关类型*/
	public TodoStatusItem mTodoStatusItem = new TodoStatusItem();
	/** 消息状态 */
	public int status;
	/** param对应的json串 */
	public String paramJson;
	/** 是否重要 */
	public boolean important = false;

	/** 轻应用用户相关 ——start */
	/** 轻应用跳转 notifyType 1 @消息，2 待办， 3 轻应用 */
	public int notifyType;
	/** 通知desc */
	public String notifyDesc;

	/** 通知记录已读状态 */
	public int notifyStatus = 1;
	/** 轻应用用户相关 ——end */

	/** 背景类型 */
	public String bgType = "0";
	/** 被回复消息id */
	public String replyMsgId;
	/** 被回复消息发送者 name */
	public String replyPersonName;
	/** 被回复消息摘要 */
	public String replySummary;

	/** 是否可以转给status */
	public boolean isCanShareFlag = false;
	/** 未读的用户个数 */
	public int unReadUserCount = 0;
	
	public boolean msgType_disk_file_share;

	
	/** 是否是图片消息 */
	public boolean isImg = false;
	/** 解析后的消息内容*/
	public List<ChatMessage> param;
	public int from_server;
	public int selectItem;
	public int isGif;
	
	public double latitude;// 地图纬度
	
	public double longitude;// 地图经度
	
	/**地理位置*/
	public String addressName = "";
	
	public ChatMessage2(){
		
	}

	/**
	 * Differs from the one-argument overload by setting groupId and not reading score. ifCanMark
	 * later uses groupId to look up the group.
	 */
	public static ChatMessage2 parse(JSONObject json,String groupId) throws Exception {
		ChatMessage2 msg = new ChatMessage2();
		msg.groupId = groupId;
		msg.msgId = BaseResponse2.optString(json, "msgId");
		msg.fromUserId =BaseResponse2.optString(json, "fromUserId");
		msg.nickname = BaseResponse2.optString(json, "nickname");
		msg.sendTime = BaseResponse2.optString(json, "sendTime");
		msg.content = BaseResponse2.optString(json, "content");
		msg.isOriginalPic = BaseResponse2.optString(json, "isOriginalPic");
		msg.msgLen = BaseResponse2.optInt(json, "msgLen");
		msg.msgType = BaseResponse2.optInt(json, "msgType");
		msg.todoStatus = BaseResponse2.optString(json, "todoStatus");
		// The single "status" value feeds both the to-do item's readStatus and this message's
		// status.
		msg.mTodoStatusItem.readStatus = BaseResponse2.optInt(json, "status");
		msg.mTodoStatusItem.todoStatus = BaseResponse2.optString(json, "todoStatus");
		msg.status = BaseResponse2.optInt(json, "status");
		msg.direction = BaseResponse2.optInt(json, "direction");
		msg.sourceMsgId = json.optString("sourceMsgId");
		// A non-blank sourceMsgId makes the to-do item count as coming from a public account and
		// tracks it under that id. Otherwise it is tracked under msgId with source "other". For
		// example, sourceMsgId "s1" gives the item msgId "s1" and msgFrom "pubacc".
		if (!StringUtil.isNullOrBlank(msg.sourceMsgId)) {
			msg.mTodoStatusItem.msgId = msg.sourceMsgId;
			msg.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_PUBACC;
		}else {
			msg.mTodoStatusItem.msgId = msg.msgId;
			msg.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_OTHER;
		}
		if (json.has("param")&&!json.isNull("param")) {

			// The raw param text is kept so parseBg can read bgType from it after the type
			// dispatch.
			msg.paramJson = json.optJSONObject("param").toString();
			// 通知
			msg.notifyDesc = json.optJSONObject("param").optString("notifyDesc");
			msg.notifyType = json.optJSONObject("param").optInt("notifyType");
			// notifyStatus is 1 when notifyDesc is blank and otherwise copies status. A
			// notification with status 0 therefore gets notifyStatus 0.
			msg.notifyStatus = StringUtil.isBlank(msg.notifyDesc) ? 1
					: msg.status;

			msg.important = json.optJSONObject("param").optBoolean("important", false);

			
			msg.replyMsgId = json.optJSONObject("param").optString("replyMsgId");
			msg.replySummary = json.optJSONObject("param").optString("replySummary"); 
			msg.replyPersonName = json.optJSONObject("param").optString("replyPersonName");
			
			// optDouble yields NaN when the key is absent, so a message without a location carries
			// NaN coordinates rather than 0.
			msg.latitude = json.optJSONObject("param").optDouble("latitude");
			msg.longitude = json.optJSONObject("param").optDouble("longitude");
			msg.addressName = json.optJSONObject("param").optString("addressName");
			
			// The value set here is overwritten by parseBg at the end, which reads the same key
			// from paramJson.
			if(json.optJSONObject("param").has("bgType") && !json.optJSONObject("param").isNull("bgType")){
				msg.bgType = json.optJSONObject("param").getString("bgType");
			}else{
				msg.bgType = "0";
			}
			
			// msgType picks the param parser. Type 6 goes to parseNews, 7 to parseShare, 2 and 4
			// to parseText, and 8, 10 and 20 to parseShareFile, which also receives msg. Any other
			// type goes to the generic parse. Without a "param" key, param stays null.
			if (msg.msgType == 6) {
				msg.param = ChatMessage.parseNews(json.getJSONObject("param"));
			} else if (msg.msgType == 7) {
				msg.param = ChatMessage.parseShare(json.getJSONObject("param"));
			} else if (msg.msgType == 2) {
				msg.param = ChatMessage.parseText(json.getJSONObject("param"));
			}else if (msg.msgType == 4) {
				msg.param = ChatMessage.parseText(json.getJSONObject("param"));
			 }else if (msg.msgType == 10||msg.msgType  == 8) {

		          msg.param = ChatMessage.parseShareFile(json.getJSONObject("param"),msg);
			}else if (msg.msgType == 20) {
			         msg.param = ChatMessage.parseShareFile(json.getJSONObject("param"),msg);
			}else {
				msg.param = ChatMessage.parse(json.getJSONObject("param"));
			}
				
		}
		//确定bg
		parseBg(msg);
		return msg;
	}

	/**
	 * Follows the same mapping as the two-argument overload, but it also reads score and leaves
	 * groupId null.
	 */
	public static ChatMessage2 parse(JSONObject json) throws Exception {
		ChatMessage2 msg = new ChatMessage2();
		msg.msgId = BaseResponse2.optString(json, "msgId");
		msg.fromUserId =BaseResponse2.optString(json, "fromUserId");
		msg.nickname = BaseResponse2.optString(json, "nickname");
		msg.sendTime = BaseResponse2.optString(json, "sendTime");
		msg.content = BaseResponse2.optString(json, "content");
		msg.score = BaseResponse2.optLong(json, "score");
		msg.isOriginalPic = BaseResponse2.optString(json, "isOriginalPic");
		msg.msgLen = BaseResponse2.optInt(json, "msgLen");
		msg.msgType = BaseResponse2.optInt(json, "msgType");
		msg.todoStatus = BaseResponse2.optString(json, "todoStatus");
		msg.mTodoStatusItem.todoStatus = BaseResponse2.optString(json, "todoStatus");
		msg.mTodoStatusItem.readStatus = BaseResponse2.optInt(json, "status");
		msg.status = BaseResponse2.optInt(json, "status");
		msg.direction = BaseResponse2.optInt(json, "direction");
		msg.sourceMsgId = json.optString("sourceMsgId");
		if (!StringUtil.isNullOrBlank(msg.sourceMsgId)) {
			msg.mTodoStatusItem.msgId = msg.sourceMsgId;
			msg.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_PUBACC;
		}else {
			msg.mTodoStatusItem.msgId = msg.msgId;
			msg.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_OTHER;
		}
		if (json.has("param")&&!json.isNull("param")) {

			msg.paramJson = json.optJSONObject("param").toString();
			//通知
			msg.notifyDesc = json.optJSONObject("param").optString("notifyDesc");
			msg.notifyType = json.optJSONObject("param").optInt("notifyType");
			msg.notifyStatus = StringUtil.isBlank(msg.notifyDesc) ? 1
					: msg.status;

			msg.important = json.optJSONObject("param").optBoolean("important", false);

			msg.replyMsgId = json.optJSONObject("param").optString("replyMsgId");
			msg.replySummary = json.optJSONObject("param").optString("replySummary");
			msg.replyPersonName = json.optJSONObject("param").optString("replyPersonName");
			
			
			msg.latitude = json.optJSONObject("param").optDouble("latitude");
			msg.longitude = json.optJSONObject("param").optDouble("longitude");
			msg.addressName = json.optJSONObject("param").optString("addressName");
			
			// Whatever this branch assigns, parseBg below overwrites bgType from paramJson.
			if(json.has("bgType") && json.isNull("bgType")){
				msg.bgType = json.getString("bgType");
			}else{
				msg.bgType = "0";
			}
			
			if (msg.msgType == 6) {
				msg.param = ChatMessage.parseNews(json.getJSONObject("param"));
			} else if (msg.msgType == 7) {
				msg.param = ChatMessage.parseShare(json.getJSONObject("param"));
			} else if (msg.msgType == 2) {
				msg.param = ChatMessage.parseText(json.getJSONObject("param"));
			}else if (msg.msgType == 4) {
				msg.param = ChatMessage.parseText(json.getJSONObject("param"));
			}else if (msg.msgType  == 10||msg.msgType  == 8) {
				msg.param = ChatMessage.parseShareFile(json.getJSONObject("param"),msg);
			}else 
					if (msg.msgType == 20) {
			         msg.param = ChatMessage.parseShareFile(json.getJSONObject("param"),msg);
				}else {
					msg.param = ChatMessage.parse(json.getJSONObject("param"));
				}
				
		}
		//确定bg
		parseBg(msg);
		return msg;
	}
	
	/**
	 * 根据paramJson的内容确定bg
	 * @param msg
	 */
	public static void parseBg(ChatMessage2 msg){
		// bgType is reset to "0" first and replaced only when param holds a non-null "bgType". A
		// paramJson that fails to parse is printed and leaves "0".
		msg.bgType = "0";
		if(msg.paramJson != null && msg.paramJson != ""){
			try {
				JSONObject json = new JSONObject(msg.paramJson);
				if(json.has("bgType") && !json.isNull("bgType")){
					msg.bgType = json.getString("bgType");
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}
	}
	
	/**
	 * 新闻栏目首条没有图片时，用群组头像补上
	 * @param msg ChatMessage2对象
	 * @param groupInfo GroupInfo对象
	 * @return ChatMessage2
	 */
	public static ChatMessage2 resetNewsImage(ChatMessage2 msg, GroupInfo groupInfo) {
		// A null msg, a null groupInfo, or a null or empty param list leaves the message
		// untouched. The same object is returned in every case.
		if (msg != null && groupInfo != null) {
			List<ChatMessage> lists = msg.param;
			if (lists != null && !lists.isEmpty()) {
				ChatMessage item = lists.get(0);
				if (item != null) {
					if (StringUtils3.isEmpty(item.imageUrl)) {
						item.imageUrl = ImageLoaderUtils.getAvatarUrl(groupInfo);
						msg.param.set(0, item);
					}
				}

			}
		}
		return msg;
	}

	/**
	 * 新闻栏目指定条目没有图片时，用群组头像补上
	 * @param msg ChatMessage2对象
	 * @param groupInfo GroupInfo对象
	 * @param position 条目位置
	 * @return ChatMessage2
	 */
	public static ChatMessage2 resetNewsImage(ChatMessage2 msg, GroupInfo groupInfo, final int position) {
		// position must lie inside the param list, otherwise List.get throws
		// IndexOutOfBoundsException.
		if (msg != null && groupInfo != null) {
			List<ChatMessage> lists = msg.param;
			if (lists != null && !lists.isEmpty()) {
				ChatMessage item = lists.get(position);
				if (item != null) {
					if (StringUtils3.isEmpty(item.imageUrl)) {
						item.imageUrl = ImageLoaderUtils.getAvatarUrl(groupInfo);
						msg.param.set(position, item);
					}
				}

			}
		}
		return msg;
	}
	public void setIsImg(boolean msgTypeImg){
		isImg = msgTypeImg;
	}
	
	public boolean isImg(){
		return isImg;
	}
	/**
	 * Only the assigned fields are taken; groupId, nickname, the reply fields and the notification
	 * fields keep their own values. sendTime is kept when the source's is blank. param is shared
	 * by reference, so changes to the list show in both messages.
	 */
	public void copy(ChatMessage2 msg){
		this.msgId = msg.msgId ;
		this.fromUserId = msg.fromUserId ;
		if(!StringUtil.isBlank(msg.sendTime)){
			this.sendTime = msg.sendTime;
		};
		this.msgLen = msg.msgLen;
		this.msgType = msg.msgType;
		this.content = msg.content;
		this.status = msg.status;
		this.direction = msg.direction ;
		this.important = msg.important;
		this.paramJson  =msg.paramJson;
		this.param = msg.param;
	}
	/**
	 * Two messages are equal when their msgId strings match, whatever their other fields hold,
	 * which agrees with hashCode below.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof ChatMessage2)) {
			return false;
		}

		ChatMessage2 temp = (ChatMessage2) o;
		if (msgId.equals(temp.msgId)) {
			return true;

		}
		return false;

	}

	@Override
	public int hashCode() {
		return msgId == null ? 0 : msgId.hashCode();
	}
	
	/**
	 * For reply messages this puts "回复@name：" in front of content, after first storing "**" in a
	 * null replyPersonName. For example, replyMsgId "m1", replyPersonName "A" and content "ok"
	 * give "回复@A：ok". A non-reply returns content unchanged.
	 */
	public String getMsgContentForShowing() {
		String shown = content;
		if (isReplyMsg()) {
			StringBuilder sb = new StringBuilder();
			if(replyPersonName == null){
				replyPersonName = "**";
			}
			if (replyPersonName != null) {
				sb.append("回复@").append(replyPersonName).append("：");
			}
			sb.append(content);
			shown = sb.toString();
		}
		return shown;
	}
	
	/**
	 * For reply messages this builds "name：summary" with newline characters removed from
	 * replySummary, so "A" with summary "x\ny" gives "A：xy". Non-reply messages return content.
	 */
	public String getMsgReplyForShowing() {
		String shown = content;
		if (isReplyMsg()) {
			StringBuilder sb = new StringBuilder();
			if (replyPersonName == null) {
				replyPersonName = "**";
			}
			if (replyPersonName != null) {
				sb.append(replyPersonName).append("：");
			}

			if (replySummary != null) {
				sb.append(replySummary.replaceAll("\\n", ""));
			}

			shown = sb.toString();
		}
		return shown;
	}
	
	public String getReplyHint() {
		return "回复@" + nickname;
	}
	
	public String getSendReplySummary(){
		String summary = content;
		return summary;
		
	}
	
	/**
	 * A message counts as a reply whenever replyMsgId is non-empty; parse fills that field from
	 * param's "replyMsgId".
	 */
	public boolean isReplyMsg() {
		return !TextUtils.isEmpty(replyMsgId);
	}
	
	/**
	 * 是否是自己发送的
	 *
	 */
	public boolean isSelf(){
		// Compares the current user's id with fromUserId.
		if(CurrentUser.get().id.equals(fromUserId)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 是否显示在左边
	 *
	 */
	public boolean isLeftShow() {
		if(direction == 0) return true;
		return false;
	}
	
	/**
	 * 判断是否原图
	 *
	 */
	public boolean isOriginal() {
		if ("1".equals(isOriginalPic)) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "msgId:"+msgId+" status:"+status;
	}
	
	/**
	 * Type 3 is never relayed, and type 10 is refused when its first param entry has emojiType
	 * "original". All other types are allowed.
	 */
	public boolean ifCanRelay(){
		if(msgType == 3){
			return false;
		}else if (msgType == 10){
			if (param!=null&&!param.isEmpty()&&"original".equals(param.get(0).emojiType)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Types 8, 10 and 5 qualify unless the first param entry has emojiType "original". A null or
	 * empty param still qualifies.
	 */
	public boolean ifOnlyShareToStatus() {
		if(msgType == 8 ||msgType == 10 || msgType == 5) {
			if (param == null || param.isEmpty() || !"original".equals(param.get(0).emojiType))
				return true;
		}
		return false;
	}
	
	/**
	 * Applies the same rule as ifOnlyShareToStatus, but to types 8, 10, 2 and 6.
	 */
	public boolean ifCanShare() {
		if(msgType == 8 ||msgType == 10 || msgType == 2 || msgType == 6) {
			if (param == null || param.isEmpty() || !"original".equals(param.get(0).emojiType))
				return true;
		}
		return false;
	}
	
	/**
	 * The group is looked up by groupId through GroupCacheItem, and a public-account group that is
	 * not stuck first refuses marking. Otherwise types 2, 7, 4, 6 and 8 can be marked, except a
	 * type 8 whose first param has emojiType "original".
	 */
	public boolean ifCanMark() {
		GroupInfo groupInfo = GroupCacheItem.loadGroup(groupId,null);
		if(groupInfo != null){
			if(!groupInfo.isStickFirst() && groupInfo.isPublicAccount()){
				return  false;
			}
		}
		if(msgType == 2 ||msgType == 7 || msgType == 4 || msgType == 8 || msgType == 6) {
			if(msgType == 8&& (param != null && !param.isEmpty() && "original".equals(param.get(0).emojiType)))
				return false;
			return true;
		}
		return false;
	}
	
	/**是否可以标记*/
	public boolean ifCanMark(GroupInfo groupInfo) {
		// Applies the same rule as ifCanMark(), using the passed group and loading it from the
		// cache only when it is null.
		if(groupInfo == null){
			groupInfo = GroupCacheItem.loadGroup(groupId,null);
		}
		if(groupInfo != null){
			if(!groupInfo.isStickFirst() && groupInfo.isPublicAccount()){
				return  false;
			}
		}
		if(msgType == 2 ||msgType == 7 || msgType == 4 || msgType == 8 || msgType == 6) {
			if(msgType == 8&& (param != null && !param.isEmpty() && "original".equals(param.get(0).emojiType)))
				return false;
			return true;
		}
		return false;
	}
	/**是否可以收藏文件*/
	public boolean ifFileCollection() {
		// Types 8, 4 and 20 qualify unless the first param entry has emojiType "original".
		if(msgType == 8 || msgType == 4|| msgType == 20) {
			if(param == null || param.isEmpty() ||!"original".equals(param.get(0).emojiType)){
				return true;
			}
		}
		return false;
	}
	/**是否是收藏的消息*/
	public boolean ifFavoriteMsg() {
		// Only a type 9 message whose first param entry has type "favorite" counts.
		if(msgType == 9){
			if (param != null && !param.isEmpty() &&"favorite".equals(param.get(0).type)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Both parse overloads set this from "sourceMsgId", and it decides the to-do item's id and
	 * source.
	 */
	public String sourceMsgId;
}
