/*
 * Drives the quick attendance check-in screen. It binds the views, reacts to the presenter's
 * callbacks and chains the follow-up activities a check-in may need. A tap on the check-in button
 * calls startLocating, the presenter answers with onLocationReady, requestSign then asks the
 * presenter for the sign, and the reply lands in onSignResultShown or onSignResultOffline. An
 * outside-range result goes through location selection (request 30) and a remark page (request 31)
 * before the sign is sent with attachments, while location failures fall back to an error dialog
 * or to photo signing through the camera. The locating flag, shared with the poller and the
 * progress callbacks, decides whether a ready location triggers a sign or only a plain location
 * request, and onViewReady must run first because initViews assigns the views the other methods
 * use.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenleMex.checkin.CheckInAdapter;
import com.zenleMex.checkin.CheckInPresenter;
import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.activity.MobileSignAddRemarkActivity;
import com.zenleMex.checkin.activity.MobileSignPictureActivity;
import com.zenleMex.checkin.activity.SelectLocationActivity;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share2.ShortcutHelper;
import com.g.location.LocationErrorCode;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ClockInItem;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.ui.viewmodel.TimerTextView;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Class Note:快速考勤
 */

public class CheckInFragment extends ActivityPresenter implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, CheckInPresenter.CheckInView {

    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private CheckInAdapter adapter;
    LinearLayout checkInLayout;
    private TextView stateText;
    private TimerTextView currentTimeView;
    /**
     * Y of the last ACTION_DOWN on the list, compared with touchCurrentY in onTouch to detect a
     * vertical drag.
     */
    private int touchStartY;
    private int touchCurrentY;
    private MediaPlayer player;
    /**
     * Wall-clock millis of the last fix used for a user check-in; handleRemarkResult makes the
     * user relocate once it is more than five minutes old.
     */
    private long lastLocationTime;
    /**
     * Visit item returned by the remark page; when set, a finished offline sign opens its visit
     * URL instead of going through attendance handling.
     */
    private ClockInItem visitInfo;

    CheckInPresenter locator;
    private MobileCheckInActivity activity;

    /**
     * True while a user-started locate or check-in runs; LocationPoller reads it to skip its
     * automatic fix, and onLocationReady reads it to choose between signing and a plain location
     * request.
     */
    boolean locating = false;
    Handler handler = new Handler();
    Runnable locationPoller = new LocationPoller(this);
    /**
     * Place name and combined address picked on the location page, reused for the remark page, the
     * sign request and the record's featureNameDetail.
     */
    private String featureName = "";
    private String detailAddress = "";
    private AttendanceDialogHelper signController;
    /**
     * Counts location error dialogs shown; it is only ever incremented, so after three dialogs
     * this instance goes straight to the camera fallback.
     */
    private int dialogRetryCount = 0;

    /**
     * The presenter gets this fragment as its view, so every presenter result comes back through
     * the CheckInView callbacks below.
     */
    public CheckInFragment(MobileCheckInActivity activity) {
        this.activity = activity;
        locator = new CheckInPresenter(activity, this);
        signController = new AttendanceDialogHelper(activity);
    }

    /**
     * Starts the remark page with request 31; its result comes back to handleRemarkResult.
     */
    private void openRemarkPage(String featureName, String detailAddress) {
        Intent intent = new Intent();
        intent.putExtra("mobile_sign_feature_name", featureName);
        intent.putExtra("mobile_sign_address", detailAddress);
        intent.setClass(activity, MobileSignAddRemarkActivity.class);
        activity.startActivityForResult(intent, 31);
    }

    /**
     * Photo path: shows the checking progress, then hands the remark, manager id, in-company flag
     * and attachments to the presenter's searchPoiByPage.
     */
    private void submitSign(String remark, String managerOId, int inCompany, ArrayList<Attachment> attachmentList) {
        beginChecking();
        locator.searchPoiByPage(remark, managerOId, inCompany, attachmentList);
    }

    /**
     * Used after the remark page: shows the checking progress, then sends the chosen place name
     * with the remark and attachments.
     */
    private void submitSign(String feature, String remark, String managerOId, ArrayList<Attachment> attachmentList) {
        beginChecking();
        locator.checkInWithAttachments(feature, remark, managerOId, attachmentList);
    }

