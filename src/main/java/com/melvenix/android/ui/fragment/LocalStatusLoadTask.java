/*
 * Runs through AsyncExecutor. run() reads stored statuses into the fragment and logs how long the
 * read took. success() then asks the fragment to load counts, but only for a refresh that found
 * statuses. The fail() method is empty, so errors are dropped.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

/** 从本地数据库读取动态列表 */
class LocalStatusLoadTask extends AsyncExecutor.Callback<Object> {

    final TimeLineFragment fragment;

    final boolean refresh;

    LocalStatusLoadTask(TimeLineFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void fail(Object e, AbsException exp) {
    }

    @Override
    public void run(Object e) throws AbsException {
        // Start time for the elapsed-milliseconds log written after the read.
        long time = System.currentTimeMillis();
        StatusTimelineDao statusDao = (StatusTimelineDao) fragment.dataSource;
        // Reads up to PAGESIZE statuses from the local database; fragment.dataSource must be a
        // StatusTimelineDao here.
        fragment.statuses = statusDao.getStatuses(fragment.PAGESIZE);
        Logger.logInfoWithTag("TimeLineFragment", "getListStatus耗时(ms) == "
                + (System.currentTimeMillis() - time));
    }

    @Override
    public void success(Object e) {
        // When refresh is false, or the read gave null or an empty list, no counts request is
        // made.
        if (refresh && fragment.statuses != null && fragment.statuses.size() > 0) {
            fragment.loadCounts();
        }
    }
}
