/*
 * Shows the dialogs that follow a sign-in result and manages one reusable progress dialog for an
 * activity. handleAttendance picks one path per result: a late/early dialog when the result
 * carries exception minutes, otherwise an ad dialog from the stored ad data, otherwise (when there
 * is no medal alert) a share prompt for attendance tips. Dialogs built here are kept in mDialog so
 * dismissDialogs can close them. The listener classes in this package hold this helper as their
 * owner to reach mActivity and shareBitmap.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.zenleMex.checkin.CheckInDialogs;
import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.ShareInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share2.WeChatShareHelper;
import com.zenleMex.checkin.storage.SignAdsDao;
import com.zenleMex.checkin.widget.ShareDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class AttendanceDialogHelper {
    /**
     * Package-private so the listener classes can pass it to analytics and other calls.
     */
    Activity mActivity;
    /**
     * Holds the last dialog created by showAttendanceDialog, showExceptionDialog or
     * showKnownDialog; handleAttendance's return value and dismissDialogs both read it.
     */
    private Dialog mDialog;
    private SignAdsDao attendanceStore;
    /**
     * Created lazily on the first showProgress call and reused afterwards, so only one progress
     * dialog exists per helper.
     */
    private ProgressDialog mProgressDialog;

    public AttendanceDialogHelper(Activity activity) {
        this.mActivity = activity;
        attendanceStore = new SignAdsDao("");
    }

    private void showAttendanceDialog(ActivityInfo2 adInfo, SignRecord record) {
        mDialog = CheckInDialogs.showAdDialog(mActivity, adInfo, record);
        if (mDialog != null) {
            mDialog.show();

            // Runs only after a dialog was actually built and shown; the ad's position counter is
            // bumped and written back so the next store lookup sees the new value.
            adInfo.setPosition(adInfo.getPosition() + 1);
            attendanceStore.save(adInfo);

            AnalyticsHelper.logEvent(mActivity, "signad_show_dialog");
        }
    }

    private void showExceptionDialog(String id, int minute, String workTime, String exceptionType, int hasLeader) {
        // Picks the hour-and-minute text when there is at least a full hour, e.g. 135 gives 135/60
        // = 2 and 135%60 = 15, while 45 gives 45/60 = 0 and uses the minute-only text with 45.
        String minuteStr = minute / 60 > 0 ? mActivity.getResources().getString(R.string.sign_feedback_XX_hour_XX_min,
                minute / 60, minute % 60) : mActivity.getResources().getString(R.string.sign_feedback_XX_min, minute % 60);
        mDialog = CheckInDialogs.showLateEarlyDialog(mActivity, id, exceptionType, minuteStr, workTime, hasLeader);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private String getString(int id) {
        return mActivity.getResources().getString(id);
    }

    /**
     * Looks the active ad up first and only then deletes expired ones, so the returned object
     * comes from the store before the cleanup.
     */
    private ActivityInfo2 recordAttendance(SignRecord record) {
        ActivityInfo2 activity = attendanceStore.findActiveAd(record);
        // 删除已失效广告
        attendanceStore.deleteExpired(record);

        return activity;
    }

    private void showAttendanceTips(SignRecord record) {
        // Nothing is shown when the record, its tips, or the tips' validity check fails.
        if (record != null && record.attendanceTips != null && record.attendanceTips.isValid()) {
            String thumbnailUrl = record.attendanceTips.getThumbnailUrl();
            String bigPictureUrl = record.attendanceTips.getBigPictureUrl();
            ShareDialog.showShareDialog(mActivity,
                    record.attendanceTips.getAlertInfo(),
                    thumbnailUrl, bigPictureUrl,
                    new ShareResultListener(this));
        }
    }

    /**
     * Packs the bitmap as share type 2 aimed at the friend circle; the helper is constructed with
     * it and not kept.
     */
    final void shareBitmap(Bitmap image) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareType = 2;
        shareInfo.bitmap = image;
        shareInfo.isShareToFriendCircle = true;
        new WeChatShareHelper(mActivity, shareInfo);
    }

    /**
     * Each call replaces the message and cancel listener on the shared dialog, and show is skipped
     * if it is already visible; canCancel only controls cancelling by touching outside.
     */
    public void showProgress(int resId, boolean canCancel, final ProgressDialogCallback cancelCallback) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setOnCancelListener(new ProgressCancelHandler(this, cancelCallback));
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * The created dialog is stored in mDialog so dismissDialogs can close it, and gets the
     * back-key listener only when creation returned a dialog.
     */
    public void showKnownDialog(String tips) {
        mDialog =
                DialogUtils.createConfirmDialogCancelable(mActivity, null, tips,
                        DeviceInfo.getAppString(R.string.i_know_tips), new NoPhotoListener(this),
                        true, true);
        if (mDialog != null) {
            mDialog.setOnKeyListener(new BackKeyListener(this));
        }
    }

    public boolean handleAttendance(SignRecord result) {
        // Cleared first so the return value reports only a dialog created during this call.
        mDialog = null;
        // A null result shows nothing and returns false.
        if (null != result) {
            //本地异常
            if (result.exceptionMinitues != 0) {
                // Exception minutes take precedence: any non-zero value shows the late/early
                // dialog and skips ads, medals and tips.
                showExceptionDialog(result.id, result.exceptionMinitues, result.workTime
                        , result.exceptionType, result.hasLeader);
            } else {
                ActivityInfo2 activity = recordAttendance(result);
                if (null != activity) {
                    showAttendanceDialog(activity, result);
                } else if (result.signMedal != null && result.signMedal.isAlert) {
                    // The medal path only logs an event and never assigns mDialog, so
                    // handleAttendance returns false here.
                    AnalyticsHelper.logEvent(mActivity, "signin_medal_showtimes");
                    if (1 == result.signMedal.alertType) {
                    } else if (2 == result.signMedal.alertType) {
                    }
                } else {
                    // The share prompt is not stored in mDialog, so this path also returns false
                    // even when the prompt appears.
                    showAttendanceTips(result);
                }
            }
        }

        return mDialog != null;
    }

    public void showPermissionDialog() {
        // Admins get the group tips and others the sign tips, each only while its settings flag
        // asks for it.
        if (CurrentUser.get().isAdmin()) {
            if (AppSettings.isNeedShowSignGroupTips()) {
                CheckInDialogs.showAdminTips(mActivity);
            }
        } else {
            if (AppSettings.isNeedShowSignTips()) {
                CheckInDialogs.showSignTips(mActivity);
            }
        }
    }

    /**
     * Closes the stored dialog if showing, then the progress dialog, so one call clears both.
     */
    public void dismissDialogs() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        dismissProgress();
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Implemented by callers of showProgress and invoked by ProgressCancelHandler after the
     * progress dialog is cancelled.
     */
    interface ProgressDialogCallback {
        void onProgressCancel();
    }
}