    /**
     * Fallback when locating cannot be used: shows the failure tip and opens the camera so the
     * user can sign with a photo.
     */
    final void showErrorToast(String s) {
        ToastUtils.showPhotoTip(s);
        activity.openCamera();
    }

    /**
     * Handles request 48: a SignPicResult from the picture page is submitted, and a null intent or
     * a missing result is ignored.
     */
    private void handlePictureResult(Intent data) {
        if (data != null) {
            MobileSignPictureActivity.SignPicResult signPicResult = (MobileSignPictureActivity.SignPicResult) data.getSerializableExtra("pic_forresultkey");
            if (signPicResult != null) {
                submitSign(signPicResult.mRemark, signPicResult.mManagerOId,
                        signPicResult.mInCompany, signPicResult.mAttachmentList);
            }
        }
    }

    /**
     * Handles request 30 in three ways. A finished SignRecord goes to attendance handling, a
     * capture flag switches to photo signing, and a picked LocationInfo updates the presenter's
     * position and opens the remark page.
     */
    private void handleLocationResult(Intent data) {
        if (data != null) {
            SignRecord result = (SignRecord) data.getSerializableExtra("sign");
            if (result != null) {
                // A false return from handleAttendance means the helper showed nothing, so a plain
                // success toast is shown instead.
                if (!signController.handleAttendance(result)) {
                    ToastUtils.showToastById(EContactApplication.getContext(), R.string.checkin_success, Toast.LENGTH_SHORT);
                }
            } else {
                boolean isCaputure = data.getBooleanExtra("capyure", false);
                if (isCaputure) {
                    showErrorToast(DeviceInfo.getAppString(R.string.mobilesign_locatefailed_opencamera_sign));
                } else {
                    LocationInfo locationinfo = (LocationInfo) data.getSerializableExtra("location");
                    if (locationinfo != null) {
                        locator.setLocation(locationinfo.getLatitude(), locationinfo.getLongitude());
                        featureName = locationinfo.getFeatureName();
                        detailAddress = locationinfo.getAddress();
                        // Combines address and place name: address "Main St 5" with feature
                        // "Office" gives "Main St 5 Office", and an empty address leaves just
                        // "Office".
                        if (CommonUtils.isEmptyOrNull(detailAddress)) {
                            detailAddress = featureName;
                        } else {
                            detailAddress += " " + featureName;
                        }
                        openRemarkPage(featureName, detailAddress);
                    }
                }
            }
        }
    }

    private void handleRemarkResult(Intent data) {
        if (data != null) {
            // The fix may be at most 5 * 60 * 1000 = 300000 ms old; an older fix makes the user
            // relocate instead of signing.
            if (System.currentTimeMillis() - lastLocationTime > 5 * 60 * 1000) {
                ToastUtils.showToast(EContactApplication.getContext(), DeviceInfo.getAppString(R.string.mobilesign_relocate));
                startLocating();
            } else {
                visitInfo = (ClockInItem) data.getSerializableExtra("mobile_sign_visit");
                String signData = data.getStringExtra("mobile_sign_remark");
                ArrayList<Attachment> attachList = (ArrayList<Attachment>) data.getSerializableExtra("mobile_sign_statusment");
                submitSign(featureName, signData, detailAddress, attachList);
            }
        }
    }

