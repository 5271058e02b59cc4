/*
 * On click, finishes the check-point screen and hands the activity's current position back to the
 * caller under RESULT_POINT_KEY, with result code 37.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class CheckPointDoneClickListener implements View.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointDoneClickListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Position is read at click time, so the latest value on the activity is what gets
        // returned.
        intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37,
                intent);
        activity.finish();
    }
}
