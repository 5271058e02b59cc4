/*
 * Replaces the ChatBottomMenuItem cache with LoginHelper.cachedItems, clearing before inserting.
 * The static list is read when run executes, not when the task is constructed.
 */
package com.dornemex.emp.auth;

import com.dornemex.eas.eclite.cache.ChatBottomMenuItem;

class CacheRefreshTask implements Runnable {
    final AppListCallback callback;

    CacheRefreshTask(AppListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChatBottomMenuItem.clear();
        ChatBottomMenuItem.insert_(LoginHelper.cachedItems);
    }
}
