/*
 * Acts as a dialog button handler: it closes the dialog and finishes the check-point activity,
 * returning its current position under RESULT_POINT_KEY with result code 37, the same result
 * CheckPointDoneClickListener sends.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CheckPointSaveListener implements DialogInterface.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointSaveListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37,
                intent);
        activity.finish();

    }
}
