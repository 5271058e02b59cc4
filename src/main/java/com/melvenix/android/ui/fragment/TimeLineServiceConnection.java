package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the bound office service and passes it to the attachment view and the status adapter.
 */
class TimeLineServiceConnection implements ServiceConnection {
    final TimeLineBodyFragmentActivity timeLineActivity;

    TimeLineServiceConnection(TimeLineBodyFragmentActivity activity) {
        this.timeLineActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        timeLineActivity.officeService = cn.norvavio.moffice.b.a_2.a_3.d(binder);
        timeLineActivity.serviceBound = true;
        // Either view may still be null when the bind completes; a null view is skipped.
        if (timeLineActivity.attachmentView != null) {
            timeLineActivity.attachmentView.setOfficeService(timeLineActivity.officeService);
        }
        if (timeLineActivity.statusAdapter != null) {
            timeLineActivity.statusAdapter.setOfficeService(timeLineActivity.officeService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // On disconnect only the activity fields are cleared; the views keep the reference they
        // were given.
        timeLineActivity.serviceBound = false;
        timeLineActivity.officeService = null;
    }
}
