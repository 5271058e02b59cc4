/*
 * Each worker lives in a static field, built on first use by its getter and set to null by
 * destroy, so a later call builds and starts a fresh thread. Requests become WorkerMessage objects
 * whose entries the workers read back by key, and listeners are routed by type either to
 * GroupRemoteManager or to the send worker. The destroyed flag is checked only by
 * registerListener, unregisterListener and cancelSyncTasks; init clears it again.
 */
package com.dornemex.eas.eclite.service;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.ui.agvoice.Agora;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static entry point that packs requests into WorkerMessage commands and posts them to three worker
 * threads. The what code selects the branch each worker runs.
 */
public class MessageServiceHub {
	private static CacheWorker cacheWorker;
	private static SendWorker sendWorker;
	private static SyncWorker syncWorker;
	
	private static AtomicBoolean destroyed = new AtomicBoolean(false);

	/**
	 * A null flag is replaced with a false one, so it reads as not destroyed.
	 */
	private static boolean isDestroyed() {
		if (destroyed == null)
			destroyed = new AtomicBoolean(false);
		return destroyed.get();
	}

	/**
	 * Constructing a worker starts its thread, so the first call here also launches its background
	 * loop.
	 */
	private static CacheWorker getCacheWorker() {
		if (cacheWorker == null)
			cacheWorker = new CacheWorker();
		return cacheWorker;
	}
	
	private static SyncWorker getSyncWorker() {
		if (syncWorker == null)
			syncWorker = new SyncWorker();
		return syncWorker;
	}
	
	private static SendWorker getSendWorker() {
		if (sendWorker == null)
			sendWorker = new SendWorker();
		return sendWorker;
	}

	public static void setSyncInForeground(boolean inForeground) {
		getSyncWorker().setInForeground(inForeground);
	}

	public static void init() {
		if (destroyed == null)
			destroyed = new AtomicBoolean(false);
		else
			destroyed.set(false);
	}

	/**
	 * The flag is set before the workers go, so register and unregister calls made during teardown
	 * are ignored; each worker loses its listeners, is sent its stop message and is dropped.
	 */
	public static void destroy() {
		if (destroyed == null)
			destroyed = new AtomicBoolean(true);
		else
			destroyed.set(true);
		if (syncWorker != null) {
			syncWorker.clearListeners();
			syncWorker.shutdown();
			syncWorker = null;
		}
		if (cacheWorker != null) {
			cacheWorker.clearListeners();
			cacheWorker.shutdown();
			cacheWorker = null;
		}
		if (sendWorker != null) {
			sendWorker.clearListeners();
			sendWorker.shutdown();
			sendWorker = null;
		}
		GroupRemoteManager.getInstance().clearListeners();
	}

	public static void forwardToAppService(TaskType listener){
		GroupRemoteManager.getInstance().setHandler(listener);
	}
	
	public static void setActivePublicId(String publicId) {
		GroupRemoteManager.getInstance().switchGroup(publicId);
	}

	/**
	 * The check avoids building a new sync worker just to cancel; codes 3 and 8 are the queued
	 * member syncs from syncGroupUser and syncPublicGroup.
	 */
	public static void cancelSyncTasks() {
		if (!isDestroyed()) {
	       getSyncWorker().cancelMessages(3);
	       getSyncWorker().cancelMessages(8);
		}
	}

	public static void onLogout() {
		Agora.logout("");// 退出登录
		getSyncWorker().cancelMessages(1);
	}

	/**
	 * Cancelling code 1 first leaves at most one company poll queued; SyncWorker reschedules
	 * itself through here with 10000, so a call with 0 pulls the next poll forward.
	 */
	public static void requestCompanySwitch(int delayMillis) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 1;
		getSyncWorker().cancelMessages(1);
		getSyncWorker().postMessage(cmd, delayMillis);
	}

	/**
	 * Same replace-then-post rule as above, so repeated calls keep a single group-list sync
	 * queued.
	 */
	public static void syncByLastUpdate(String updateTime, int delay) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 2;
		cmd.putString("lastUpdateTime", updateTime);
		getSyncWorker().cancelMessages(2);
		getSyncWorker().postMessage(cmd, delay);
	}

	/**
	 * No cancellation here, so syncs for different groups can all stay queued.
	 */
	public static void syncGroupUser(String groupId, String userId, String updateTime, int delay) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 3;
		cmd.putString("groupId", groupId);
		cmd.putString("userId", userId);
		cmd.putString("lastUpdateTime", updateTime);
		getSyncWorker().postMessage(cmd, delay);
	}

	public static void cacheMessageList(String publicId, String groupId, String updateTime, List<ChatMessage2> list) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 5;
		cmd.putString("publicId", publicId);
		cmd.putString("groupId", groupId);
		cmd.putString("lastUpdateTime", updateTime);
		cmd.put("msg", list);
		getCacheWorker().postMessage(cmd, 0);
	}
	
	/**
	 * The empty publicId makes CacheWorker choose its group message store.
	 */
	public static void cacheGroupMessages(String groupId,String updateTime,List<ChatMessage2> list) {
		cacheMessageList("", groupId, updateTime, list);
	}

	public static void registerListener(ServiceListener listener) {
		if (isDestroyed()) return;
		// Listener types outside these two lists are ignored without error.
		switch (listener.getType()) {
		case 1:
		case 2:
		case 3:
		case 7:
		case 8:
		case 10:
		case 11:
			GroupRemoteManager.getInstance().addListener(listener);
			break;
		case 6:
			// the send worker keeps a single send-message listener
			getSendWorker().clearListeners();
			getSendWorker().addListener(listener);
			break;
		}
	}

	public static void unregisterListener(ServiceListener listener) {
		if (isDestroyed()) return;
		switch (listener.getType()) {
		case 1:
		case 2:
		case 3:
		case 7:
		case 8:
		case 10:
		case 11:
			GroupRemoteManager.getInstance().removeListener(listener);
			break;
		case 6:
			getSendWorker().removeListener(listener);
			break;
		}
	}

	public static void cachePublicGroups(String publicId, List<GroupInfo> groups) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 9;
		cmd.putString("publicId", publicId);
		cmd.put("groups", groups);
		getCacheWorker().postMessage(cmd, 0);
	}

	/**
	 * SendMessageCallback reads the item back under the SendMsg key.
	 */
	public static void sendChatMessage(MessageItem item) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 6;
		cmd.put("SendMsg", item);
		getSendWorker().postMessage(cmd, 0);
	}

	public static void syncPublicGroup(String groupId, String publicId, String updateTime, int delay) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 8;
		cmd.putString("groupId", groupId);
		cmd.putString("publicId", publicId);
		cmd.putString("lastUpdateTime", updateTime);
		getSyncWorker().postMessage(cmd, delay);
	}

	public static void syncPublicAccount(String publicId, String updateTime, int delay) {
		WorkerMessage cmd = new WorkerMessage();
		cmd.what = 7;
		cmd.putString("publicId", publicId);
		cmd.putString("lastUpdateTime", updateTime);
		getSyncWorker().postMessage(cmd, delay);
	}
}
