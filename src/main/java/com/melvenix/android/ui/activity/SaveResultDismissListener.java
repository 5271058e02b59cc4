/*
 * Closes the save-result dialog and returns the saved check point to the caller.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SaveResultDismissListener implements android.content.DialogInterface.OnClickListener {
    final MoBileSignSetCheckPointActivity activity;


     SaveResultDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog and finishes with result code 37, handing back the saved check point.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent data = new Intent();
        // The position set by AttendSetCallback is the one handed back.
        data.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37, data);
        activity.finish();
    }


}
