/*
 * Update-check callback for the home screen that ignores failures and the no-update case. When a
 * new version exists it shows either a forced download alert or the regular update dialog, each
 * only while the activity is not finishing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.update.UpdateChecker;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.melvenix.client.R;

class HomeMainUpdateCallback implements UpdateChecker.UpdateCallback {
    final HomeMainFragmentActivity activity;

    HomeMainUpdateCallback(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckFailed() {
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void onUpdateAvailable(VersionInfo newVersion, VersionInfo currentVersion) {
        // The update is forced when the new version's updatePolicy is greater than the current
        // build number: a policy of 120 against build 115 forces it. parseInt throws
        // NumberFormatException if the build number is not a decimal integer.
        boolean forceUpdate = newVersion.updatePolicy > Integer.parseInt(currentVersion.lastestBuildNo);

        if (forceUpdate && !this.activity.isFinishing()) {
            DialogUtils.showAlertCancelable(
                    this.activity,
                    this.activity.getString(R.string.upload_force),
                    this.activity.getString(R.string.note3),
                    this.activity.getString(R.string.dowunload),
                    new HomeMainUpdateDownloadClickListener(this, newVersion),
                    null,
                    null,
                    null,
                    null,
                    false);
        }
        else
            if(!this.activity.isFinishing()){
                UpdateChecker.showUpdateDialog( this.activity, newVersion );
            }
    }
}
