/*
 * Runs the cache writes posted by MessageServiceHub: code 4 stores a group list and the people in
 * it, code 5 stores one conversation's messages, and code 9 stores a public account's groups and
 * their members inside one database transaction. Each branch times itself and logs the elapsed
 * milliseconds when it finishes.
 */
package com.dornemex.eas.eclite.service;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Cache writes run on this thread. Each case stops early once AppGlobals.isRunning is false.
 */
public class CacheWorker extends ServiceWorkerThread {

	@Override
	void handleMessage(WorkerMessage m) {
		switch (m.what) {
		case 4: { // 缓存群组列表
			long l = System.currentTimeMillis();
			List<GroupInfo> groups = (List<GroupInfo>) m.get("groups");
			// Lists of fewer than three groups are saved with true and no separate person batch,
			// while larger lists pass false and write deduplicated persons themselves; so 2 groups
			// take this path and 3 take the other.
			if (groups.size() < 3) {
				for (GroupInfo g : groups) {
					if (!AppGlobals.isRunning)
						return;
					for (PersonDetail p : g.paticipant) {
						// Only group type 1 stamps its participants with the group's last send
						// time.
						if (g.groupType == 1) {
							p.lastUseTime = g.lastMsgSendTime;
						}
					}
				}
				Cache.saveGroups(groups, true);
			} else {
				Map<String, PersonDetail> personMap = new HashMap<String, PersonDetail>();
				for (GroupInfo g : groups) {
					if (!AppGlobals.isRunning)
						return;
					for (PersonDetail p : g.paticipant) {
						// A type 1 entry always overwrites, so its stamped person wins over one
						// from another group type in either order; between two type 1 groups the
						// later one wins.
						if (g.groupType == 1) {
							p.lastUseTime = g.lastMsgSendTime;
							personMap.put(p.id, p);
						} else {
							if (!personMap.containsKey(p.id)) {
								personMap.put(p.id, p);
							}
						}
					}
				}
				// Order follows the HashMap, not the group list.
				List<PersonDetail> persons = new LinkedList<PersonDetail>(personMap.values());
				Cache.saveGroups(groups, false);
				PersonCacheItem.insertOrUpdate(persons);
			}
			DebugLog.info("EcLiteCache", "CACHE_GROUP_LIST use:" + (System.currentTimeMillis() - l));
		}
			break;
		case 5: {
			long l = System.currentTimeMillis();
			if (!AppGlobals.isRunning)
				return;
			List<ChatMessage2> list = (List<ChatMessage2>) m.get("msg");
			String publicId = m.getString("publicId");
			String groupId = m.getString("groupId");
			String updateTime = m.getString("lastUpdateTime");
			// A blank publicId, as sent by cacheGroupMessages, selects the plain group store;
			// otherwise the public account store is used.
			if (StringUtil.isBlank(publicId))
				Cache.saveMsgList(groupId, updateTime, list);
			else
				Cache.saveMsgs(publicId, groupId, updateTime, list);
			DebugLog.info("EcLiteCache", "CACHE_MESSAGE_LIST use:" + (System.currentTimeMillis() - l));
		}
			break;
		case 9: {
			long l = System.currentTimeMillis();
			if (!AppGlobals.isRunning)
				return;
			String publicId = m.getString("publicId");
			List<GroupInfo> groups = (List<GroupInfo>) m.get("groups");
			StoreManager.getInstance().getWritableDatabase().beginTransaction();
			try {
			Map<String, PersonDetail> personMap = new HashMap<String, PersonDetail>();
			for (GroupInfo g : groups) {
				// Returning here skips setTransactionSuccessful and the timing log, while the
				// finally block still ends the transaction.
				if (!AppGlobals.isRunning) {
					return;
				}
				PublicGroupCacheItem.insertOrUpdate(publicId, g, false);
				for (PersonDetail p : g.paticipant) {
					// Unlike code 4, the first copy of a person is kept and no last-use time is
					// set.
					if (!personMap.containsKey(p.id)) {
						personMap.put(p.id, p);
					}
				}
			}
			PersonCacheItem.insertOrUpdate(new LinkedList<PersonDetail>(personMap.values()));
			StoreManager.getInstance().getWritableDatabase().setTransactionSuccessful();
			} finally {
				StoreManager.getInstance().getWritableDatabase().endTransaction();
			}
			DebugLog.info("EcLiteCache", "CACHE_PUBLIC_ACCOUNT_GROUP_LIST use:" + (System.currentTimeMillis() - l));
		}
			break;
		}
	}
}
