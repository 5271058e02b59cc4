/*
 * Builds a search request sent as a JSON body. Its server path is chosen from the search type
 * given to the constructor, and the body carries the keyword, page and count.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class ConversSearchRequest extends BaseRequest {
	public ConversSearchRequest(int type) {
		searchType = type;
		// Called after the assignment, so the switch below sees the requested type and not the
		// field's initial 4.
		initRequest();
	}

	private int searchType = 4;

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

	@Override
	public void initRequest() {
		setMode(2);
		switch (searchType) {
		case 4: // 文字搜索
			setTypeAndPath(1, "ecLite/convers/text/search.action");
			break;
		case 5: // 文档
			setTypeAndPath(1, "ecLite/convers/file/search.action");
			break;
		case 6:// 公共号

			setTypeAndPath(1, "ecLite/convers/pubacct/search.action");
			break;
		// Any type other than 4, 5 or 6 uses the text search path.
		default:
			setTypeAndPath(1, "ecLite/convers/text/search.action");
			break;
		}
	}

	public int page = 1;
	public int count = 10;
	public String keyword;

	@Override
	public boolean isJsonBody() {
		return true;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject holder = new JSONObject();
		// org.json drops a key whose value is null, so a null keyword sends no "word" field.
		// Example body: {"word":"abc","page":1,"count":10}.
		holder.put("word", keyword);
		holder.put("page", page);
		holder.put("count", count);

		return holder;
	}
}
