package com.melvenix.android.util;

import com.melvenix.android.model2.EmptyModelB;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.UserPrefs;

/**
 * Handles a newer cloud-parameter update time (the key of the task): it is stored, and the
 * application screen is told to reload its apps.
 */
final class UpdateSyncTask extends AsyncExecutor.Callback<String> {
    private boolean changed;

    @Override
    public void run(String updateTime) throws AbsException {
        String local = UserPrefs.getMCloudParamLastUpdateTime();
        // Times compare as text, as everywhere else these server times are compared.
        changed = updateTime != null && (local == null || updateTime.compareTo(local) > 0);
        if (changed) {
            UserPrefs.setMCloudParamLastUpdateTime(updateTime);
        }
    }

    @Override
    public void success(String updateTime) {
        if (changed) {
            BusProvider.post(new EmptyModelB());
        }
    }

    @Override
    public void fail(String updateTime, AbsException e) {
        LogUtil.error("UpdateSyncTask", "cloud parameters not updated", e);
    }
}
