/*
 * Closes UserInfoFragmentActivity when the view it is attached to is clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UserInfoFragmentActivity activity;

    FinishClickListener(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
