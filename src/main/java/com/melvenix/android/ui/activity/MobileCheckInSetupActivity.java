/*
 * Drives the mobile attendance settings screen: start-of-work and end-of-work reminder switches
 * and times, repeat days, check-in scope groups, Wi-Fi auto check-in, device ID binding and a
 * desktop shortcut. onCreate looks up views, fills them from UserPrefs, takes a snapshot of the
 * stored reminder settings, then sends requests through the limited network engine with callback
 * objects built around this activity. Members such as selectedGroups, refreshCheckInList and
 * showNoWifiDialog are left package-visible, so those callbacks can reach them. Reminder edits go
 * to UserPrefs at once and start or cancel a repeating AlarmManager broadcast to
 * SignRemind_Receiver. onStop compares UserPrefs with the snapshot and uploads the reminder
 * settings only when something differs.
 */
package com.melvenix.android.ui.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.model.Group;
import com.melvenix.android.model.GroupResult;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.service.SignRemind_Receiver;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.AnimationHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 移动考勤设置
 */
public class MobileCheckInSetupActivity extends SwipeBackActivity2 implements View.OnClickListener {
    /**
     * Repeat-days row; refreshViews and the reminder switches in onClick enable it only while at
     * least one reminder is on.
     */
    private RelativeLayout repeatLayout; // 重复
    TextView daysDetail; // 重复文字
    private RelativeLayout functionLayout;
    private RelativeLayout startWorkRemindLayout; // 上班时间选择
    private RelativeLayout endWorkRemindLayout; // 下班时间选择

    private RelativeLayout deviceIdLayout; // 设备ID点击
    private RelativeLayout shortcutLayout; // 设置快捷方式
    private ImageView wifiAutoNewImage;    // 自动签到new图标
    private ImageView managementNewImage;  // 考勤点管理new图标
    private RelativeLayout wifiAutoLayout;   // 自动签到
    private RelativeLayout checkinLayout, checkinLayout1, checkinLayout2, checkinLayout3, checkinLayout4; // 签到范围
    private TextView checkinText1, checkinText2, checkinText3, checkinText4;
    private ImageView checkinDelete1, checkinDelete2, checkinDelete3, checkinDelete4;
    private ImageView line1, line2, line3, line4;
    private LinearLayout wifiLinearLayout; // Wifi layout
    TextView wifiStatus;
    private LinearLayout setCheckPointLayout; // 考勤点设置
    private TextView startWorkTime;             // 上班时间
    private TextView endWorkTime;               // 下班时间
    private ImageView chooseOnImage;            // 上班checkbox
    private ImageView chooseOffImage;           // 下班checkbox
    ImageView startLoadingImage;
    ImageView endLoadingImage;
    /**
     * Days-number string from UserPrefs as it stood in onCreate; isSettingsChanged compares the
     * current value against it.
     */
    private String savedSettingOne;
    private String savedStartTime;
    private String savedEndTime;
    private boolean savedStartOn;
    private boolean savedEndOn;

