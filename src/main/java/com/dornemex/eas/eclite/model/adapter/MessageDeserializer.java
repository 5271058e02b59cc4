/*
 * Gson deserializer that turns a message JSON object into a ChatMessage2. It reads the sender,
 * time and content fields first. It keeps "param" both as raw JSON text and as separate notify,
 * importance, background and attachment fields. It then decides from msgType and the attachment
 * extension whether the message is an image.
 */
package com.dornemex.eas.eclite.model.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.lang.reflect.Type;

public class MessageDeserializer implements JsonDeserializer<ChatMessage2>{

	@Override
	public ChatMessage2 deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		ChatMessage2 msg = new ChatMessage2();
		JsonObject obj = json.getAsJsonObject();
		// msgId, fromUserId and sendTime are read with no presence check, so each must exist as a
		// key or get returns null and the next call throws; nickname, content, sourceMsgId and
		// fromClientId must exist too, though they may be JSON null.
		msg.msgId = obj.get("msgId").getAsString();
		msg.fromUserId = obj.get("fromUserId").getAsString();
		if(!obj.get("nickname").isJsonNull())
			msg.nickname = obj.get("nickname").getAsString();
		msg.sendTime = obj.get("sendTime").getAsString();
		// Null content becomes "", so callers always get a string here.
		if(!obj.get("content").isJsonNull())
			msg.content = obj.get("content").getAsString();
		else msg.content="";
		if(JsonUtils.isValueNotNull(obj, "msgLen"))
			msg.msgLen = obj.get("msgLen").getAsInt();
		if(JsonUtils.isValueNotNull(obj, "msgType"))
			msg.msgType = obj.get("msgType").getAsInt();
		if(JsonUtils.isValueNotNull(obj, "status")){
			msg.status = obj.get("status").getAsInt();
		}
		if(JsonUtils.isValueNotNull(obj, "direction"))
			msg.direction = obj.get("direction").getAsInt();
		if(!obj.get("sourceMsgId").isJsonNull())
			msg.sourceMsgId = obj.get("sourceMsgId").getAsString();
		if(!obj.get("fromClientId").isJsonNull()){
		}
		if(obj.has("param")&&!obj.get("param").isJsonNull()){
			// The raw param text goes to paramJson; SearchResultDeserializer reparses it with
			// org.json for type 8 messages.
			msg.paramJson = obj.get("param").toString();
			JsonObject param = obj.getAsJsonObject("param");
			if(param.has("notifyDesc"))
				msg.notifyDesc = param.get("notifyDesc").getAsString();
			if(param.has("notifyType"))
				msg.notifyType = param.get("notifyType").getAsInt();
			// Depends on status read above: a blank notifyDesc gives notifyStatus 1, otherwise it
			// copies status, so this must stay after the status read.
			msg.notifyStatus = StringUtil.isBlank(msg.notifyDesc)?1:msg.status;
			if(param.has("important"))
				msg.important = param.get("important").getAsBoolean();
			// bgType defaults to "0" when param lacks the key.
			if(param.has("bgType"))
			  msg.bgType=param.get("bgType").getAsString();
			else msg.bgType="0";
			// With an "ext" key, type 4 is always an image, while types 8 and 10 count as images
			// only when ImageUtils accepts the ext string as an image file; msgType must already
			// be read.
			if(param.has("ext")){
				if(msg.msgType==4){
					msg.setIsImg(true);
				}else if(msg.msgType==8||msg.msgType==10){
					if(ImageUtils.isImageFile(param.get("ext").getAsString()))
						msg.setIsImg(true);
				}
			}
		}
		return msg;
	}

}
