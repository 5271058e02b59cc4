/*
 * Click listener that closes the group selection screen by finishing its activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class GroupSelectCloseListener implements View.OnClickListener {
    final GroupSelectListActivity activity;

    GroupSelectCloseListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
