/*
 * After a successful refresh reply, records the current time for the account, posts 18 so the
 * handler reloads the list with the current loadIndex, and logs an analytics event; a failed reply
 * changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

class SubscriptionTimeCallback extends ResultCallback<BaseResponse2> {
    final PublicSubscriptionActivity activity;

    SubscriptionTimeCallback(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 data) {
        if (data.isSuccessful()) {
            // The key is prefixed with the account id, so each account keeps its own last refresh
            // time in milliseconds.
            ShellPreferences2.getInstance().putPrefixedLong(
                    ShellSession.getInstance().getAccountId(),
                    "last_subscribe_public_time", System.currentTimeMillis());
            activity.mHandler.obtainMessage(18).sendToTarget();
            AnalyticsHelper.logEvent(activity.activity, "contact_pubacc_refresh");
        }
    }
}
