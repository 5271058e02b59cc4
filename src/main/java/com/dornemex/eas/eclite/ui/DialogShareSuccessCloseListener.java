/*
 * Close button listener for the share success page. It sets RESULT_OK before finishing
 * DialogShareSuccessActivity, then calls HomeMainFragmentActivity.finishMainActivity.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

class DialogShareSuccessCloseListener implements View.OnClickListener {
    final DialogShareSuccessActivity activity;

    DialogShareSuccessCloseListener(DialogShareSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        HomeMainFragmentActivity.finishMainActivity();
    }
}
