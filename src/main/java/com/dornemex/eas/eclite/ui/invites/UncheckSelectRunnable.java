/*
 * Sets the select-all icon on the activity reached through the given DepartmentParentLoadTask to
 * the unchecked image when run.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.client.R;

class UncheckSelectRunnable implements Runnable {
    final DepartmentParentLoadTask owner;

    UncheckSelectRunnable(DepartmentParentLoadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
    }
}
