/*
 * Syncs unread counts per message. parseData reads the count and the last-read update time from
 * "data", then for each entry of "list" records an UnreadItem and writes the same group, message
 * and count into MsgUnreadCacheItem. After that pass it expires old cache rows.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageUnreadSyncResponse extends BaseResponse2 {

    private String lastUpdateTime;
    private int count;
    private List<UnreadItem> items;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        // Missing or null data leaves items and lastUpdateTime null and the cache untouched.
        if (!data.has("data") || data.isNull("data")) {
            return;
        }
        data = data.getJSONObject("data");
        count = data.optInt("count", 0);
        this.lastUpdateTime = data.optString("msgLastReadUpdateTime");

        // Without "list" the method returns before items is created and before cleanExpired runs,
        // so items stays null and nothing expires.
        if (!data.has("list")) {
            return;
        }
        JSONArray arr = data.getJSONArray("list");
        items = new ArrayList<MessageUnreadSyncResponse.UnreadItem>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            items.add(new UnreadItem(object.optString("groupId"), object.optString("messageId"), object
                    .optInt("unreadUserCount")));
            MsgUnreadCacheItem.insertOrUpdate(object.optString("groupId"), object.optString("messageId"),
                    object.optInt("unreadUserCount"));
        }

        // Expiry runs once after all inserts, also when the list is empty.
        MsgUnreadCacheItem.cleanExpired();
    }

    /**
     * @return the lastUpdateTime
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public class UnreadItem {
        private String groupId;
        private String msgId;
        private int unreadCount;

        public UnreadItem(String groupId, String msgId, int unreadCount) {
            super();
            this.groupId = groupId;
            this.msgId = msgId;
            this.unreadCount = unreadCount;
        }
    }

}
