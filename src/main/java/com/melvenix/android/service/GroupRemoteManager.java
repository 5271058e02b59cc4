package com.melvenix.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.ConversSyncResponse;
import com.dornemex.eas.eclite.message.GetPortalListResponse;
import com.dornemex.eas.eclite.message.GroupListRequest;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.message.QueryUserAppListRequest;
import com.dornemex.eas.eclite.message.TimelineRecordRequest;
import com.dornemex.eas.eclite.message.conversation.ConversationListResponse;
import com.dornemex.eas.eclite.message.conversation.PublicAccountsInfoRequest;
import com.dornemex.eas.eclite.message.conversation.PublicRecordTimelineRequest;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the group, public-group and enterprise syncs that pushes and screens ask for, one at a
 * time on its own thread, and hands each reply to the registered listeners of the matching type
 * on the main thread: 2 and 11 for the group list, 3 for a group's messages, 7 for a public
 * account's groups, 8 for a public group's messages.
 */
public class GroupRemoteManager {

    private static final String TAG = "GroupRemoteManager";
    // 同步失败后重试前等待的时间
    private static final long RETRY_DELAY = 3000;

    private static GroupRemoteManager instance;

    private final List<ServiceListener> listeners = new CopyOnWriteArrayList<ServiceListener>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 当前打开的会话（群组或公共号）
    private volatile String currentGroupId = "";
    private volatile boolean retryEnabled = true;

    private GroupRemoteManager() {
    }

    public static synchronized GroupRemoteManager getInstance() {
        if (instance == null) {
            instance = new GroupRemoteManager();
        }
        return instance;
    }

    /**
     * Removing first keeps each listener in the list at most once.
     */
    public void addListener(ServiceListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
    }

    public void removeListener(ServiceListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(String groupId) {
        switchGroup(groupId);
    }

    /**
     * Makes groupId the open conversation; null means none. Opening a conversation turns retries
     * back on.
     */
    public void switchGroup(String groupId) {
        currentGroupId = groupId == null ? "" : groupId;
        if (!StringUtil.isBlank(currentGroupId)) {
            retryEnabled = true;
        }
    }

    /**
     * While enabled, a group-list or message sync whose request fails is sent once more after
     * RETRY_DELAY.
     */
    public void setRetryEnabled(boolean enabled) {
        retryEnabled = enabled;
    }

    /**
     * The to-do tab changed what the to-do conversation shows, so the group list (and with it the
     * to-do group's counts) is fetched again from the last fetch time.
     */
    public void setHandler(TaskType taskType) {
        DebugLog.info(TAG, "todo tab: " + taskType);
        syncGroupList(Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId()));
    }

    public void syncGroupList(String lastUpdateTime) {
        loadGroupList(null, lastUpdateTime);
    }