    private void openLocationSelect(LocationInfo locationInfo) {
        Intent intent = new Intent();
        intent.putExtra("sign_location", locationInfo);
        intent.putExtra("fromwhere", "fromsign");
        intent.setClass(activity, SelectLocationActivity.class);
        activity.startActivityForResultWithAnim(intent, 30, R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
    }

    /**
     * Finishes an offline sign result; a null record is ignored.
     */
    private void handleSignResult(SignRecord signRecord) {
        if (signRecord != null) {
            // Flips the per-network checkpoint dialog setting from 0 to 1 only when an admin signs
            // the first record (count 1) and that record has status 0.
            if (AppSettings.getSignCheckpointDialogNew(AppSession.getNetwork()) == 0 && signRecord.status == 0 && CurrentUser.get().isAdmin() && CurrentUser.get().isAdmin() && locator.getRecordCount() == 1) {
                AppSettings.setSignCheckpointDialogNew(AppSession.getNetwork(), 1);
            }

            signRecord.featureNameDetail = detailAddress;
            // Without visit info, the attendance helper or a success toast ends the flow; with it,
            // the visit page opens at a URL built from this record.
            if (visitInfo == null) {
                if (!signController.handleAttendance(signRecord)) {
                    ToastUtils.showToastById(EContactApplication.getContext(), R.string.checkin_success, Toast.LENGTH_SHORT);
                }
            } else {
                UiHelper.openWebUrlWithTitle(activity, visitInfo.getVisitUrl(signRecord), visitInfo.getTitle());
            }
        }
    }

    /**
     * Second step of a user check-in, run from onLocationReady once a fix is ready: shows the
     * checking progress and calls the presenter's requestQuickLocation.
     */
    private void requestSign() {
        beginChecking();
        locator.requestQuickLocation();
    }

    /**
     * Looks up and binds all views, so it must run before anything touches checkInLayout,
     * stateText or the list.
     */
    private void initViews() {
        Date currentDate = new Date();
        TextView name = (TextView) activity.findViewById(R.id.tv_company);
        name.setText(CurrentUser.get().getCurrentCompanyName());
        TextView date = (TextView) activity.findViewById(R.id.tv_date);
        date.setText(DateUtils2.formatDate(currentDate, DateUtils2.dateFormat));
        TextView week = (TextView) activity.findViewById(R.id.tv_week);
        week.setText(DateTimeUtils.getLocalizedWeekday(currentDate));

        refreshLayout = (PullToRefreshLayout) activity.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) activity.findViewById(R.id.listView);
        View footer = new View(activity);
        // A blank 20 dp footer leaves space below the last record.
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.Screen.dpToPx(20.0F)));
        listView.addFooterView(footer);
        listView.setOnTouchListener(this);

        checkInLayout = (LinearLayout) activity.findViewById(R.id.ll_checkin);
        checkInLayout.setOnClickListener(this);
        stateText = (TextView) activity.findViewById(R.id.tv_location_state);

        currentTimeView = (TimerTextView) activity.findViewById(R.id.tv_current_time);
        currentTimeView.setFormatStr("HH:mm", "HH:mm");
        // Starts the clock at seconds since midnight, so 14:05:30 gives 14*3600 + 5*60 + 30 =
        // 50730.
        currentTimeView.startTimer(activity, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 + Calendar.getInstance().get(Calendar.MINUTE) * 60 + Calendar.getInstance().get(Calendar.SECOND));

        TextView checkRecord = (TextView) activity.findViewById(R.id.tv_check_record);
        checkRecord.setOnClickListener(this);

        signController.showPermissionDialog();

    }

    final void stopLocating() {
        locator.stopLocation();
    }

    /**
     * The player is created once and reused; onViewDestroyed releases it.
     */
    private void playSound() {
        if (player == null) {
            AudioManager mgr = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_RING);
            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
            // Plays at the ring stream's relative level, so 5 of 7 gives about 0.71; the float
            // division keeps the fraction.
            float volume = streamVolumeCurrent / streamVolumeMax;
            player = MediaPlayer.create(activity, R.raw.calypso);
            player.setVolume(volume, volume);
        }
        player.start();
    }

    /**
     * On the first check-in only, adds the home-screen shortcut and records that it was added.
     */
    private void ensureFirstUseDone() {
        if (!AppSettings.isAddedSignShortCut()) {
            ShortcutHelper.addCheckInShortcut();
            AppSettings.setAddedSignShortCut(true);
        }
    }

    /**
     * Ends any locating or checking state: clears the flag, re-enables the button and dismisses
     * the progress.
     */
    private void resetLocatingState() {
        locating = false;
        checkInLayout.setEnabled(true);
        signController.dismissProgress();
    }

    /**
     * Enters the checking state; cancelling its progress runs LocationRetryCallback, which cancels
     * the presenter's requests.
     */
    private void beginChecking() {
        locating = true;
        checkInLayout.setEnabled(false);
        signController.showProgress(R.string.mobilesign_checking, false, new LocationRetryCallback(this));
    }

    /**
     * Returns false after three dialogs so callers fall back to photo signing; otherwise it shows
     * a retry-or-photo dialog and returns true.
     */
    private boolean showLocationErrorDialog() {
        if (dialogRetryCount >= 3) {
            return false;
        }

        dialogRetryCount++;

        final String stitle = DeviceInfo.getAppString(R.string.checkin_dialog_location_error_title);
        String sMsg = DeviceInfo.getAppString(R.string.checkin_dialog_location_error_msg);
        String btitle = DeviceInfo.getAppString(R.string.checkin_dialog_location_error_btn_left);
        String betitle = DeviceInfo.getAppString(R.string.checkin_dialog_location_error_btn_right);

        DialogUtils.createTwoButtonDialog(activity, stitle, sMsg, btitle, new RetryLocationClick(this), betitle, new LocateErrorClick(this));
        return true;
    }

    public void setLastLocationTime(long lastLocationTime) {
        this.lastLocationTime = lastLocationTime;
    }

    /**
     * Acts only while a user check-in runs, so failures of passive fixes just update the state
     * text. A missing permission shows the settings dialog, and other errors show the retry dialog
     * or the camera fallback.
     */
    @Override
    public void onLocationError(@NonNull LocationErrorCode errorCode) {
        stateText.setText(R.string.mobilesign_type_failed);
        if (locating) {
            resetLocatingState();
            if (errorCode == LocationErrorCode.NO_PERMISSION) {
                createPermissionDialog(activity);
            } else {
                if (!showLocationErrorDialog()) {
                    showErrorToast(DeviceInfo.getAppString(R.string.mobilesign_locatefailed_opencamera_sign));
                }
            }
        }
    }


    /**
     * Completes a pull-to-refresh and shows the records, creating the adapter on the first call
     * and updating it afterwards; isMock plays the sound.
     */
    @Override
    public void onRecordsUpdated(List<SignRecord> signs, boolean isMock) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshComplete();
        }
        if (adapter == null) {
            adapter = new CheckInAdapter(activity, signs);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(signs);
            adapter.notifyDataSetChanged();
        }
        if (isMock) {
            playSound();
        }
    }

    /**
     * Always leaves the locating state. When the argument is true, it shows the known-error dialog
     * if that setting is on, otherwise the retry dialog or the camera fallback.
     */
    @Override
    public void setLoading(boolean loading) {
        resetLocatingState();
        if (loading) {
            if (AppSettings.isSignKnowDialog()) {
                signController.showKnownDialog(DeviceInfo.getAppString(R.string.mobilesign_checkin_error));
            } else {
                if (!showLocationErrorDialog()) {
                    showErrorToast(DeviceInfo.getAppString(R.string.mobilesign_locatefailed_opencamera_sign));
                }
            }
        }
    }

    /**
     * A completed sign: shows success and ends the checking state.
     */
    @Override
    public void onRecordAdded(SignRecord record) {
        ToastUtils.showToastById(EContactApplication.getContext(), R.string.checkin_success, Toast.LENGTH_SHORT);
        resetLocatingState();
    }

    /**
     * Online sign result: outside range opens location selection at the last fix (request 30), and
     * inside range goes to attendance handling or a success toast.
     */
    @Override
    public void onSignResultShown(boolean outside, SignRecord record) {
        resetLocatingState();
        stateText.setText(outside ? R.string.mobilesign_type_outside : R.string.mobilesign_type_inside);
        if (outside) {
            openLocationSelect(locator.getLastLocation());
        } else {
            if (!signController.handleAttendance(record)) {
                ToastUtils.showToastById(EContactApplication.getContext(), R.string.checkin_success, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Offline result: updates the state text, ends checking and finishes through handleSignResult.
     */
    @Override
    public void onSignResultOffline(boolean outside, SignRecord signRecord) {
        stateText.setText(outside ? R.string.mobilesign_type_outside : R.string.mobilesign_type_inside);
        resetLocatingState();
        handleSignResult(signRecord);
    }

    /**
     * A zero count shows "inside" and starts locating if no check-in was started today. Because
     * startLocating stores now as the last sign date, later zero counts on the same day do not
     * relocate.
     */
    @Override
    public void onCountChanged(int count) {
        stateText.setText(count == 0 ? R.string.mobilesign_type_inside : R.string.mobilesign_type_outside);
        if (count == 0 && !DateTimeUtils.isToday(AppSettings.getLastSignDate())) {
            startLocating();
        }
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    /**
     * Builds the permission dialog: its cancel button does nothing, and the other button opens the
     * app's permission settings.
     */
    public Dialog createPermissionDialog(final Activity activity) {
        if (!DateTimeUtils.isSameDate(DateTimeUtils.toDateOnly(DateTimeUtils.formatDateMinutes(new Date())), AppSettings.getNotifyOpenMissionTime())) {

        }
        String title = activity.getString(R.string.ext_483);
        String content = DeviceInfo.getAppString(R.string.mobilesign_location_permission);
        String no = AppUtils.getAppString(R.string.cancel);
        String open = activity.getString(R.string.ext_482);

        PermissionSettingsClick positiveListener = new PermissionSettingsClick(this, activity);
        EmptyDialogClick cancelListener = new EmptyDialogClick(this);

        return DialogUtils.createTwoButtonDialogCancelable(activity, title, content, no, cancelListener, open, positiveListener, true, true);
    }

    /**
     * Routes results by request code. 30 is location selection, 31 the remark page, 5 sends the
     * filtered photo list to the picture page (48), 48 submits the picture sign, and 52 starts a
     * new sign request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30) {
            handleLocationResult(data);
        } else if (requestCode == 31) {
            handleRemarkResult(data);
        } else if (requestCode == 1 && resultCode != 0) {
            PhotoFilterActivity.startForResult(activity, ImageUtils.getUriFromPath(EContactApplication.getContext(), activity.getImagePath()), 5);
        } else if (requestCode == 5) {
            if (data != null) {
                ArrayList<String> photoList = (ArrayList<String>) data.getSerializableExtra("sl");
                MobileSignPictureActivity.start(activity, photoList, 48);
            }
        } else if (requestCode == 48) {
            handlePictureResult(data);
        } else if (requestCode == 52) {
            requestSign();
        }
    }


    /**
     * The check-in button starts a user check-in, and the record link opens the check-in records
     * light app.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_checkin:
                AnalyticsHelper.logEvent(activity, "signin_clickbtn");
                startLocating();
                break;
            case R.id.tv_check_record:
                LightAppLauncher.openCheckInRecords(activity, null);
                AnalyticsHelper.logEvent(activity, "signin_new_myrecord");
                break;
        }
    }


    /**
     * The spinner is stopped by onRecordsUpdated once the presenter reports records.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        locator.clearPendingRecords();
    }

    /**
     * Returns false so the list still scrolls; a drag of more than 100 px from the down point,
     * such as 300 to 180, collapses any open item menu.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                touchCurrentY = (int) event.getY();
                if (Math.abs(touchStartY - touchCurrentY) > 100) {
                    if (adapter != null) {
                        adapter.collapseMenu();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * With a user check-in running, stores the fix time checked by handleRemarkResult and goes on
     * to the sign request; otherwise it only requests a location.
     */
    @Override
    public void onLocationReady() {
        if (locating) {
            lastLocationTime = System.currentTimeMillis();
            requestSign();
        } else {
            locator.requestLocation();
        }
    }

    /**
     * Entry point: the views must exist before the presenter starts and calls back.
     */
    @Override
    public void onViewReady() {
        initViews();
        locator.start();
    }

    /**
     * Stops the 25 s poller; startPolling syncs records and runs the poller at once, after which
     * it re-posts itself.
     */
    public void stopPolling() {
        handler.removeCallbacks(locationPoller);
    }

    public void startPolling() {
        locator.syncRecords();
        handler.post(locationPoller);
    }

    /**
     * Teardown: dismisses dialogs, stops the clock, the presenter and the poller, and frees the
     * player so a later playSound would create a new one.
     */
    @Override
    public void onViewDestroyed() {
        signController.dismissDialogs();
        currentTimeView.stopTimer();
        locator.stop();
        handler.removeCallbacks(locationPoller);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * First step of a user check-in. It locks the button, shows the locating progress (cancel runs
     * LocationStopCallback) and starts the fix. It also adds the shortcut on first use and stores
     * now as the last sign date that onCountChanged checks.
     */
    public void startLocating() {
        locating = true;
        checkInLayout.setEnabled(false);
        signController.showProgress(R.string.mobilesign_locating, false, new LocationStopCallback(this));
        locator.startLocation();
        ensureFirstUseDone();
        AppSettings.setLastSignDate(System.currentTimeMillis());
    }

}
