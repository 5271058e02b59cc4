/*
 * Click listener that closes the group list screen by finishing its activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class GroupListCloseListener implements View.OnClickListener {
    final GroupListActivity activity;

    GroupListCloseListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
