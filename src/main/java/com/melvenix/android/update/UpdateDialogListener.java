/*
 * Download button handler for the update dialog. It stops when external storage is absent
 * (checkSdCard shows a toast) or when the file URL is blank. Otherwise it starts UpdateBarService
 * with the app name resource, the URL and a fixed download tag.
 */
package com.melvenix.android.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.service.UpdateBarService;
import com.melvenix.client.R;

final class UpdateDialogListener implements DialogInterface.OnClickListener {

    final VersionInfo updateInfo;
    final Activity activity;

    UpdateDialogListener(VersionInfo updateInfo,Activity activity) {
        this.updateInfo = updateInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String url = updateInfo.lastestVersionFileUrl;
        // Dismissed before the checks, so the dialog closes on every path.
        dialog.dismiss();
        if(!UpdateChecker.checkSdCard(activity)){
        	return ;
        }
        if (url == null || url.trim().equals("")) {
            return;
        }
        try {
            Intent i = new Intent(activity, UpdateBarService.class);
            i.putExtra("titleId", R.string.app_name);
            i.putExtra("address", url);
            i.putExtra("download", "yzj");
            activity.startService(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
