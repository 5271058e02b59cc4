package com.melvenix.android.util;

import android.text.TextUtils;

import com.dornemex.eas.eclite.message.MessageReadListRequest;
import com.dornemex.eas.eclite.message.MessageUnreadSyncResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.model2.ItemsResult;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Read states changed on the server: the read list since the stored time fills the unread counts
 * of sent messages (the response writes them to the cache), and the open chat reloads them.
 */
final class ServiceResetTask extends AsyncExecutor.Callback<Object> {

    @Override
    public void run(Object param) throws AbsException {
        MessageReadListRequest request = new MessageReadListRequest();
        request.setLastUpdateTime(ShellPreferences2.getInstance().getMsgUnreadLastUpdateTime());
        MessageUnreadSyncResponse response = new MessageUnreadSyncResponse();
        HttpRemoter.send(request, response);
        if (response.isSuccess() && !TextUtils.isEmpty(response.getLastUpdateTime())) {
            ShellPreferences2.getInstance().setMsgUnreadLastUpdateTime(response.getLastUpdateTime());
        }
    }

    @Override
    public void success(Object param) {
        BusProvider.post(new ItemsResult(false, null));
    }

    @Override
    public void fail(Object param, AbsException e) {
        LogUtil.error("ServiceResetTask", "read list not fetched", e);
    }
}
