/*
 * Keeps per-session message drafts in one shared instance. getDrafts loads the map from
 * DraftCacheItem on first use, addDraft and deleteDraftBySessionId change both the map and the
 * cache, and init drops the map so that the next getDrafts reloads it.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.cache.DraftCacheItem;

import java.util.HashMap;
import java.util.Map;

public class DraftManager {
    public String sessionId;// 会话id
    public String content;// 草稿内容
    public String storeTime;

    private static DraftManager instance = null;
    private boolean mIsFirst = true;
    /**
     * getDrafts must run after construction or init and before addDraft or deleteDraftBySessionId,
     * since mDrafts is only created there.
     */
    private Map<String, DraftManager> mDrafts = null;

    public static DraftManager getInstance() {
        synchronized (DraftManager.class) {
            if (null == instance) {
                instance = new DraftManager();
            }
        }
        return instance;
    }

    /**
     * 增加一条草稿
     *
     * @param draft
     */
    public void addDraft(DraftManager draft) {
        mDrafts.put(draft.sessionId, draft);
        DraftCacheItem.insert(draft);
    }

    /**
     * 删除一条草稿
     *
     * @param sessionId
     */
    public void deleteDraftBySessionId(String sessionId) {
        mDrafts.remove(sessionId);
        // The session stays in the map with an empty entry whose content is null, so lookups still
        // find the key.
        mDrafts.put(sessionId, new DraftManager());
        DraftCacheItem.delMessage(sessionId);
    }

    /**
     * 获取所有草稿
     */
    public Map<String, DraftManager> getDrafts() {
        if (mIsFirst) {
            mDrafts = new HashMap<String, DraftManager>();
            mDrafts.putAll(DraftCacheItem.getByDrafts());
            mIsFirst = false;
        }
        return mDrafts;
    }

    /**
     * 初始化
     */
    public void init() {
        mIsFirst = true;
        if (null != mDrafts) {
            mDrafts.clear();
            mDrafts = null;
        }
    }
}
