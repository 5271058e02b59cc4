package com.melvenix.android.util;

import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * To-do messages were deleted on the server: when the reported time is newer than the last one
 * synced, the unread poll (which carries the to-do deletion time) runs again at once.
 */
final class TodoDeleteTask extends AsyncExecutor.Callback<Object> {
    final String updateTime;

    TodoDeleteTask(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void run(Object param) throws AbsException {
        String local = ShellPreferences2.getInstance().getToDoDeleteUpdateTime();
        if (updateTime == null || local == null || updateTime.compareTo(local) > 0) {
            MessageServiceHub.requestCompanySwitch(0);
        }
    }

    @Override
    public void success(Object param) {
        LogUtil.debug("TodoDeleteTask", "to-do deletions checked: " + updateTime);
    }

    @Override
    public void fail(Object param, AbsException e) {
        LogUtil.error("TodoDeleteTask", "to-do deletions not checked", e);
    }
}
