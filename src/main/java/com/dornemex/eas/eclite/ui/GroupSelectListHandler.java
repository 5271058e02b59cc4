/*
 * Handler for the group selection screen. Code 16 refreshes the group adapter and any other code
 * is ignored; clone only defers to the superclass.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class GroupSelectListHandler extends Handler {
    final GroupSelectListActivity activity;

    GroupSelectListHandler(GroupSelectListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16: {
                activity.groupAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
