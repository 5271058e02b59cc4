package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SaveResultDismissListener implements android.content.DialogInterface.OnClickListener {
    final MoBileSignSetCheckPointActivity activity;


     SaveResultDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog and finishes with result code 37, handing back the current attend set id.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent data = new Intent();
        data.putExtra(MoBileSignSetCheckPointActivity.EXTRA_ATTEND_SET_ID, activity.attendSetId);
        activity.setResult(37, data);
        activity.finish();
    }


}
