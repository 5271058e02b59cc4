package com.melvenix.android.update;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.melvenix.client.R;

public class UpdateChecker {

    /**
     * A callback interface to notify whether checking an update was successful
     */
    public interface UpdateCallback {

        /**
         * Called when there is a new build available
         *
         * @param server
         *            A {@code VersionInfo} object that holds information about the new build
         * @param local
         *            A {@code VersionInfo} object that holds information about the current build
         */
        public void onUpdateAvailable(VersionInfo server, VersionInfo local);

        /**
         * Called when there is no build available
         */
        public void onNoUpdate();

        /**
         * Called when network error happens when checking update
         */
        public void onCheckFailed();

    }


    /**
     * Check whether a new update is available
     *
     * @param cxt
     *            A {@code Context} object indicating the context used for the HTTP request
     * @param callback
     *            A {@code UpdateCallback} object
     */
    public static void checkUpdate(final Context cxt, final UpdateCallback callback) {

        AndroidConfigRequest req = new AndroidConfigRequest();
        NetworkManager.getInstance().getLimitedEngine().execute(req, cxt, new VersionCheckCallback(cxt, callback));
    }
    public static void checkForceUpdate( Context cxt) {
        AndroidConfigRequest req = new AndroidConfigRequest();
        NetworkManager.getInstance().getLimitedEngine().execute(req, cxt, new ForceUpdateCallback(cxt));
    }
    /**
     * Show an update dialog for the version information saved by the last check
     *
     * @param activity
     *            A {@code Activity} object used to show the dialog
     */
    public static void checkForUpdate(Activity activity){
    	 final VersionInfo  version = new VersionInfo();
    	 version.commentUrl = AppSettings.getCommentUrl();
    	 version.lastestVersionCode = AppSettings.getNewVersionCode();
    	 version.lastestVersionFileUrl = AppSettings.getNewVersionUrl();
    	 version.desc = AppSettings.getNewVersionDesc();
    	 version.lastestVersion = AppSettings.getNewVersionName();
         showUpdateDialog(activity, version);
    }
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    public static void showUpdateDialog(final Activity activity, VersionInfo version) {
        prepareUpdate(activity);
        String title = activity.getString(R.string.UMUpdateTitle);
        String message = "";
        if(version.desc != null){
        	message = version.desc;
        }
        DialogUtils.showAlert(activity, title, message,
                activity.getString(R.string.download), new UpdateDialogListener(version,activity), activity.getString(R.string.cancel),
                new DismissListener(), null, null);
    }

    public static void prepareUpdate(Context cxt) {
        NotificationHelper.cancelNotification(cxt, ServerConfig.minSentinel);
    }

    public static boolean checkSdCard(Context context){
        boolean collectCrashStatus = true;
        if (!isExternalStorageMounted()) {
            collectCrashStatus = false;
            String text = context.getResources().getString(R.string.without_sdcard);
            ToastUtils.showToast(context,text);
        }
        return collectCrashStatus;

    }

}
