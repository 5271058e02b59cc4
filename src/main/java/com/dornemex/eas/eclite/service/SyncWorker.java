/*
 * Runs the server syncs that MessageServiceHub queues and reports each response to listeners
 * registered for the same code. Company polling (code 1) reschedules itself after every run and
 * calls the server only while the app is not idle. Group-list syncs (codes 2 and 11) and
 * public-account syncs (code 7) queue a follow-up message sync when currentGroupId appears in the
 * result. Message syncs (codes 3 and 8) pass results to the cache worker, and while inForeground
 * is set they repost themselves for the current group instead of calling the server.
 */
package com.dornemex.eas.eclite.service;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.ConversSyncResponse;
import com.dornemex.eas.eclite.message.ConversUnreadCountRequest;
import com.dornemex.eas.eclite.message.EnterpriseUnreadCountResponse;
import com.dornemex.eas.eclite.message.GroupListRequest;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.message.TimelineRecordRequest;
import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.message.conversation.PublicRecordTimelineRequest;
import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncWorker extends ServiceWorkerThread {

	/**
	 * Read once from the session in the constructor and used as the key for the stored fetch
	 * times.
	 */
	private String accountId = "";
	/**
	 * Refreshed by isIdleTimeout whenever an activity is visible.
	 */
	private long lastActiveTime = System.currentTimeMillis();
	public final static String TAG = SyncWorker.class.getSimpleName();
	// while set, syncs of the current group are postponed
	private AtomicBoolean inForeground = new AtomicBoolean(false);
	/**
	 * Compared with group ids to pick the group that gets follow-up and postponed syncs.
	 */
	private String currentGroupId = "";

	SyncWorker() {
		this.accountId = ShellSession.getInstance().getAccountId();
	}

	@Override
	void handleMessage(WorkerMessage m) {
		switch (m.what) {
		case 1: // 企业切换
			syncCompanyList(m);
			break;
		case 2: {// 同步群组
			syncGroupList(m);
		}
			break;
		case 3:{// 同步未读消息
			syncGroupMember(m);
		}
			break;
		case 7:// 公众号同步
			syncPublicAccountGroups(m);
			break;
		// Code 11 runs the same group-list sync as code 2, which notifies listeners of both codes.
		case 11:{
			syncGroupList(m);
		}
			break;
		case 8:{
			syncPublicGroupMember(m);
		}
			break;
		}
	}

	private void syncPublicGroupMember(WorkerMessage m) {
		String groupId = m.getString("groupId");
		String publicId = m.getString("publicId");
		String updateTime = m.getString("lastUpdateTime");
		// For the current group while inForeground is set, the message is requeued unchanged 100
		// ms later and retried until the flag clears.
		if(groupId != null && groupId.equals(currentGroupId) && inForeground.get()){
			postMessage(m,100);
		}else{
			PublicRecordTimelineRequest listGroup = new PublicRecordTimelineRequest();
			listGroup.setGroupId(groupId);
			listGroup.setPublicId(publicId);
			listGroup.setLastUpdateTime(updateTime);
			ConversSyncResponse resp = new ConversSyncResponse();
			HttpRemoter.send(listGroup, resp);
			// Messages are queued to the cache worker under the public id, with the response's
			// update time.
			MessageServiceHub.cacheMessageList(publicId,groupId,resp.getUpdateTime(),resp.getConversations());
			notifyListeners(8, resp);
		}
	}

	private void syncPublicAccountGroups(WorkerMessage m) {
		String publicId = m.getString("publicId");
		String updateTime = m.getString("lastUpdateTime");
		// Fully qualified because the imported GroupListRequest names a different class.
		com.dornemex.eas.eclite.message.conversation.GroupListRequest listGroup = new com.dornemex.eas.eclite.message.conversation.GroupListRequest();
		listGroup.setPublicId(publicId);
		listGroup.setLastUpdateTime(updateTime);
		ConversationListResponse resp = new ConversationListResponse();
		resp.setPublicId(publicId);
		HttpRemoter.send(listGroup, resp);
		MessageServiceHub.cachePublicGroups(publicId, resp.getGroups());
		// A blank update time leaves the stored fetch time unchanged.
		if (!StringUtil.isBlank(resp.getUpdateTime()))
			Cache.saveGroupFetchTime(publicId, resp.getUpdateTime());
		if (currentGroupId != null) {
			for (GroupInfo group : resp.getGroups()) {
				if (currentGroupId.equals(group.groupId)) {
					String updateLastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(group.groupId);
					// Delay 1 ms queues the message sync right after this one, using the group's
					// stored update time; only the first matching group is synced.
					MessageServiceHub.syncPublicGroup(group.groupId, publicId, updateLastUpdateTime, 1);
					break;
				}
			}
		}
		notifyListeners(7, resp);
	}

	private void syncGroupMember(WorkerMessage m) {
		
			String groupId = m.getString("groupId");
			String userId = m.getString("userId");
			String updateTime = m.getString("lastUpdateTime");
		if(groupId != null && groupId.equals(currentGroupId) && inForeground.get()){
			postMessage(m,100);
		}else{
			TimelineRecordRequest listGroup = new TimelineRecordRequest();
			listGroup.setGroupId(groupId);
			listGroup.setUserId(userId);
			listGroup.setLastUpdateTime(updateTime);
			ConversSyncResponse resp = new ConversSyncResponse();
			HttpRemoter.send(listGroup, resp);
			// The group id comes from the response, and cacheGroupMessages stores it without a
			// public id.
			MessageServiceHub.cacheGroupMessages(resp.getGroupId(),resp.getUpdateTime(),resp.getConversations());
			notifyListeners(3, resp);
		}

	}

	private void syncGroupList(WorkerMessage m) {
		String updateTime = m.getString("lastUpdateTime");
		GroupListRequest listGroup = new GroupListRequest();
		listGroup.setLastUpdateTime(updateTime);
		GroupListResult resp = new GroupListResult();
		HttpRemoter.send(listGroup, resp);
		// Both codes are notified before the follow-up sync for the current group is queued.
		notifyListeners(2, resp);
		notifyListeners(11,resp);
		// 遍历群组
		if (currentGroupId != null) {
			for (GroupInfo group : resp.getGroups()) {
				if (currentGroupId.equals(group.groupId)) {
					String updateLastUpdateTime = Cache.getUpdateLastUpdateTime(group.groupId);
					MessageServiceHub.syncGroupUser(group.groupId, "", updateLastUpdateTime, 1);
					break;
				}
			}
		}
	}

	/**
	 * 每10s去查询数据
	 */
	private void syncCompanyList(WorkerMessage m) {
		EnterpriseUnreadCountResponse res = null;
		// Computed first; when idle, no request is made but the poll is still rescheduled below.
		boolean needSynchronize = !isIdleTimeout();
		String updateTime = Cache.getGroupLastFetchTime(accountId);
		String lastUpdateTime = Cache.getLastUpdateTime(accountId);
		if (needSynchronize) {
			try {
				// A saved company list, when present, supplies the normal persons' user ids;
				// otherwise an empty array is sent.
				String enterprises = ShellPreferences.getInstance().getStringOrEmpty("switch_company_list");
				List<OpenContactModel> normals = new ArrayList<OpenContactModel>();
				if (!StringUtil.isBlank(enterprises)) {
					ContactListResponse resp7 = ContactListResponse.parse(new JSONObject(enterprises));
					if (resp7 != null) {
						normals = resp7.getNormalPersons();
					}
				}
				JSONArray userIds = new JSONArray();
				for (OpenContactModel item : normals) {
					userIds.put(item.userId);
				}
				ConversUnreadCountRequest req = new ConversUnreadCountRequest();
				req.setUserIds(userIds);
				req.setUpdateTime(updateTime);
				req.setLastUpdateTime(lastUpdateTime);
				req.msgLastDelUpdateTime = ShellPreferences2.getInstance().getToDoDeleteUpdateTime();
				res = new EnterpriseUnreadCountResponse();
				HttpRemoter.send(req, res);
				// Acted on only when the current user's id has an entry in the unread map.
				if (!StringUtil.isNullOrBlank(CurrentUser.get().id) && res.getUnreadMap() != null
						&& res.getUnreadMap().containsKey(CurrentUser.get().id)) {
					// A true flag calls syncByLastUpdate with delay 0, which replaces any queued
					// group-list sync with an immediate one.
					if (res.getUnreadMap().get(CurrentUser.get().id).flag) {
						// 立即重新获取
						MessageServiceHub.syncByLastUpdate(updateTime, 0);// 获取群组列表
					}
					ActivityNavigator.refreshEnterpriseInfo(DeviceInfo.getAppContext(),
							res.getUnreadMap().get(CurrentUser.get().id).addressBookLastUpdateTime);
				}
			} catch (Exception ex) {
				// Any exception is only printed; if it came after res was created, listeners below
				// still get that response.
				ex.printStackTrace();
			}
			if (res != null)
				notifyListeners(1, res);
		}
		// Runs on every path, so polling continues after idle, failure or success;
		// requestCompanySwitch drops any duplicate first.
		MessageServiceHub.requestCompanySwitch(10000);
	}

	/**
	 * A visible activity resets the timer and reports not idle; otherwise idle means more than 10
	 * whole seconds since then, so 10999 ms gives 10 and false, while 11000 ms gives 11 and true.
	 */
	public boolean isIdleTimeout() {
		if (EContactApplication.isActivityVisible()) {
			lastActiveTime = System.currentTimeMillis();
			return false;
		}
		if ((System.currentTimeMillis() - lastActiveTime) / 1000 > 10) {
			return true;
		}
		return false;
	}
	public void setInForeground(boolean in){
		inForeground.set(in);
	}
}