    /**
     * Repeat-day display text, comma separated, as returned by the repeat screen or loaded from
     * UserPrefs; it is stored with setDaysDetail.
     */
    String selectedDays;
    /**
     * Set in refreshViews together with remindIntent; the reminder switches in onClick and
     * scheduleRemind dereference both, so refreshViews has to run before any click is handled.
     */
    AlarmManager alarmManager;
    ProgressDialog mProgressDialog;
    /**
     * Scratch time shared by three steps: pickTime seeds it from the row text, TimeSetListener
     * overwrites it with the chosen value, and formatTime renders it.
     */
    int hour = 0;
    int minute = 0;
    boolean startRemindEnabled = false; // 上班提醒
    boolean endRemindEnabled = false; // 下班提醒
    PendingIntent remindIntent;
    /**
     * Seven field names in Monday-to-Sunday order; uploadCheckInSettings sends them with
     * dayChecked, so entry i names the flag in dayChecked[i].
     */
    private String[] dayFlagNames = new String[] { "isRemindInMon", "isRemindInTues", "isRemindInWednes", "isRemindInThrus",
                                                   "isRemindInFri", "isRemindInSatur",
                                                   "isRemindInSun" }; // 对应每天是否在提醒中 bean里的名字
    /**
     * Seven keys in the same Monday-to-Sunday order as dayFlagNames.
     */
    String[] dayRemindKeys = new String[] { "remindInMon", "remindInTues", "remindInWednes", "remindInThrus",
                                            "remindInFri", "remindInSatur", "remindInSun" };
    /**
     * Per-day flags, index 0 Monday to index 6 Sunday; all false until the repeat screen returns a
     * new array, which replaces this one wholesale.
     */
    boolean[] dayChecked = new boolean[7];
    /**
     * Scope groups shown in the four check-in rows; list index i maps to row i+1 and to the index
     * passed to deleteCheckIn.
     */
    List<Group> selectedGroups;
    GroupResult signSetting;
    boolean isFinish = false;
    /**
     * Built lazily by showNoWifiDialog and reused, so repeated calls never stack several copies.
     */
    private AlertDialog noWifiDialog;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.mobile_checkin_setting);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The repeat screen is accepted only when both the request code and the result code are
        // 1122; code 56 below accepts any result code.
        if (requestCode == 1122 && resultCode == 1122) {// 选择重复返回
            dayChecked = data.getBooleanArrayExtra("days_choosed_array");
            selectedDays = data.getStringExtra("days_choosed");
            // Only the separator changes for display: "X,Y" becomes "X、Y".
            String daysdes = selectedDays.replaceAll(",", "、");
            daysDetail.setText(daysdes);
            // The display text and its digit form (for example "2,4") are both stored, so later
            // screens can read either.
            String days = daysTextToNumbers(selectedDays);
            UserPrefs.setDaysDetail(selectedDays);
            UserPrefs.setDaysNumber(days);
        } else if (requestCode == 56) {
            boolean isEnabled = data.getBooleanExtra("wifisignenablekey", false);
            if (isEnabled) {
                wifiStatus.setText(getResources().getString(R.string.open));
            } else {
                wifiStatus.setText(getResources().getString(R.string.close));
            }
        } else if (requestCode == 23 && resultCode == 32) {
            // Request 23 matches the scope screen launched from the checkin_layout click; the
            // returned list replaces the current one and the rows are redrawn.
            selectedGroups = (ArrayList<Group>) data.getSerializableExtra("selectedGroups");
            refreshCheckInList();
        }
    }

    final void refreshCheckInList() {
        if (selectedGroups == null || selectedGroups.size() == 0) {
            checkinLayout1.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            checkinLayout2.setVisibility(View.GONE);
            checkinLayout3.setVisibility(View.GONE);
            checkinLayout4.setVisibility(View.GONE);
            checkinDelete1.setVisibility(View.GONE);
            checkinText1.setText(getResources().getString(R.string.weibo_hall));
            return;
        } else {
            // Row 1's delete icon is shown for any non-empty list; case 1 below hides it again
            // when the single group's id is "-1".
            checkinDelete1.setVisibility(View.VISIBLE);
        }

        switch (selectedGroups.size()) {
            case 1:
                checkinLayout1.setVisibility(View.VISIBLE);
                checkinLayout2.setVisibility(View.GONE);
                checkinLayout3.setVisibility(View.GONE);
                checkinLayout4.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                checkinText1.setText(selectedGroups.get(0).getName());
                if (selectedGroups.get(0).getId().equals("-1")) {
                    checkinDelete1.setVisibility(View.GONE);
                } else {
                    checkinDelete1.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                checkinLayout1.setVisibility(View.VISIBLE);
                checkinLayout2.setVisibility(View.VISIBLE);
                checkinLayout3.setVisibility(View.GONE);
                checkinLayout4.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                checkinText1.setText(selectedGroups.get(0).getName());
                checkinText2.setText(selectedGroups.get(1).getName());
                break;
            case 3:
                checkinLayout1.setVisibility(View.VISIBLE);
                checkinLayout2.setVisibility(View.VISIBLE);
                checkinLayout3.setVisibility(View.VISIBLE);
                checkinLayout4.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.GONE);
                checkinText1.setText(selectedGroups.get(0).getName());
                checkinText2.setText(selectedGroups.get(1).getName());
                checkinText3.setText(selectedGroups.get(2).getName());
                break;
            case 4:
                checkinLayout1.setVisibility(View.VISIBLE);
                checkinLayout2.setVisibility(View.VISIBLE);
                checkinLayout3.setVisibility(View.VISIBLE);
                checkinLayout4.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                checkinText1.setText(selectedGroups.get(0).getName());
                checkinText2.setText(selectedGroups.get(1).getName());
                checkinText3.setText(selectedGroups.get(2).getName());
                checkinText4.setText(selectedGroups.get(3).getName());
                break;
            default:
                break;
        }
    }

    /**
     * Fills the reminder section from UserPrefs and brings the alarm in line with it: the alarm is
     * scheduled when either reminder is on and cancelled when both are off.
     */
    final void refreshViews() {
        setCheckPointLayout.setVisibility(View.GONE/*always hide*/);
        // WIFI
        if (CommonUtils.isEnabledFlag()) {
            wifiLinearLayout.setVisibility(View.VISIBLE);
        }
        if (UserPrefs.isWifiSignOpen()) {
            wifiStatus.setText(getResources().getString(R.string.open));
        } else {
            wifiStatus.setText(getResources().getString(R.string.close));
        }

        // The "new" badges are hidden once their AppSettings flags have been cleared by the
        // matching clicks.
        if (!AppSettings.isPointManagementNew()) {
            managementNewImage.setVisibility(View.GONE);
        }
        if (!AppSettings.isPointWifiAutoNew()) {
            wifiAutoNewImage.setVisibility(View.GONE);
        }

        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MobileCheckInSetupActivity.this, SignRemind_Receiver.class);
        // Request code 0, no flags and an identical intent every time, so the PendingIntent
        // matches the one from earlier runs. cancel() in onClick and the replacement in
        // scheduleRemind both act on that same alarm.
        remindIntent = PendingIntent.getBroadcast(MobileCheckInSetupActivity.this, 0, intent, 0);

        String startTime = UserPrefs.getStartWorkTime();
        String endTime = UserPrefs.getEndWorkTime();

        startWorkTime.setText(startTime);
        endWorkTime.setText(endTime);

        startRemindEnabled = UserPrefs.isStartWorkOn();
        endRemindEnabled = UserPrefs.isEndWorkOn();

        if (startRemindEnabled) {
            chooseOnImage.setImageResource(R.drawable.check_on);
            startWorkTime.setTextColor(getResources().getColor(R.color.mobile_blue));
        } else {
            chooseOnImage.setImageResource(R.drawable.check_off);
            startWorkTime.setTextColor(getResources().getColor(R.color.mobile_gray));
        }

        if (endRemindEnabled) {
            chooseOffImage.setImageResource(R.drawable.check_on);
            endWorkTime.setTextColor(getResources().getColor(R.color.mobile_blue));

        } else {
            chooseOffImage.setImageResource(R.drawable.check_off);
            endWorkTime.setTextColor(getResources().getColor(R.color.mobile_gray));

        }
        // With both reminders off, the repeat row is greyed and disabled and any pending alarm is
        // cancelled.
        if (!startRemindEnabled && !endRemindEnabled) {
            daysDetail.setTextColor(getResources().getColor(R.color.mobile_gray));
            repeatLayout.setEnabled(false);
            alarmManager.cancel(remindIntent);
        } else {
            daysDetail.setTextColor(getResources().getColor(R.color.mobile_blue));
            repeatLayout.setEnabled(true);

            scheduleRemind();
        }

        // Reloaded from UserPrefs here, so isSettingsChanged starts with the stored days text
        // equal to selectedDays.
        selectedDays = UserPrefs.getDaysDetail();
        String daysdes = selectedDays.replaceAll(",", "、");
        daysDetail.setText(daysdes);
    }

    /**
     * Binds every view field. It must run before refreshViews and bindClickListeners, which
     * dereference these fields.
     */
    private void initViews() {
        checkinText1 = (TextView) findViewById(R.id.checkin_text_1);
        checkinText2 = (TextView) findViewById(R.id.checkin_text_2);
        checkinText3 = (TextView) findViewById(R.id.checkin_text_3);
        checkinText4 = (TextView) findViewById(R.id.checkin_text_4);
        checkinDelete1 = (ImageView) findViewById(R.id.checkin_delete_1);
        checkinDelete2 = (ImageView) findViewById(R.id.checkin_delete_2);
        checkinDelete3 = (ImageView) findViewById(R.id.checkin_delete_3);
        checkinDelete4 = (ImageView) findViewById(R.id.checkin_delete_4);
        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);
        line4 = (ImageView) findViewById(R.id.line4);
        checkinLayout1 = (RelativeLayout) findViewById(R.id.checkin_layout1);
        checkinLayout2 = (RelativeLayout) findViewById(R.id.checkin_layout2);
        checkinLayout3 = (RelativeLayout) findViewById(R.id.checkin_layout3);
        checkinLayout4 = (RelativeLayout) findViewById(R.id.checkin_layout4);

        startWorkTime = (TextView) findViewById(R.id.startwork_time);
        endWorkTime = (TextView) findViewById(R.id.endwork_time);

        chooseOnImage = (ImageView) findViewById(R.id.choosedtime_on);
        chooseOffImage = (ImageView) findViewById(R.id.choosedtime_off);

        daysDetail = (TextView) findViewById(R.id.days_detail);
        repeatLayout = (RelativeLayout) findViewById(R.id.repeat_layout);
        checkinLayout = (RelativeLayout) findViewById(R.id.checkin_layout);
        functionLayout = (RelativeLayout) findViewById(R.id.function_layout);

        startWorkRemindLayout = (RelativeLayout) findViewById(R.id.startwork_remind_layout);
        endWorkRemindLayout = (RelativeLayout) findViewById(R.id.endwork_remind_layout);

        deviceIdLayout = (RelativeLayout) findViewById(R.id.deviceid_layout);
        shortcutLayout = (RelativeLayout) findViewById(R.id.shortcut_layout);
        setCheckPointLayout = (LinearLayout) findViewById(R.id.setcheckpoint_layout);
        wifiAutoLayout = (RelativeLayout) findViewById(R.id.wifiauto_layout);
        wifiLinearLayout = (LinearLayout) findViewById(R.id.layout_wifi_linear);

        startLoadingImage = (ImageView) findViewById(R.id.im_start_loading);
        endLoadingImage = (ImageView) findViewById(R.id.im_end_loading);
        wifiStatus = (TextView) findViewById(R.id.tv_wifi_status);
        wifiAutoNewImage = (ImageView) findViewById(R.id.im_wifiauto_new);
        managementNewImage = (ImageView) findViewById(R.id.im_managment_new);

        // 合作伙伴类型为1时隐藏签到设置项
        if (ShellPreferences2.getInstance().getPartnerType() == 1) {
            findViewById(R.id.checkin_layout_set).setVisibility(View.GONE);
        }

    }

    /**
     * Every clickable view shares this activity as its listener; onClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        startWorkRemindLayout.setOnClickListener(this);
        endWorkRemindLayout.setOnClickListener(this);

        chooseOnImage.setOnClickListener(this);
        chooseOffImage.setOnClickListener(this);

        checkinLayout.setOnClickListener(this);
        checkinDelete1.setOnClickListener(this);
        checkinDelete2.setOnClickListener(this);
        checkinDelete3.setOnClickListener(this);
        checkinDelete4.setOnClickListener(this);

        repeatLayout.setOnClickListener(this);
        functionLayout.setOnClickListener(this);
        deviceIdLayout.setOnClickListener(this);
        shortcutLayout.setOnClickListener(this);
        wifiAutoLayout.setOnClickListener(this);
        setCheckPointLayout.setOnClickListener(this);
    }

    /**
     * 星期几天的显示格式
     * @param days
     * @return
     */
    final String formatDays(boolean[] days) { //星期几天的显示格式;
        String week = getResources().getString(R.string.week);
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                week += dayName(i);
            }
        }
        if (week.equals(getResources().getString(R.string.workday))) {
            week = getResources().getString(R.string.days);
        } else if (week.equals(getResources().getString(R.string.all_day))) {
            week = getResources().getString(R.string.everyday) + "  ";
        } else if (week.equals(getResources().getString(R.string.week))) {
            week = getResources().getString(R.string.never) + "  ";
        } else {
            week = week.substring(0, week.lastIndexOf(","));
        }
        return week;
    }

    /**
     * Maps indices 0-6 to the day resources one to seven, each with a trailing comma. Any other
     * index gives an empty string, which adds nothing to formatDays.
     */
    private String dayName(int index) {
        String name = "";
        if (index == 0) {
            name = getResources().getString(R.string.one) + ",";
        } else if (index == 1) {
            name = getResources().getString(R.string.two) + ",";
        } else if (index == 2) {
            name = getResources().getString(R.string.three) + ",";
        } else if (index == 3) {
            name = getResources().getString(R.string.four) + ",";
        } else if (index == 4) {
            name = getResources().getString(R.string.five) + ",";
        } else if (index == 5) {
            name = getResources().getString(R.string.six) + ",";
        } else if (index == 6) {
            name = getResources().getString(R.string.seven) + ",";
        }

        return name;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.startwork_remind_layout) { // startWorkRemindLayot:上班
            if (!startRemindEnabled) {
                return;
            } else {
                pickTime(startWorkTime, true);
            }
        } else if (v.getId() == R.id.endwork_remind_layout) { // endWorkRemindLayout:下班
            if (!endRemindEnabled) {
                return;
            } else {
                pickTime(endWorkTime, false);
            }
        } else if (v.getId() == R.id.choosedtime_on) { // 上班提醒开关
            if (startRemindEnabled) {
                chooseOnImage.setImageResource(R.drawable.check_off);
                startWorkTime.setTextColor(getResources().getColor(R.color.mobile_gray));

                // The shared alarm is cancelled only when the other reminder is also off, because
                // both reminders use the one repeating alarm.
                if (!endRemindEnabled) {
                    daysDetail.setTextColor(getResources().getColor(R.color.mobile_gray));
                    repeatLayout.setEnabled(false);

                    alarmManager.cancel(remindIntent);
                }
                startRemindEnabled = false; // 上班提醒
                UserPrefs.setStartWorkOn(startRemindEnabled);
            } else {
                chooseOnImage.setImageResource(R.drawable.check_on);
                startWorkTime.setTextColor(getResources().getColor(R.color.mobile_blue));
                startRemindEnabled = true;
                pickTime(startWorkTime, true);
                UserPrefs.setStartWorkOn(startRemindEnabled);

                // The alarm is scheduled only when the other reminder was off; otherwise it is
                // already running and TimeSetListener reschedules it.
                if (!endRemindEnabled) {
                    daysDetail.setTextColor(getResources().getColor(R.color.mobile_blue));
                    repeatLayout.setEnabled(true);

                    scheduleRemind();
                }
            }

        } else if (v.getId() == R.id.choosedtime_off) {
            if (endRemindEnabled) {
                chooseOffImage.setImageResource(R.drawable.check_off);
                endWorkTime.setTextColor(getResources().getColor(R.color.mobile_gray));

                if (!startRemindEnabled) {
                    daysDetail.setTextColor(getResources().getColor(R.color.mobile_gray));
                    repeatLayout.setEnabled(false);
                    alarmManager.cancel(remindIntent);
                }
                endRemindEnabled = false;// 下班提醒
                UserPrefs.setEndWorkOn(endRemindEnabled);
            } else {
                chooseOffImage.setImageResource(R.drawable.check_on);
                endWorkTime.setTextColor(getResources().getColor(R.color.mobile_blue));
                endRemindEnabled = true;
                pickTime(endWorkTime, false);
                UserPrefs.setEndWorkOn(endRemindEnabled);

                if (!startRemindEnabled) {
                    daysDetail.setTextColor(getResources().getColor(R.color.mobile_blue));
                    repeatLayout.setEnabled(true);
                    scheduleRemind();
                }
            }

        } else if (v.getId() == R.id.repeat_layout) {// 重复天数选择项
            Intent intent = new Intent();
            intent.setClass(MobileCheckInSetupActivity.this, MobileSignRepeatActivity.class);
            // Passes the current display text so the repeat screen can preselect; its result
            // returns under request code 1122.
            intent.putExtra("choosedDays", daysDetail.getText());
            startActivityForResult(intent, 1122);

        } else if (v.getId() == R.id.deviceid_layout) { // 点击设备ID
            showDeviceIdDialog(AppUtils.DeviceUtils.getDeviceId());

        } else if (v.getId() == R.id.shortcut_layout) { // 添加签到快捷方式到桌面
            Intent intent = new Intent();
            // The shortcut targets an activity by class-name string inside this package and marks
            // the launch source with an extra.
            intent.setClassName(getPackageName(), "com.zenleMex.checkin.activity.MobileCheckInActivity");
            intent.putExtra("mobileCheckInFrom", "fromShortCut");
            UiHelper.addShortcut(MobileCheckInSetupActivity.this, getResources().getString(R.string.sign), intent,
                                 R.drawable.app_img_qiandao_normal);
            AppSettings.setAddedSignShortCut(true);
            ToastUtil.showShortToast(MobileCheckInSetupActivity.this,
                                     getResources().getString(R.string.create_shortcut));
            //签到---添加签到快捷方式到桌面
            AnalyticsHelper.logEvent(MobileCheckInSetupActivity.this, "sendsignshortcut");
        } else if (v.getId() == R.id.wifiauto_layout) {
            openWifiAutoSetting();
        } else if (v.getId() == R.id.setcheckpoint_layout) { // 考勤点设置
            // The badge and its flag are cleared on the first visit only.
            if (AppSettings.isPointManagementNew()) {
                managementNewImage.setVisibility(View.GONE);
                AppSettings.setPointManagementNew(false);
            }
            // 签到-- 考勤点设置
            AnalyticsHelper.logEvent(MobileCheckInSetupActivity.this, "signin_set");
            ActivityNavigator.startActivitySimple(this, MobileCheckPointManagmentActivity.class);

        } else if (v.getId() == R.id.checkin_layout) {
            Intent intent = new Intent();
            intent.setClass(MobileCheckInSetupActivity.this, MobileSignScopeActivity.class);
            // Request code 23 is matched in onActivityResult.
            startActivityForResult(intent, 23);
        } else if (v.getId() == R.id.checkin_delete_1) {
            // Each delete icon passes its row and the matching selectedGroups index.
            deleteCheckIn(checkinLayout1, 0);
        } else if (v.getId() == R.id.checkin_delete_2) {
            deleteCheckIn(checkinLayout2, 1);
        } else if (v.getId() == R.id.checkin_delete_3) {
            deleteCheckIn(checkinLayout3, 2);
        } else if (v.getId() == R.id.checkin_delete_4) {
            deleteCheckIn(checkinLayout4, 3);
        }
    }

    /**
     * 显示设备号提示
     */
    private void showDeviceIdDialog(String id) {
        DeviceIdDialogListener listener = new DeviceIdDialogListener();

        DialogUtils.showAlert(MobileCheckInSetupActivity.this, getResources().getString(R.string.warm_tip), id + "\n"
                + getResources().getString(R.string.device_num_encrepted),
                      getResources().getString(R.string.sure), listener,
                      getResources().getString(R.string.bind_account), listener, null, listener);


    }

    /**
     * Dismisses on every button. The negative (bind account) button starts the bind request.
     * Cancelling the dialog, for example with back, also finishes the activity.
     */
    private class DeviceIdDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // to bind button
                    fetchCheckPoints();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel(DialogInterface arg0) {
            arg0.dismiss();
            finish();
        }
    }

    /**
     * Shows the shared loading dialog, then sends the device-binding request; BindAccountCallback
     * receives the outcome.
     */
    final void fetchCheckPoints() {
        LoadingDialog.getInstance().show(MobileCheckInSetupActivity.this,
                                         MobileCheckInSetupActivity.this.getResources().getString(R.string.please_wait));

        JsonRequest request = AttendanceApi.bindDevice();
        NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(), new BindAccountCallback(this));
    }

    /**
     * "Got it" button of the no-sign-place dialog: it closes the dialog and the whole screen.
     */
    final class DismissDialogListener2 implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            isFinish = true;
            finish();
        }
    }

    /**
     * Cancelling the no-sign-place dialog also closes this screen.
     */
    final class DialogBackKeyListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Admin's "to set" choice. isFinish is set just before the check, so finish() always runs.
     * finish() does not stop this method, so the check-point management screen still starts
     * afterwards.
     */
    final class OpenCheckPointListListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 管理员设置，去打开设置点
            isFinish = true;
            dialog.dismiss();
            if (isFinish) {
                finish();
            }
            Intent intent = new Intent(MobileCheckInSetupActivity.this, MobileCheckPointManagmentActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Non-admin's choice: after the dialog closes, a notice asking an admin to set a location is
     * sent.
     */
    final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            reportEmptyLocation();
        }
    }

    /**
     * Only the positive button depends on the role: admins get "to set", which opens check-point
     * management, and others get "notify manager". Both "got it" and cancel close the screen.
     */
    final void showNoSignPlaceDialog() {
        DialogInterface.OnClickListener goSetNowListener;
        String posButtonText;
        if (CurrentUser.get().isAdmin()) {
            goSetNowListener = new OpenCheckPointListListener();
            posButtonText = getResources().getString(R.string.to_set);
        } else {
            goSetNowListener = new DismissAndRefreshListener();
            posButtonText = getResources().getString(R.string.notify_manager);
        }

        DialogUtils.showAlert(MobileCheckInSetupActivity.this,
                      getResources().getString(R.string.no_sign_place),
                      getResources().getString(R.string.no_sign_place_need_setwifi),
                      posButtonText,
                      goSetNowListener,
                      getResources().getString(R.string.got_it),
                      new DismissDialogListener2(),
                      null,
                      new DialogBackKeyListener());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_setup);
        initActionBar(this);
        initViews();
        refreshViews();
        bindClickListeners();

        saveSettingsSnapshot();

        loadStartupState();
        loadCheckInSettings();
    }

    /**
     * Blocks outside touches with a progress dialog while the selected scope groups load;
     * SetupCallback receives the response.
     */
    private void loadCheckInSettings() {
        mProgressDialog = new ProgressDialog(MobileCheckInSetupActivity.this);
        mProgressDialog.setMessage(getString(R.string.getting_wait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        JsonRequest request = AttendanceApi.getUserSelectedGroups();
        NetworkManager.getInstance().getLimitedEngine().execute(request, this, new SetupCallback(MobileCheckInSetupActivity.this));
    }

    private void loadStartupState() {
        // The first-time flag is cleared before the request is sent, so later visits skip this
        // fetch whatever the request's outcome. Both time rows show rotating spinners meanwhile.
        if (AppSettings.isFirstWorkRemind()) {
            AppSettings.setFirstWorkRemind(false);
            startLoadingImage.setVisibility(View.VISIBLE);
            endLoadingImage.setVisibility(View.VISIBLE);
            AnimationHelper.startRotation(startLoadingImage, 0, 1000);
            AnimationHelper.startRotation(endLoadingImage, 0, 1000);
            JsonRequest request = AttendanceApi.getClockInRemind();
            NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(), new LoadSetupCallback(MobileCheckInSetupActivity.this));
        }
    }

    /**
     * Logs the event, clears the "new" badge once, then asks the server whether Wi-Fi check-in is
     * available; SetupTypeCallback handles the answer.
     */
    private void openWifiAutoSetting() {
        //签到_WiFi自动签到
        AnalyticsHelper.logEvent(MobileCheckInSetupActivity.this, "signin_wifiset");
        if (AppSettings.isPointWifiAutoNew()) {
            wifiAutoNewImage.setVisibility(View.GONE);
            AppSettings.setPointWifiAutoNew(false);
        }
        LoadingDialog.getInstance().show(MobileCheckInSetupActivity.this,
                                         getResources().getString(R.string.please_wait));

        JsonRequest request = AttendanceApi.isWiFiClockInAvailable();
        NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(), new SetupTypeCallback(this));
    }

    private boolean isSettingsChanged() {
        // Compares the stored days and times against the onCreate snapshot. The two reminder terms
        // are true when the current flag differs from the snapshot flag.
        // The days text is compared with selectedDays, which the repeat screen and refreshViews
        // keep in step.
        String daysOne = UserPrefs.getDaysNumber();
        String startTime = UserPrefs.getStartWorkTime();
        String endTime = UserPrefs.getEndWorkTime();
        // !!-- note: simple String == test is not valid
        boolean result = !daysOne.equals(savedSettingOne)
                               || !startTime.equals(savedStartTime)
                               || !endTime.equals(savedEndTime)
                               || startRemindEnabled != savedStartOn
                               || endRemindEnabled != savedEndOn
                               || !UserPrefs.getDaysDetail().equals(selectedDays);
        return result;
    }

    /**
     * Records the days number, both times and both switch flags. The days display text is not
     * recorded; isSettingsChanged checks it against selectedDays instead.
     */
    private void saveSettingsSnapshot() {
        savedSettingOne = UserPrefs.getDaysNumber();
        savedStartTime = UserPrefs.getStartWorkTime();
        savedEndTime = UserPrefs.getEndWorkTime();
        savedStartOn = UserPrefs.isStartWorkOn();
        savedEndOn = UserPrefs.isEndWorkOn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isSettingsChanged()) {
            uploadCheckInSettings();
        }
    }

    /**
     * First fire is at the start of the next minute, then every 60,000 ms on the wall clock (RTC,
     * no device wake-up). At 10:15:42 the offset is 18 s, so it fires at 10:16:00 plus the current
     * milliseconds. At exactly :00 the offset is 60 s, a full minute ahead. Calling setRepeating
     * again with the same PendingIntent replaces the earlier alarm rather than adding one.
     */
    private void scheduleRemind() {
        Calendar calendar = Calendar.getInstance();
        int sec = 60 - calendar.get(Calendar.SECOND);
        calendar.add(Calendar.SECOND, sec);

        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 60 * 1000, remindIntent);
    }

    /**
     * One class serves both rows: the field named startWorkTime holds whichever row's TextView was
     * passed in, and isStartView decides which preference is written.
     */
    private class TimeSetListener implements OnTimeSetListener {
        private final TextView startWorkTime;
        private final boolean isStartView;

        TimeSetListener(TextView view, boolean isStart) {
            startWorkTime = view;
            isStartView = isStart;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            hour = hourOfDay;
            minute = minuteOfHour;
            // Writes the shared hour and minute fields first, because formatTime reads them.
            startWorkTime.setText(formatTime());

            if (isStartView) {
                UserPrefs.setStartWorkTime(startWorkTime.getText().toString());
            } else {
                UserPrefs.setEndWorkTime(startWorkTime.getText().toString());
            }
            // 开启签到提醒
            if (isStartView && startRemindEnabled) {
                scheduleRemind();
            } else if (!isStartView && endRemindEnabled) {

                scheduleRemind();
            }
        }
    }

    /**
     * Parses the row's "HH:mm" text. One leading zero is stripped from each part, so "08:05" gives
     * 8 and 5 and "00:00" gives 0 and 0. The local strings shadow the fields, hence the this.
     * prefix on the assignments.
     */
    private void pickTime(TextView startWorkTime, boolean isStart) {
        String startTime = startWorkTime.getText().toString();


        int endpos = startTime.indexOf(":");
        String hour = startTime.substring(0, endpos);
        String minute = startTime.substring(endpos + 1);

        // 对时分处理 去除小时前面的0
        if (hour.startsWith("0")) {
            hour = hour.substring(1);
        }
        if (minute.startsWith("0")) {
            minute = minute.substring(1);
        }

        this.hour = Integer.parseInt(hour);
        this.minute = Integer.parseInt(minute);

        // The last argument selects 24-hour mode, matching the formatTime output.
        TimePickerDialog pickDialog = new TimePickerDialog(MobileCheckInSetupActivity.this, new TimeSetListener(startWorkTime,
                                                                                                                isStart),
                                                           this.hour, this.minute, true);
        pickDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                             new TimePickerCancelListener(pickDialog));
        // The dialog is its own positive listener: TimePickerDialog reports the picked time to
        // TimeSetListener from that button.
        pickDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.carry_out), pickDialog);
        pickDialog.show();
    }

    /**
     * The cancel button cancels the dialog, so onTimeSet is not called and neither the row text
     * nor UserPrefs change.
     */
    private class TimePickerCancelListener implements DialogInterface.OnClickListener {
        private final TimePickerDialog pickDialog;

        TimePickerCancelListener(TimePickerDialog dialog) {
            pickDialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            pickDialog.cancel();
        }
    }


    /**
     * 格式化时间
     *
     * @return
     */
    final String formatTime() {
        String minute1 = "";
        String hour1 = "";
        if (minute < 10) {
            minute1 = "0" + String.valueOf(minute);
        } else {
            minute1 = String.valueOf(minute);
        }
        if (hour < 10) {
            hour1 = "0" + String.valueOf(hour);
        } else {
            hour1 = String.valueOf(hour);
        }
        return hour1 + ":" + minute1;
    }

    final void showNoWifiDialog() {
        if (noWifiDialog == null) {
            noWifiDialog = new AlertDialog.Builder(MobileCheckInSetupActivity.this).setMessage(getResources().getString(R.string.sign_place_no_wifi))
                                                                                    .setPositiveButton(getResources().getString(R.string.got_it),
                                                                                                       new DismissDialogListener(this))
                                                                                    .create();
            noWifiDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is not shown again while it is already showing.
        if (!noWifiDialog.isShowing()) {
            noWifiDialog.show();
        }
    }

    /*
     *  通知管理员设置签到点
     */
    final void reportEmptyLocation() {
        // The loading dialog is cancelable, unlike the other loading dialogs here.
        LoadingDialog.getInstance().show(MobileCheckInSetupActivity.this,
                                         getResources().getString(R.string.please_wait),
                                         true,
                                         true); // cancelable
        // Sends zero coordinates and empty strings; SetupSaveCallback handles the response.
        FormPostRequest request = AttendanceApi.notifyAdminNoAttendSet(0.0, 0.0, "", "");

        NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(), new SetupSaveCallback(MobileCheckInSetupActivity.this));
    }

    /**
     * Reads the switches and times from UserPrefs, not from the activity fields. Days are sent as
     * dayChecked paired by index with dayFlagNames; dayChecked holds the last repeat-screen result
     * from this session, or all false if none arrived.
     */
    private void uploadCheckInSettings() {
        FormPostRequest request = AttendanceApi.setClockInRemind(UserPrefs.isStartWorkOn(),
                                                  UserPrefs.isEndWorkOn(),
                                                  UserPrefs.getStartWorkTime(),
                                                  UserPrefs.getEndWorkTime(),
                                                  dayChecked,
                                                  dayFlagNames);

        NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(), new EmptyApiCallback(MobileCheckInSetupActivity.this));

    }

    /**
     * 天数转成数字
     * 
     * @param days
     * @return
     */
    final String daysTextToNumbers(String days) {
        String numbers = "";
        if (days == null || days.equals("") || days.trim().equals(this.getResources().getString(R.string.never))) {
            return numbers;
        } else if (days.trim().equals(this.getResources().getString(R.string.everyday))) {
            numbers = "1,2,3,4,5,6,7";
        } else if (days.trim().equals(this.getResources().getString(R.string.days))) {
            numbers = "2,3,4,5,6";
        } else {
            int endIndex = 0;
            numbers = dayTextToDigits(days);
            // Cuts the trailing comma: "2,4," becomes "2,4". If no day matched, the string has no
            // comma and "" is kept as is.
            endIndex = numbers.lastIndexOf(",") == -1 ? numbers.length() : numbers.lastIndexOf(",");
            numbers = numbers.substring(0, endIndex);
        }
        return numbers;
    }

    /**
     * Appends a number for each day resource found anywhere in the text, each with a trailing
     * comma. Output is always in Sunday-first order whatever the input order: text naming one and
     * three gives "2,4,".
     */
    private String dayTextToDigits(String days) {
        String digits = "";
        if (days.contains(this.getResources().getString(R.string.seven))) {
            digits += "1,";
        }
        if (days.contains(this.getResources().getString(R.string.one))) {
            digits += "2,";
        }
        if (days.contains(this.getResources().getString(R.string.two))) {
            digits += "3,";
        }
        if (days.contains(this.getResources().getString(R.string.three))) {
            digits += "4,";
        }
        if (days.contains(this.getResources().getString(R.string.four))) {
            digits += "5,";
        }
        if (days.contains(this.getResources().getString(R.string.five))) {
            digits += "6,";
        }
        if (days.contains(this.getResources().getString(R.string.six))) {
            digits += "7,";
        }
        return digits;
    }

    /**
     * Looks up the group id by row index and sends the delete request behind a progress dialog.
     * DeleteRangeCallback receives the same index. The progress dialog replaces whatever
     * mProgressDialog held before.
     */
    private void deleteCheckIn(final View view, final int index) {
        String id = selectedGroups.get(index).getId();
        mProgressDialog = new ProgressDialog(MobileCheckInSetupActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.deleting_wait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        FormPostRequest request = AttendanceApi.deleteUserGroup(id);
        NetworkManager.getInstance().getLimitedEngine().execute(request,
                 MobileCheckInSetupActivity.this,
                 new DeleteRangeCallback(MobileCheckInSetupActivity.this, index));
    }
}
