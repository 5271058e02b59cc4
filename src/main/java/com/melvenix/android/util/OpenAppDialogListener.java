/*
 * Positive-button handler for the install prompt: it closes the dialog and opens the stored
 * download URL, whichever button fired it.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.dornemex.eas.eclite.ui.util.AppUtils;

final class OpenAppDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    OpenAppDialogListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.openUrl(activity, url);
    }
}
