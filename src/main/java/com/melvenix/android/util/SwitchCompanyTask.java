package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.push.PushUtils;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;

/**
 * Switches to another company: push and the unread poll of the current one stop in the
 * background, then the switch screen logs in to the company orgId.
 */
final class SwitchCompanyTask extends AsyncExecutor.Callback<Object> {
    final String orgId;
    final Activity activity;

    SwitchCompanyTask(String orgId, Activity activity) {
        this.orgId = orgId;
        this.activity = activity;
    }

    @Override
    public void run(Object param) throws AbsException {
        PushUtils.onUserLogout();
        GetUnreadService.shutdownService(activity.getApplicationContext());
    }

    @Override
    public void success(Object param) {
        Intent intent = new Intent(activity, SwitchCompanyActivity.class);
        intent.putExtra("eid", orgId);
        activity.startActivity(intent);
    }

    @Override
    public void fail(Object param, AbsException e) {
        // The old company's services may still run; the switch goes ahead and restarts them.
        success(param);
    }
}
