package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取公共号列表
 * 
 */
public class PublicAccountListResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject data) throws Exception {

		JSONArray dataArr = data.getJSONArray("data");
		// The accounts are rewritten in one transaction, so a list that another thread loads
		// meanwhile reads them whole (the screen asks for them twice at once).
		StoreManager.getWritableDb().beginTransaction();
		try {
			// The cache is cleared only when at least one account arrives, so an empty reply keeps
			// the old entries.
			if (dataArr.length() > 0) {
				PublicAccountCacheItem.deleteAll();
			}
			for (int i = 0; i < dataArr.length(); i++) {
				DebugLog.error("PublicAccount", dataArr.getJSONObject(i) + "");
				PublicAccountCacheItem.insertOrUpdate(PersonDetail.parse(dataArr.getJSONObject(i)));
			}
			StoreManager.getWritableDb().setTransactionSuccessful();
		} finally {
			StoreManager.getWritableDb().endTransaction();
		}
	}

}
