/*
 * Confirm-button callback for the share dialog. It passes the activity's current intent, the
 * target group and whether that group is a public account to ActivityNavigator.handleShareIntent,
 * and does nothing when the activity is null.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.GroupInfo;

final class ShareToGroupListener implements BaseDialog.OnButtonClickListener {
    final GroupInfo group;
    final Activity activity;

    ShareToGroupListener(Activity activity, GroupInfo group) {
        this.activity = activity;
        this.group = group;
    }


    @Override
    public void onBtnClick(View v) {
        if (activity != null) {
            Intent i = activity.getIntent();
            ActivityNavigator.handleShareIntent(activity, i, group, group.isPublicAccount());
        }
    }
}