    /**
     * Fetches the groups changed since lastUpdateTime for the enterprise eid (the current one when
     * blank). When the open conversation is among them, its messages are synced too.
     */
    public void loadGroupList(final String eid, final String lastUpdateTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GroupListResult resp = fetchGroupList(eid, lastUpdateTime, true);
                syncCurrentGroup(resp.getGroups());
            }
        });
    }

    /**
     * Pushed after the user left (or was removed from) groups: the group list is fetched from the
     * exit time kept in UserPrefs, and that time moves on to the reply's update time.
     */
    public void syncBanners() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GroupListResult resp = fetchGroupList(null, UserPrefs.getExitGroupsLastUpdateTime(), true);
                if (resp.isSuccessful() && !StringUtil.isBlank(resp.getUpdateTime())) {
                    UserPrefs.setExitGroupsLastUpdateTime(resp.getUpdateTime());
                }
            }
        });
    }

    public void syncPublicGroup(final String publicId, final String lastUpdateTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                com.dornemex.eas.eclite.message.conversation.GroupListRequest request =
                        new com.dornemex.eas.eclite.message.conversation.GroupListRequest();
                request.setPublicId(publicId);
                request.setLastUpdateTime(lastUpdateTime);
                ConversationListResponse resp = new ConversationListResponse();
                resp.setPublicId(publicId);
                if (!sendWithRetry(request, resp)) {
                    resp = new ConversationListResponse();
                    resp.setPublicId(publicId);
                    HttpRemoter.send(request, resp);
                }
                MessageServiceHub.cachePublicGroups(publicId, resp.getGroups());
                if (!StringUtil.isBlank(resp.getUpdateTime())) {
                    Cache.saveGroupFetchTime(publicId, resp.getUpdateTime());
                }
                notifyListeners(7, resp);
                for (GroupInfo group : resp.getGroups()) {
                    if (currentGroupId.equals(group.groupId)) {
                        syncPublicGroupMessages(group.groupId, publicId,
                                PublicGroupCacheItem.getUpdateLastUpdateTime(group.groupId));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Pushed when public accounts changed: their details (pubAcctIds, a JSON array of ids) are
     * fetched into the public account cache, and lastUpdateTime is kept as the public account
     * update time once that succeeds. The context is the caller's and is not kept.
     */
    public void syncCompanyList(final Context context, final String lastUpdateTime, final String pubAcctIds) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isBlank(pubAcctIds)) {
                    UserPrefs.setPublicAccountLastUpdateTime(lastUpdateTime);
                    return;
                }
                PublicAccountsInfoRequest request = new PublicAccountsInfoRequest();
                request.ids = pubAcctIds;
                PublicAccountsResponse resp = new PublicAccountsResponse();
                HttpRemoter.send(request, resp);
                if (resp.isSuccessful()) {
                    UserPrefs.setPublicAccountLastUpdateTime(lastUpdateTime);
                } else {
                    DebugLog.info(TAG, "public accounts sync failed: " + resp.getError());
                }
            }
        });
    }

    /**
     * Fetches the user's app list and stores it where the application tab reads it.
     */
    public void fetchUserInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GetPortalListResponse resp = new GetPortalListResponse();
                HttpRemoter.send(new QueryUserAppListRequest(), resp);
                if (resp.isSuccessful()) {
                    new PortalAppDao("").replaceAll(resp.getPortals(), 0);
                }
            }
        });
    }

    private GroupListResult fetchGroupList(String eid, String lastUpdateTime, boolean notify) {
        GroupListRequest request = new GroupListRequest();
        request.setEid(eid);
        request.setLastUpdateTime(lastUpdateTime);
        GroupListResult resp = new GroupListResult();
        if (!sendWithRetry(request, resp)) {
            resp = new GroupListResult();
            HttpRemoter.send(request, resp);
        }
        if (notify) {
            notifyListeners(2, resp);
            notifyListeners(11, resp);
        }
        return resp;
    }

    private void syncCurrentGroup(List<GroupInfo> groups) {
        for (GroupInfo group : groups) {
            if (currentGroupId.equals(group.groupId)) {
                syncGroupMessages(group.groupId, Cache.getUpdateLastUpdateTime(group.groupId));
                break;
            }
        }
    }

    private void syncGroupMessages(String groupId, String lastUpdateTime) {
        TimelineRecordRequest request = new TimelineRecordRequest();
        request.setGroupId(groupId);
        request.setUserId("");
        request.setLastUpdateTime(lastUpdateTime);
        ConversSyncResponse resp = new ConversSyncResponse();
        if (!sendWithRetry(request, resp)) {
            resp = new ConversSyncResponse();
            HttpRemoter.send(request, resp);
        }
        MessageServiceHub.cacheGroupMessages(resp.getGroupId(), resp.getUpdateTime(), resp.getConversations());
        notifyListeners(3, resp);
    }

    private void syncPublicGroupMessages(String groupId, String publicId, String lastUpdateTime) {
        PublicRecordTimelineRequest request = new PublicRecordTimelineRequest();
        request.setGroupId(groupId);
        request.setPublicId(publicId);
        request.setLastUpdateTime(lastUpdateTime);
        ConversSyncResponse resp = new ConversSyncResponse();
        if (!sendWithRetry(request, resp)) {
            resp = new ConversSyncResponse();
            HttpRemoter.send(request, resp);
        }
        MessageServiceHub.cacheMessageList(publicId, groupId, resp.getUpdateTime(), resp.getConversations());
        notifyListeners(8, resp);
    }

    /**
     * Sends once. Returns true when that reply is to be used: it succeeded, or retries are off.
     * False means the caller should send again with a fresh response, after the delay waited here.
     */
    private boolean sendWithRetry(BaseRequest request, BaseResponse2 response) {
        HttpRemoter.send(request, response);
        if (response.isSuccessful() || !retryEnabled) {
            return true;
        }
        DebugLog.info(TAG, request.getClass().getSimpleName() + " failed, retrying: " + response.getError());
        try {
            Thread.sleep(RETRY_DELAY);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return true;
        }
        return false;
    }

    private void notifyListeners(final int type, final BaseResponse2 response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceListener l : listeners) {
                    if (l.getType() == type) {
                        try {
                            l.callback(response);
                        } catch (Exception ex) {
                            DebugLog.error(TAG, ex.getMessage(), ex);
                        }
                    }
                }
            }
        });
    }

    /**
     * Details of the public accounts asked for; each one is written to the public account cache.
     */
    static class PublicAccountsResponse extends BaseResponse2 {

        @Override
        protected void parseData(JSONObject root) throws Exception {
            JSONArray list = root.optJSONArray("data");
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    PublicAccountCacheItem.insertOrUpdate(PersonDetail.parse(item));
                }
            }
        }
    }
}
