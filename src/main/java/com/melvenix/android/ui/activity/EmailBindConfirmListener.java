/*
 * Confirm button of the dialog opened by the binding screen's cancel button. It dismisses the
 * dialog, then, when the screen's fromWhere is 101, returns RESULT_OK with no data and finishes;
 * any other value opens the home screen and finishes through ActivityNavigator.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;

class EmailBindConfirmListener implements DialogInterface.OnClickListener {
    final EmailBindClickListener bindClickListener;

    EmailBindConfirmListener(EmailBindClickListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (bindClickListener.activity.fromWhere == 101) {
            bindClickListener.activity.activity.setResult(Activity.RESULT_OK);
            bindClickListener.activity.activity.finish();
        } else {
            ActivityNavigator.startActivityAndFinish(bindClickListener.activity.activity,
                    HomeMainFragmentActivity.class);
        }
    }

}
