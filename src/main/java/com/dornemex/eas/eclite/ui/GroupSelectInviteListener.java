/*
 * Click listener that hands the currently selected persons back through returnSelectedPersons.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class GroupSelectInviteListener implements View.OnClickListener {
    final GroupSelectListActivity activity;

    GroupSelectInviteListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSelectedPersons();
    }
}
