/*
 * Dialog button listener that forwards the pending share messages to the current group. It also
 * passes the merged-message data, its source group id, name and type, and the public account flag.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;

class GroupSelectShareButtonListener implements BaseDialog.OnButtonClickListener {
    final GroupSelectListActivity activity;

    GroupSelectShareButtonListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        ActivityNavigator.forwardMessages(activity, activity.shareMsgs, activity.group, activity.shareMergeMsgs, activity.shareMergeGroupId,
                activity.shareMergeGroupName, activity.shareMergeGroupType, activity.isPublicAccount);
    }
}
