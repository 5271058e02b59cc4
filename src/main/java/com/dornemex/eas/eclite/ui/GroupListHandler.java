/*
 * Message handler for the group list. Code 16 refreshes the adapter; code 17 hands the GroupInfo
 * list carried in obj to the loader. Other codes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.model.GroupInfo;

import java.util.List;

class GroupListHandler extends Handler {
    final GroupListActivity activity;

    GroupListHandler(GroupListActivity activity) {
        // The no-argument Handler binds to the constructing thread's Looper, and handleMessage
        // then runs on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17: {
                List<GroupInfo> groups = (List<GroupInfo>) msg.obj;
                activity.groupLoader.onGroupsReady(groups);
                break;
            }
            case 16: {
                activity.groupAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
