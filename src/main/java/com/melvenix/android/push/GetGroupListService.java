/*
 * Worker that starts a group-list sync when a push reports a group update time that sorts after
 * the time cached for the current account. The cached time is passed to
 * GroupRemoteManager.syncGroupList, and intents without lastUpdateTime do nothing.
 */
package com.melvenix.android.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.service.GroupRemoteManager;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.emp.shell.prefs.ShellSession;

public class GetGroupListService extends IntentService {

	public GetGroupListService() {
		super("com.melvenix.android.push.GetGroupListService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String updateTime = intent.getStringExtra("lastUpdateTime");
			if (!TextUtils.isEmpty(updateTime)) {
				String lastFetchTime = Cache.getGroupLastFetchTime(ShellSession
						.getInstance().getAccountId());
				// compareResult is positive only when updateTime sorts after lastFetchTime, so
				// equal or older times are just logged.
				int compareResult = updateTime.compareTo(lastFetchTime);
				PushUtils.log("GetGroupListService onHandleIntent lastUpdateTime == "
						+ updateTime
						+ "时间比较("
						+ compareResult
						+ ")==="
						+ lastFetchTime);
				if (compareResult > 0) {
					GroupRemoteManager.getInstance().syncGroupList(
							lastFetchTime);
				}
			}
		}

	}

}
