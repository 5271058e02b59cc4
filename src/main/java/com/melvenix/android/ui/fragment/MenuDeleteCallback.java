/*
 * Runs after the body activity's status is deleted. It removes the status from the local store
 * when one exists, then closes the activity 500 ms later.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.TimelineActions;

class MenuDeleteCallback implements TimelineActions.TimelineCallback {

    final TimeLineBodyMenuListener menu;

    MenuDeleteCallback(TimeLineBodyMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onDeleted(Status deletedStatus) {
        if (menu.activity.dao != null) {
            menu.activity.dao.deleteItem(deletedStatus);
        }

        // finish
        Handler handler = new Handler();
        handler.postDelayed(new DeletedStatusCloseRunnable(this), 500);
    }

    @Override
    public void onDeleteFailed(Status s) {
    }
}
