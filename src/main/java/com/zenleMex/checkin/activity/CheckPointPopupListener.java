package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

/**
 * The question mark beside the check-in times: explains the one-time and two-times choices in a
 * dialog with a single "I know" button.
 */
class CheckPointPopupListener implements View.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointPopupListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createConfirmDialogCancelable(activity,
                AppUtils.getAppString(R.string.checkin_set_point_times_tips_title),
                AppUtils.getAppString(R.string.checkin_set_point_times_tips),
                AppUtils.getAppString(R.string.i_know_tips), null, true, true);
    }
}
