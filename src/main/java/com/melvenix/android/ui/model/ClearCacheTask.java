/*
 * An AsyncExecutor callback that trims two caches on the executor. run casts its argument to a
 * String tag and calls clearCache, which calls TagCacheDao.deleteMore with 10 and
 * TagRingCacheItem.deleteMore with 1000. success and fail forward the tag to empty hooks.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;

class ClearCacheTask extends AsyncExecutor.Callback {
    final MarkManager owner;

    ClearCacheTask(MarkManager markManager) {
        this.owner = markManager;
    }

    public void onTaskFailed(String tag, AbsException exception) {
    }

    public void onTaskSucceeded(String tag) {
    }

    public void clearCache(String tag) throws AbsException {
        new TagCacheDao(EContactApplication.getContext(), "").deleteMore(10);
        TagRingCacheItem.deleteMore(1000);
    }

    @Override
    public void fail(Object obj, AbsException exception) {
        onTaskFailed((String) obj, exception);
    }

    @Override
    public void run(Object obj) throws AbsException {
        // An argument that is not a String fails with ClassCastException before any cache is
        // touched.
        clearCache((String) obj);
    }

    @Override
    public void success(Object obj) {
        onTaskSucceeded((String) obj);
    }
}
