/*
 * Opens the activity's share-scope picker through openShareScope; the clicked view itself is not
 * used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class StatusActionClickListener implements View.OnClickListener {
    final StatusNewActivity activity;

    StatusActionClickListener(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openShareScope();
    }
}
