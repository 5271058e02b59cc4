/*
 * Parses a page of chat messages: each parsed message goes into messages, while a favorite message
 * and recall messages are picked out on the way; recall messages also update the message cache and
 * go out on the bus as one ItemsResult.
 */
package com.dornemex.eas.eclite.message;

import android.text.TextUtils;

import com.melvenix.android.model2.ItemsResult;
import com.melvenix.android.util.BusProvider;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListResponse extends BaseResponse2
{

	private String groupId;
	private int count;
	private boolean more;
	public List<ChatMessage2> messages = new LinkedList<ChatMessage2>();
	public List<ChatMessage2> cancelMsgs = new LinkedList<ChatMessage2>();
	public ChatMessage2 favoriteMsg = null;

	@Override
	protected void parseData(JSONObject data) throws Exception
	{
		// "data" is required here and throws if absent; only "list" is optional, and without it
		// both lists stay empty.
		data = data.getJSONObject("data");
		count = optInt(data, "count");
		groupId = optString(data, "groupId");
		more = optBoolean(data, "more");

		if (data.has("list"))
		{
			JSONArray list = data.getJSONArray("list");

			for (int i = 0; i < list.length(); i++)
			{
				ChatMessage2 msg = ChatMessage2.parse(list.getJSONObject(i));

				// When several favorite messages occur, the last one in the list is kept.
				if (msg.msgType == 9 && msg.ifFavoriteMsg())
				{
					favoriteMsg = msg;
				}
				if (msg.msgType == 4)
                {
				    msg.status = 1;
                }
				// Every type-13 message goes through deleteCancelMsg, but only those with a
				// non-empty sourceMsgId join cancelMsgs; all of them still land in messages.
				if(msg.msgType == 13){
					if (!TextUtils.isEmpty(msg.sourceMsgId))
					{
						cancelMsgs.add(msg);
					}
					MsgCacheItem.deleteCancelMsg(msg);
				}
				messages.add(msg);
			}
			// One ItemsResult with the whole cancelMsgs list is posted after the loop, and only
			// when that list is non-empty.
			if(cancelMsgs.size()>0){
				BusProvider.post(new ItemsResult(true ,cancelMsgs));
			}
		}
	}

	public boolean isMore()
	{
		return more;
	}

	public List<ChatMessage2> getMessages()
	{
		return messages;
	}

	public int getCount()
	{
		return count;
	}

	public String getGroupId()
	{
		return groupId;
	}

}
