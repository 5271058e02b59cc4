/*
 * Click handler that finishes the org navigation activity; it sets no result before finishing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NavOrgActivity activity;

    FinishClickListener(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
