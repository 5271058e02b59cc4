package com.melvenix.android.util;

import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Read states changed on the server: the unread counts are polled again at once.
 */
final class ServiceResetTask extends AsyncExecutor.Callback<Object> {

    @Override
    public void run(Object param) throws AbsException {
        MessageServiceHub.requestCompanySwitch(0);
    }

    @Override
    public void success(Object param) {
        LogUtil.debug("ServiceResetTask", "unread poll requested");
    }

    @Override
    public void fail(Object param, AbsException e) {
        LogUtil.error("ServiceResetTask", "unread poll not requested", e);
    }
}
