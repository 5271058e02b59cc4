/*
 * run reloads the current mark from the local DAO by its tagId and keeps the result in loadedTag.
 * success then swaps it into the activity and updates the ring visibility. A null query result
 * leaves the activity's mark unchanged, and failures are ignored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class TagDetailsLoadTask extends AsyncExecutor.Callback<String> {
    /**
     * Written by run and read by success, so success relies on run having finished first.
     */
    private TagItem loadedTag = null;
    final TagDetailsActivity activity;

    TagDetailsLoadTask(TagDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fail(String param, AbsException exception) {
        onTagFail(param, exception);
    }

    @Override
    public void run(String param) throws AbsException {
        loadTag(param);
    }

    @Override
    public void success(String param) {
        applyTag(param);
    }

    public void onTagFail(String param, AbsException exception) {
    }

    public void applyTag(String param) {
        if (this.loadedTag != null) {
            this.activity.markInfo = this.loadedTag;
            this.activity.updateRingVisibility(this.activity.markInfo);
        }
    }

    public void loadTag(String param) throws AbsException {
        this.loadedTag = this.activity.markDao.queryByTagId(this.activity.markInfo.tagId);
    }
}
