/*
 * Check-in settings screen that shows one of two layouts. Users who are admins or have the
 * CAN_SET_ATTPOINT preference get the admin layout; all others get the normal one. Every row and
 * title-bar button is routed through the single onClick switch, which opens the matching screen,
 * web page or light app, or shows the device-bind dialog. A guide popup pointing at group
 * management can be shown once when the window attaches, if the start intent asks for it. The back
 * button and onResume both close that popup before anything else happens. loadSignSettings sends
 * the device-binding request behind a loading dialog and lets SignBindCallback handle the reply.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.zenleMex.checkin.preference.PreferenceStore;
import com.zenleMex.checkin.share2.DeviceIdManager;
import com.zenleMex.checkin.share2.ShortcutHelper;
import com.zenleMex.checkin.share2.UrlBuilder;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.melvenix.client.R;

public class MobileCheckInManageActivity extends SwipeBackActivity2 implements View.OnClickListener {

    /**
     * Created only by showGroupTipPopup; every other use checks both that it is non-null and that
     * it is showing.
     */
    private PopupWindow tipPopup;

    /**
     * Read in onCreate. When it equals "fromLightApp", ignoring case, leaving this screen also
     * opens MobileCheckInActivity.
     */
    private String fromWhere;
    /**
     * Relative paths; onClick turns them into full addresses with UrlBuilder.getNormalUrl.
     */
    private final String statisticsPermissionsUrl = "/attendancelight/guidance/statisticsl-permissions.html";
    private final String customizedAttendanceUrl = "/attendancelight/guidance/customized-attendance.html";

    /**
     * The device id is formatted into the bind message. Cancel has no listener, and only the bind
     * button runs CheckInManageDialogListener.
     */
    private void showBindDialog(String deviceId) {
        DialogUtils.createTwoButtonDialogCancelable(this, getResources().getString(R.string.kind_tip),
                getResources().getString(R.string.sign_bind_tip, deviceId),
                getResources().getString(R.string.cancel), null,
                getResources().getString(R.string.sign_bind),
                new CheckInManageDialogListener(this), true, true);
    }

    public static void start(Context context, boolean showTips) {
        Intent intent = new Intent();
        intent.putExtra("showTips", showTips);
        intent.setClass(context, MobileCheckInManageActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        // Three cases follow: normal users see the plain layout; admins see the admin layout with
        // all rows; users who are not admins but have CAN_SET_ATTPOINT see the admin layout with
        // only the group row.
        if (!CurrentUser.get().isAdmin() && !PreferenceStore.getBoolean("CAN_SET_ATTPOINT", false)) { // 普通人看到的界面
            findViewById(R.id.sign_admin_layout).setVisibility(View.GONE);
            findViewById(R.id.sign_normal_layout).setVisibility(View.VISIBLE);
        } else { // 管理员看到的界面
            findViewById(R.id.sign_admin_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_normal_layout).setVisibility(View.GONE);

            if (CurrentUser.get().isAdmin()) {
                //Admin拥有和管理员管理相关的权力
                findViewById(R.id.sign_grant_layout).setOnClickListener(this);
                findViewById(R.id.sign_state_layout).setOnClickListener(this);
                findViewById(R.id.sign_date_layout).setOnClickListener(this);
                findViewById(R.id.sign_machine_layout).setOnClickListener(this);
            } else {
                findViewById(R.id.sign_grant_layout).setVisibility(View.GONE);
                findViewById(R.id.sign_state_layout).setVisibility(View.GONE);
                findViewById(R.id.sign_date_layout).setVisibility(View.GONE);
                findViewById(R.id.sign_machine_layout).setVisibility(View.GONE);
            }
            findViewById(R.id.sign_group_layout).setOnClickListener(this);
        }
        // Reminder, shortcut and device-id rows are wired in both their plain and "_1" forms, so
        // the same actions work whichever layout is visible.
        findViewById(R.id.sign_remind_layout).setOnClickListener(this);
        findViewById(R.id.shortcut_layout).setOnClickListener(this);
        findViewById(R.id.deviceid_layout).setOnClickListener(this);

        findViewById(R.id.sign_remind_layout_1).setOnClickListener(this);
        findViewById(R.id.shortcut_layout_1).setOnClickListener(this);
        findViewById(R.id.deviceid_layout_1).setOnClickListener(this);
    }

    private void showGroupTipPopup() {
        try {
            View popupView = LayoutInflater.from(MobileCheckInManageActivity.this).inflate(
                    R.layout.dialog_sign_group_manage_tip, null);
            popupView.findViewById(R.id.sign_group_set_tip).setOnClickListener(this);
            popupView.findViewById(R.id.sign_group_set_dismiss).setOnClickListener(this);
            View pointer = popupView.findViewById(R.id.im_pointer);
            TranslateAnimation animationUp = createPointerAnimation();
            pointer.startAnimation(animationUp);

            // Fills the screen, cannot take focus and has a transparent background. Taps reach its
            // two buttons, and back presses still reach onBackPressed.
            tipPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            tipPopup.setFocusable(false);
            tipPopup.setBackgroundDrawable(getResources()
                    .getDrawable(R.color.transparent));
            // Called through reflection, so if the method is missing the error ends in the catch
            // block. In that case the popup may have been created but not shown, which the
            // isShowing checks elsewhere allow for.
            java.lang.reflect.Method m;
            m = Class.forName("android.widget.PopupWindow").getMethod(
                    "setLayoutInScreenEnabled", boolean.class);
            m.invoke(tipPopup, true);
            tipPopup.showAtLocation(getTitleBar(), Gravity.LEFT | Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TranslateAnimation createPointerAnimation() {
        // Moves the pointer vertically from -8 to 6 pixels and back every 250 ms, forever, as a
        // bouncing hint.
        TranslateAnimation animationUp = new TranslateAnimation(0, 0, -8, 6);
        animationUp.setRepeatCount(Animation.INFINITE);
        animationUp.setRepeatMode(Animation.REVERSE);
        animationUp.setDuration(250);
        return animationUp;
    }

    private void handleBack() {
        // An open popup takes the first back press; only the next one leaves the screen.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        } else {
            finishWithAnimation(0, 0);
            if ("fromLightApp".equalsIgnoreCase(fromWhere)) {
                Intent intent = new Intent(this, MobileCheckInActivity.class);
                startActivity(intent);
            }
        }
    }

    final void loadSignSettings() {
        LoadingDialog.getInstance().showByResId(this, R.string.please_waiting);

        JsonRequest request = AttendanceApi.bindDevice();
        // Sent with the application context, and its request id is not kept.
        NetworkManager.getInstance().getLimitedEngine().sendRequest(request,
                getApplicationContext(),
                new SignBindCallback(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Uses the same test as initViews, so the title always matches the layout that is shown.
        if (!CurrentUser.get().isAdmin() && !PreferenceStore.getBoolean("CAN_SET_ATTPOINT", false)) { // 普通人看到的界面
            mTitleBar.setTopTitle(R.string.mobile_checkin_setting);
        } else {
            mTitleBar.setTopTitle(R.string.mobile_checkin_setup);
        }

        mTitleBar.setTopLeftClickListener(this);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen only when request 10 comes back with result code 11; every other
        // result is ignored.
        if (10 == requestCode && 11 == resultCode) {
            finishWithAnimation(0, 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The popup is anchored to the title bar, so it waits until the window is attached.
        // Clearing the extra first makes any later attach read false.
        if (getIntent().getBooleanExtra("showTips", false)) {
            getIntent().putExtra("showTips", false);
            showGroupTipPopup();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_group_layout:
                CheckinGroupManageActivity.startWithTips(MobileCheckInManageActivity.this, false);
                break;
            case R.id.sign_state_layout:
                ActivityNavigator.startActivitySimple(MobileCheckInManageActivity.this,
                        SignStateManageActivity.class);
                break;
            case R.id.sign_group_set_tip:
                CheckinGroupManageActivity.startWithTips(MobileCheckInManageActivity.this, true);
                break;
            case R.id.sign_group_set_dismiss:
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
                break;
            case R.id.btn_left:
                handleBack();
                break;
            case R.id.shortcut_layout:
            case R.id.shortcut_layout_1:
                ShortcutHelper.addCheckInShortcut();
                AppSettings.setAddedSignShortCut(true);
                ToastUtil.showShortToastRes(this, R.string.sign_has_shorcut);
                AnalyticsHelper.logEvent(this, "sendsignshortcut");
                break;
            case R.id.sign_grant_layout:
                UiHelper.openWebUrlWithTitle(MobileCheckInManageActivity.this,
                        UrlBuilder.getNormalUrl(statisticsPermissionsUrl),
                        getResources().getString(R.string.sign_grant_manage));
                break;
            case R.id.sign_date_layout:
                UiHelper.openWebUrlWithTitle(MobileCheckInManageActivity.this,
                        UrlBuilder.getNormalUrl(customizedAttendanceUrl),
                        getResources().getString(R.string.sign_date_manage));
                break;
            case R.id.sign_machine_layout:
                // Opens a light app by the fixed id it is given.
                LightAppLauncher.launch(this, "10612", null);
                break;
            case R.id.sign_remind_layout:
            case R.id.sign_remind_layout_1:
                ActivityNavigator.startActivitySimple(this, MobileSignReminderActivity.class);
                break;
            case R.id.deviceid_layout:
            case R.id.deviceid_layout_1:
                // Reads the id when the row is tapped, so the dialog shows the current value.
                String deviceId = DeviceIdManager.getInstance().getDeviceId();
                showBindDialog(deviceId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_manage);

        fromWhere = getIntent().getStringExtra("fromWhere");

        // The group screen opens on top of this one straight away, while this activity still
        // finishes its own setup below.
        if (getIntent().getBooleanExtra("routeToPoint", false)) {
            CheckinGroupManageActivity.startWithTips(this, false);
        }

        initActionBar(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a popup that is still open when the user comes back to this screen, for example
        // after following its link to group management.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }
}
