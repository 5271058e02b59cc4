/*
 * Dialog button handler that leaves the email binding screen: with fromWhere 101 it returns
 * RESULT_OK plus the bound address under EmailBindAccount and finishes, otherwise it opens the
 * home screen and finishes.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;

class EmailBindSuccessListener implements DialogInterface.OnClickListener {
    final EmailBindActivity activity;

    EmailBindSuccessListener(EmailBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.fromWhere == 101) {
            Intent intent = new Intent();
            // activity.email was set by the OK button handler just before binding began.
            intent.putExtra("EmailBindAccount", activity.email);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ActivityNavigator.startActivityAndFinish(activity.activity, HomeMainFragmentActivity.class);
        }
    }

}
