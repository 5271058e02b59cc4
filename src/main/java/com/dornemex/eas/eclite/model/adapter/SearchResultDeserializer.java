/*
 * Gson deserializer for one chat search hit. It passes the "group" and "message" objects back to
 * the context as GroupInfo and ChatMessage2 and copies the "highlight" array into a list of
 * strings. For type 8 messages whose sender is in the Cache, it also attaches that PersonDetail
 * and renames the first shared item after the sender.
 */
package com.dornemex.eas.eclite.model.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melvenix.android.model.ChatSearchResult;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultDeserializer implements JsonDeserializer<ChatSearchResult>{

	@Override
	public ChatSearchResult deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		ChatSearchResult result = new ChatSearchResult();
		
		JsonObject obj = json.getAsJsonObject();
		if(JsonUtils.isValueNotNull(obj, "group")){
			result.group = context.deserialize(obj.get("group"), GroupInfo.class);
		}
		
		if(JsonUtils.isValueNotNull(obj, "message")){
			result.message = context.deserialize(obj.get("message"), ChatMessage2.class);
			// Only type 8 messages get the sender lookup, and only a found PersonDetail triggers
			// reparsing paramJson with ChatMessage.parseShareFile.
			if(result.message!=null&& result.message.msgType==8){
				PersonDetail p = Cache.getPersonDetail(result.message.fromUserId);
				if(p!=null){
					try{
						result.message.param = ChatMessage.parseShareFile(
								new JSONObject(result.message.paramJson),result.message);
						if(result.message.param!=null&& !result.message.param.isEmpty()){
							ChatMessage file = result.message.param.get(0);
							if(file!=null){
								// The first parsed item takes the sender's display name as its
								// title.
								file.title = p.name;
							}
						}
					}catch(Exception e){}
					result.person = p;
				}
			}
		}
		
		if(JsonUtils.isValueNotNull(obj, "highlight")){
			result.highlight = new ArrayList<String>();
			JsonArray array = obj.get("highlight").getAsJsonArray();
			// Each element is read with getAsString, so the array must hold primitive values.
			for(int j=0;j<array.size();j++)
				result.highlight.add(array.get(j).getAsString());
		}
		return result;
	}

}
