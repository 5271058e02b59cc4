/*
 * Hosts the mobile check-in screen. A user who is not logged in gets a toast and is sent to
 * StartActivity; otherwise a CheckInFragment helper is built and driven from this activity's
 * lifecycle. onResume and onPause start and stop its polling, onDestroy tears it down, and
 * activity results go straight to it. The location permission is requested and LocationManager
 * started on create, then stopped on destroy. photoFile and the helper's last location time
 * survive recreation through the saved instance state.
 */
package com.zenleMex.checkin.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenleMex.checkin.attendance2.CheckInFragment;
import com.g.location.LocationManager;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import app.support.PermissionUtil;

import java.io.File;
import java.io.Serializable;

public class MobileCheckInActivity extends SwipeBackActivity2 {

    /** The light app that lists the user's check-in records (its id on the server is not given in the code). */
    public static final String RECORD_APP_ID = "10613";

    private String fromWhere;

    /**
     * Stays null when the login check fails, which is why every lifecycle method checks it first.
     */
    private CheckInFragment checkInHelper;

    private void initView() {
        checkInHelper = new CheckInFragment(this);

        checkInHelper.onViewReady();

        // Starts locating at once only when opened with "MS", with the shortcut extra, or with the
        // shortcut intent action, which is compared case-insensitively.
        if ("MS".equals(fromWhere) || "fromShortCut".equals(fromWhere) || "android.intent.action.fromShortCut".equalsIgnoreCase(getIntent().getAction())) {
            checkInHelper.startLocating();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.mobile_checkin);
        mTitleBar.setRightBtnText(R.string.mobile_setting);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);

        // Marks the settings button as new while the app setting says so.
        if (AppSettings.isSignRightBtnNew()) {
            mTitleBar.setRightBtnNew(true);
        }
        mTitleBar.setTopRightClickListener(new CheckInManageClickListener(MobileCheckInActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != checkInHelper) {
            checkInHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_check_in);
        initActionBar(this);
        if (!LoginHelper.isLoggedIn()) {
            ToastUtil.showShortToastRes(this, R.string.mobile_checkin_login);
            ActivityNavigator.startActivityAndFinish(this, StartActivity.class);
            return;
        } else {
            fromWhere = getIntent().getStringExtra("mobileCheckInFrom");
            if ("fromShortCut".equals(fromWhere)) {
                AnalyticsHelper.logEvent(this, "mobilechckeinfromshortcut");
            }

            initView();

            // Uses request code 100 for location; its answer, like the camera request 101, goes
            // through onRequestPermissionsResult to CameraPermissionListener.
            if (!PermissionUtil.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtil.requestPermissions(this, 100, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // Location starts without waiting for the permission request to be answered.
            LocationManager.getInstance(this).startLocation();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != checkInHelper) {
            checkInHelper.onViewDestroyed();
        }

        // Runs even when the login check ended onCreate early.
        LocationManager.getInstance(this).stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != checkInHelper) {
            checkInHelper.stopPolling();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        PermissionUtil.dispatchPermissionResult(requestCode, permissions, grantResults, new CameraPermissionListener(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores only when the helper exists; a saved time of 0 counts as none and is not
        // applied.
        if (checkInHelper != null) {
            Serializable returnObj = savedInstanceState.getSerializable("mobilecheckinimgoutputkey");
            if (null != returnObj) {
                photoFile = (File) returnObj;
            }
            long last_location_time = savedInstanceState.getLong("mobilecheckinlocateoutputkey");
            if (0 != last_location_time) {
                checkInHelper.setLastLocationTime(last_location_time);
            }
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != checkInHelper) {
            checkInHelper.startPolling();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (null != checkInHelper) {
            if (null != photoFile) {
                outState.putSerializable("mobilecheckinimgoutputkey", photoFile);
            }
            // The time is saved only alongside the helper, matching the check on restore.
            outState.putLong("mobilecheckinlocateoutputkey", checkInHelper.getLastLocationTime());
        }

        super.onSaveInstanceState(outState);
    }

    public void openCamera() {
        // Without camera permission this only requests it (code 101). Otherwise photoFile gets a
        // fresh name in the image directory before the camera starts with request 1, so
        // getImagePath can report it afterwards.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermissions(this, 101, Manifest.permission.CAMERA);
        } else {
            photoFile = new File(FileUtil.imageDirRef, CommonUtils.createImageFileName());
            CommonUtils.startCameraForResult(MobileCheckInActivity.this, 1, photoFile);
        }
    }

    /**
     * Target of the last camera capture; the instance-state methods keep it across recreation.
     */
    File photoFile;

    public String getImagePath() {
        return photoFile != null ? photoFile.getAbsolutePath() : null;
    }

}
