package com.dornemex.eas.eclite.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.announcement.Announcement;
import com.dornemex.eas.eclite.ui.announcement.Notice;

/**
 * 群公告列表，每条公告的字段与NoticeResponse中的单条公告相同。
 */
public class AnnouncementListResponse extends BaseResponse2 {

	public List<Announcement> announcements = new ArrayList<>();

	@Override
	protected void parseData(JSONObject root) throws Exception {
		JSONArray list = root.optJSONArray("data");
		if (list == null) {
			JSONObject data = root.optJSONObject("data");
			list = data == null ? null : optJsonArray(data, "list");
		}
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject dataObject = list.optJSONObject(i);
			if (dataObject == null) {
				continue;
			}
			Notice item = new Notice();
			item.setId(dataObject.optString("noticeId"));
			item.setCreator(dataObject.optString("creator"));
			item.setTitle(dataObject.optString("title"));
			item.setContent(dataObject.optString("content"));
			item.setCreateTime(dataObject.optLong("createTime"));
			announcements.add(item);
		}
	}
}
