/*
 * Screen for creating or editing an attendance check-in point: its name, coordinates, sign-in
 * radius, remark, morning and afternoon time windows and linked Wi-Fi networks. onCreate reads the
 * intent extras into fields, fills the views from them and may start locating at once. Child
 * screens for the map pick (request 35), Wi-Fi choice (49), radius (52) and remark (53) report
 * back through onActivityResult, which updates the views and the shared `position` object. Save
 * and delete post form requests through the network manager's limited engine with callback objects
 * that receive this activity, and handleSaveResult then picks a dialog or finishes with result
 * code 37.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.location.LocationProvider;
import com.melvenix.android.location.LocationProviderFactory;
import com.melvenix.android.model.AttendancePosition;
import com.melvenix.android.model.WifiInfo2;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoBileSignSetCheckPointActivity extends SwipeBackActivity
        implements View.OnClickListener {

    /**
     * Intent extra key for the starting latitude; loadArguments replaces the value with the
     * position's own latitude when a position extra is present.
     */
    public static String LATITUDE_KEY = "setcheckpointlatitudekey";

    public static String LONGITUDE_KEY = "setcheckpointlongtitudekey";

    public static String INFO_KEY = "setcheckpointinfokey";

    public static String INFO_FROM_ADMIN_KEY = "setcheckpointinfofromadminkey";

    public static String INFO_WIFI_FROM_ADMIN_KEY = "setcheckpointinwifiinfofofromadminkey";

    public static String FEATURE_KEY = "setcheckfearturekey";

    public static String WIFI_KEY = "setcheckpointwifikey";

    public static String FROM_WHERE_KEY = "fromwhere";

    /**
     * Extra key under which handleSaveResult hands the position back to the caller along with
     * result code 37.
     */
    public static String RESULT_POINT_KEY = "forresultpointkey";

    private TextView positionNameText, workTimeText, relevanceWifiText,
            boundText, remarkText;

    /**
     * Hold time strings in "HH:mm" form; updateWorkTime and pickTime parse them, so their text
     * must always contain a colon and digits.
     */
    TextView startFromView, startToView, endFromView, endToView;

    private TextView saveText;

    private LinearLayout locationLayout, deleteLayout;

    private RelativeLayout wifiLayout;

    /**
     * A value of 0 on either axis means "no fix yet" to hasLocation; they are set from the intent,
     * from the position, or from the map picker.
     */
    double mLat, mLon; // 地图定位返回坐标值

    private String address;

    /**
     * Null when adding a new point; when editing, this object is changed in place by
     * onActivityResult and buildPosition, and savePosition reads its coordinates, address and
     * Wi-Fi JSON.
     */
    AttendancePosition position; // 签到点

    private String fromWhere;

    private String featureName;

    String wifiExtra;

    LocationProvider locationProvider;

    private TextView wifiSsidText;

    private ImageView pointImage;

    private String adminFlag;

    private RelativeLayout boundLayout, remarkLayout;

    /**
     * Last hour and minute parsed by pickTime to seed the time dialog; formatTime renders them
     * back as text.
     */
    int hour = 0, minute = 0;

    /**
     * Set by updateWifiFlag and read by handleSaveResult to decide whether to offer the Wi-Fi
     * notification dialog.
     */
    private boolean shouldNotifyAll;

    /**
     * Latest list returned by the Wi-Fi selector; it becomes null when the result intent lacks
     * that extra.
     */
    private ArrayList<WifiInfo2> wifiInfo_list = new ArrayList<WifiInfo2>();

    private void updateWifiFlag() {
        // Counts type-0 entries in the position's current list and in the newly chosen list; the
        // flag is true only when the old list had none and the new one has some. Example: old
        // [type 1], new [type 0, type 1] gives 0 and 1, so the flag is true.
        int count = 0;
        for (int i = 0; i < position.wifiInfo_list.size(); i++) {
            if (position.wifiInfo_list.get(i).type == 0) {
                count++;
            }
        }
        int count1 = 0;
        for (int j = 0; j < wifiInfo_list.size(); j++) {
            if (wifiInfo_list.get(j).type == 0) {
                count1++;
            }
        }
        if (count <= 0 && count1 > 0) {
            shouldNotifyAll = true;
        } else {
            shouldNotifyAll = false;
        }

    }

    /**
     * 展示wifi信息
     *
     * @param list
     */
    private void showWifiSummary(List<WifiInfo2> list) {
        // Joins the SSIDs of type-0 entries among the first five list items, each followed by a
        // comma. Example: seven type-0 networks yield only five names, because the loop stops
        // after index 4.
        String wifiSummary = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 0) {
                wifiSummary += (list.get(i).ssid + ",");
            }
            // 限制wifi最多5个
            if (i >= 4) {
                break;
            }
        }
        // When the flag is off or the list is empty, the Wi-Fi views are left exactly as they
        // were.
        if (CommonUtils.isEnabledFlag() && !list.isEmpty()) {
            relevanceWifiText.setVisibility(View.VISIBLE);
            wifiLayout.setVisibility(View.VISIBLE);
            if (StringUtils2.isBlank(wifiSummary)) {
                wifiSsidText.setText(getResources().getString(
                        R.string.choose_releted_wifi));
            } else {
                // Drops the trailing comma added after the last SSID.
                wifiSummary = wifiSummary.substring(0,
                        wifiSummary.length() - 1);
                wifiSsidText.setText(wifiSummary);
            }

        }
    }

    /**
     * 用界面上的数据填充签到点，没有则新建
     */
    final AttendancePosition buildPosition(String id) {
        // Writes the on-screen values into the existing position, or into a new one when none
        // exists, so callers holding `position` see the changes. The radius comes from stripping
        // the meter unit string from boundText: "200" plus that unit gives 200. Any other leftover
        // text makes Integer.valueOf throw NumberFormatException.
        AttendancePosition result;
        if (position != null) {
            position.lat = mLat;
            position.lng = mLon;
            position.id = id;
            position.positionName = positionNameText.getText().toString();
            position.positionNameRemark = remarkText.getText().toString();
            position.offset = Integer.valueOf(boundText.getText().toString()
                    .replace(getResources().getString(R.string.meter), ""));
            position.startWorkBegin = startFromView.getText().toString();
            position.startWorkEnd = startToView.getText().toString();
            position.endWorkBegin = endFromView.getText().toString();
            position.endWorkEnd = endToView.getText().toString();
            result = position;
        } else {
            result = new AttendancePosition();
            result.lat = mLat;
            result.lng = mLon;
            result.id = id;
            result.positionName = positionNameText.getText().toString();
            result.positionNameRemark = remarkText.getText().toString();
            result.offset = Integer.valueOf(boundText.getText().toString()
                    .replace(getResources().getString(R.string.meter), ""));
            result.startWorkBegin = startFromView.getText().toString();
            result.startWorkEnd = startToView.getText().toString();
            result.endWorkBegin = endFromView.getText().toString();
            result.endWorkEnd = endToView.getText().toString();
        }
        return result;
    }

    private void selectWifi() {
        // The selector needs an existing position with a non-empty Wi-Fi list; otherwise only a
        // toast is shown. The reply arrives as request 49.
        if (position == null || position.wifiInfo_list.isEmpty()) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_releted_wifi));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("checkpointwifikey", position.wifiInfo_list);
        ActivityNavigator.startActivityWithBundleForResult(this,
                MoBileSignSelectWifiActivity.class, bundle, 49);
    }

    private void openRemark() {
        // Request 53; the reply is read under the different key "signremarkkey".
        Bundle bundle = new Bundle();
        bundle.putString("signremarkkeyvalue", remarkText.getText().toString());
        ActivityNavigator.startActivityWithBundleForResult(this, MobileSignPointRemarkActivity.class, bundle, 53);
    }

    /**
     * 打开地图选点界面
     */
    final void launchLocationSelect() {
        // Passes the current coordinates so the picker can start there; the reply is handled as
        // request 35.
        Intent intent = new Intent();
        intent.putExtra("mLat", mLat);
        intent.putExtra("mLon", mLon);
        intent.putExtra("come_from", "MOBILE_SIGN_ADDPOINT");
        intent.setClass(MoBileSignSetCheckPointActivity.this,
                SelectLocationActivity.class);
        startActivityForResult(intent, 35);
    }

    final void showWifiSuccessDialog() {
        // Lists every linked SSID, each followed by a full-width comma, so the text ends in one;
        // with no position the name part is empty.
        String wifiName = "";
        if (position != null) {
            for (int i = 0; i < position.wifiInfo_list.size(); i++) {
                wifiName += position.wifiInfo_list.get(i).ssid + "\uff0c";
            }
        }
        DialogUtils.showAlertWithKeyListener(this, getResources().getString(R.string.wifi_set_success), getResources().getString(R.string.employee_connect) + wifiName + getResources().getString(R.string.auto_sign),
                getResources().getString(R.string.no_need),
                new CheckPointSaveListener(this),
                getResources().getString(R.string.notify_all_employee),
                new CheckPointConfirmListener(this),
                new CheckPointBackKeyListener(this));
    }

    /**
     * 通知所有人已关联wifi
     */
    final void notifyRelation() {
        // Joins all SSIDs with ASCII commas, leaving a trailing comma, and sends them with the
        // position name. With no position, both strings go out empty.
        String wifiName = "";
        String positionNameStr = "";
        if (position != null) {
            for (int i = 0; i < position.wifiInfo_list.size(); i++) {
                wifiName += position.wifiInfo_list.get(i).ssid + ",";
            }
            positionNameStr = position.positionName;
        }
        LoadingDialog.getInstance().show(this,
                getResources().getString(R.string.please_wait), true, true);
        FormPostRequest request = AttendanceApi.notifyNetworkAfterRelation(
                wifiName, positionNameStr);
        NetworkManager
                .getInstance()
                .getLimitedEngine()
                .execute(request, getApplicationContext(),
                        new CheckPointSubmitCallback(this));
    }

    final void notifyAddAttendSet() {
        // Uses the name as it currently appears on screen and the address from the intent or map
        // picker, not the fields of `position`.
        LoadingDialog.getInstance().show(this,
                getResources().getString(R.string.please_wait), true, true);
        FormPostRequest request = AttendanceApi
                .notifyNetworkAfterAddAttendSet(
                        positionNameText.getText().toString(), address);
        NetworkManager
                .getInstance()
                .getLimitedEngine()
                .execute(request, getApplicationContext(),
                        new CheckPointSubmitFinishCallback(this));
    }

    /**
     * 计算并显示工作时长
     */
    final void updateWorkTime() {
        // 上午上班时间 分钟
        int start_work1_begin = Integer.valueOf(startFromView.getText().toString().replace(":", ""));
        // Turns "HH:mm" into minutes: "08:30" becomes 830 after dropping the colon, then 8*60+30 =
        // 510.
        start_work1_begin = (start_work1_begin / 100) * 60
                + start_work1_begin % 100;
        int start_work1_end = Integer.valueOf(startToView.getText().toString().replace(":", ""));
        start_work1_end = (start_work1_end / 100) * 60 + start_work1_end
                % 100;

        // 下午下班时间 分钟
        int end_work1_begin = Integer.valueOf(endFromView.getText().toString().replace(":", ""));
        end_work1_begin = (end_work1_begin / 100) * 60 + end_work1_begin
                % 100;
        int end_work1_end = Integer.valueOf(endToView.getText().toString().replace(":", ""));
        end_work1_end = (end_work1_end / 100) * 60 + end_work1_end % 100;

        // Total minutes is the morning span plus the afternoon span. Example: 09:00–12:00 and
        // 13:00–18:00 give 180 + 300 = 480, which is 8 hours and 0 minutes.
        int hour = (start_work1_end - start_work1_begin + end_work1_end - end_work1_begin) / 60;
        int minutes = (start_work1_end - start_work1_begin + end_work1_end - end_work1_begin)
                % 60;
        /**
         * 要显示小时和分钟
         */
        if (minutes <= 0) {
            // A zero remainder shows hours only. Java's % keeps the sign, so a negative total also
            // falls into this branch.
            workTimeText
                    .setText(hour + getResources().getString(R.string.hour));
        } else {
            workTimeText.setText(hour
                    + getResources().getString(R.string.hour) + minutes
                    + getResources().getString(R.string.minute));
        }
    }

    /**
     * 自动开始定位
     */
    private void autoLocateIfNeeded() {
        // Only the "location" entry mode locates right away; the other modes wait for a tap on the
        // location row.
        if ("location".equals(fromWhere)) {
            this.startLocation();
        }
    }

    private void pickTime(TextView textView) {
        // Parses "HH:mm" and strips one leading zero from each part, so "08:05" becomes 8 and 5.
        // Text without a colon makes substring(0, -1) throw.
        if (textView != null) {
            // 取默认时间
            String time = textView.getText().toString();
            int splitIndex = time.indexOf(":");
            String hourStr = time.substring(0, splitIndex);
            String minuteStr = time.substring(splitIndex + 1);
            if (hourStr.startsWith("0")) {
                hourStr = hourStr.substring(1);
            }
            if (minuteStr.startsWith("0")) {
                minuteStr = minuteStr.substring(1);
            }
            hour = Integer.parseInt(hourStr);
            minute = Integer.parseInt(minuteStr);

            // The final true opens the dialog in 24-hour mode, seeded with the values just parsed
            // into the fields.
            TimePickerDialog timePicker = new TimePickerDialog(this, new CheckPointTimeSetListener(this, textView), hour, minute, true);
            timePicker.show();
        }
    }

    private void initViews() {
        locationLayout = (LinearLayout) findViewById(R.id.layout_getlocation);
        positionNameText = (TextView) findViewById(R.id.tv_setcheckpoint);
        startFromView = (TextView) findViewById(R.id.tv_setcheckpoint_startfrom);
        startToView = (TextView) findViewById(R.id.tv_setcheckpoint_startto);
        endFromView = (TextView) findViewById(R.id.tv_setcheckpoint_endfrom);
        endToView = (TextView) findViewById(R.id.tv_setcheckpoint_endto);
        saveText = (TextView) findViewById(R.id.tv_setcheckpoint_save);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_setcheckpoint_delete);
        pointImage = (ImageView) findViewById(R.id.im_setcheckpoint);
        wifiLayout = (RelativeLayout) findViewById(R.id.layout_wifi);
        wifiSsidText = (TextView) findViewById(R.id.tv_wifi_ssid);
        relevanceWifiText = (TextView) findViewById(R.id.tv_releavance_wifi);
        boundText = (TextView) findViewById(R.id.tv_sign_bound);
        workTimeText = (TextView) findViewById(R.id.tv_setcheckpoint_worktime);
        boundLayout = (RelativeLayout) findViewById(R.id.layout_signbound);
        remarkLayout = (RelativeLayout) findViewById(R.id.layout_remark);
        remarkText = (TextView) findViewById(R.id.tv_sign_remark);

        // In management mode with an existing position, every field is filled from it, including
        // the Wi-Fi summary. The adminSetPoint mode only sets the name. The final updateWorkTime
        // call needs all four time views to hold parseable text, either from the layout or from
        // the position.
        if ("managment".equals(fromWhere) && position != null) {// 管理签到点
            deleteLayout.setVisibility(View.VISIBLE);

            pointImage
                    .setImageResource(R.drawable.mobile_wifisign_releavance);
            positionNameText.setText(position.positionName);
            if (!StringUtils2.isEmptyOrNullText(position.positionNameRemark)) {
                remarkText.setText(position.positionNameRemark);
            }
            boundText.setText(position.offset
                    + getResources().getString(R.string.meter));
            startFromView.setText(position.startWorkBegin);
            startToView.setText(position.startWorkEnd);
            endFromView.setText(position.endWorkBegin);
            endToView.setText(position.endWorkEnd);
            showWifiSummary(position.wifiInfo_list);
        } else if ("adminSetPoint".equals(fromWhere)) {// 超级管理员设置签到点
            pointImage
                    .setImageResource(R.drawable.mobile_wifisign_releavance);
            positionNameText.setText(featureName);
        }

        // 更新工作时间
        updateWorkTime();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        // Coordinates from the position replace the plain latitude and longitude extras. Every
        // field stays at its default when there are no extras.
        if (intent != null && intent.getExtras() != null) {
            mLat = intent.getExtras().getDouble(LATITUDE_KEY);
            mLon = intent.getExtras().getDouble(LONGITUDE_KEY);
            fromWhere = intent.getExtras().getString(FROM_WHERE_KEY);
            featureName = intent.getExtras().getString(FEATURE_KEY);
            position = (AttendancePosition) intent.getExtras().getSerializable(INFO_KEY);
            if (position != null) {
                mLat = position.lat;
                mLon = position.lng;
            }
            address = intent.getExtras().getString("address");
            adminFlag = intent.getExtras().getString(INFO_FROM_ADMIN_KEY);
            wifiExtra = intent.getExtras().getString(WIFI_KEY);

        }

        // The title depends on the entry mode; any other mode leaves the title bar's own title
        // unchanged.
        if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere)) {
            mTitleBar.setTopTitle(getResources().getString(R.string.edit_sign_place));
        } else if ("location".equals(fromWhere) || "adminSetPoint".equals(fromWhere)) {
            mTitleBar.setTopTitle(getResources().getString(R.string.add_new_sign_place));
        }
    }

    private void setupSwipeListener() {
        // Hands swipe-back events to a listener that holds this activity.
        getSwipeBackLayout().setSwipeListener(new CheckPointSwipeBackListener(this));
    }

    private void initListeners() {
        // Every tappable row and time view is routed to onClick.
        locationLayout.setOnClickListener(this);
        startFromView.setOnClickListener(this);
        startToView.setOnClickListener(this);
        endFromView.setOnClickListener(this);
        endToView.setOnClickListener(this);
        saveText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        boundLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
    }


    private void openBoundSetting() {
        // Request 52. The reply text is put straight into boundText, and savePosition and
        // buildPosition later parse that text as a number followed by the meter unit.
        Bundle bundle = new Bundle();
        bundle.putString("preboundsvalue", boundText.getText().toString());
        ActivityNavigator.startActivityWithBundleForResult(this, MobileSignPointBoundActivity.class, bundle, 52);
    }

    /**
     * 二次确认框
     */
    private void confirmDelete() {
        // Cancel and confirm each get their own listener holding this activity, and a third
        // listener handles the back key while the dialog is open.
        DialogUtils.showAlertWithKeyListener(this, getResources().getString(R.string.tip),
                AppUtils.getAppString(R.string.mobilesign_setcheckpoint_delete),
                getResources().getString(R.string.cancel), new DismissDialogListener(this),
                getResources().getString(R.string.sure), new DismissAndReloadListener(this),
                new BackKeyDismissListener(this));
    }

    /**
     * 删除签到点
     */
    final void deletePosition() {
        // The loading dialog appears first; the delete request is only sent when a position
        // exists, using its id.
        LoadingDialog.getInstance().show(this,
                getResources().getString(R.string.deleting_sign_place_wait));
        if (position != null) {
            FormPostRequest request = AttendanceApi.deleteAttendSet(position.id);
            NetworkManager
                    .getInstance()
                    .getLimitedEngine()
                    .execute(request, getApplicationContext(),
                            new SaveSetCallback(this));
        }

    }

    /**
     * 保存签到点
     */
    final void savePosition() {
        // The radius is parsed before the blank-name check, so unparseable radius text throws even
        // when the name is empty.
        String posiname = positionNameText.getText().toString();
        String remark = remarkText.getText().toString();
        int offset = Integer.valueOf(boundText.getText().toString().replace(getResources().getString(R.string.meter), ""));
        // A blank name stops the save with a toast, and no request is sent.
        if (StringUtils2.isBlank(posiname)) {
            ToastUtil.showLongToast(this, getResources().getString(R.string.choose_sign_place));
        } else {
            LoadingDialog.getInstance().show(this, getResources().getString(R.string.please_wait));

            // 上午上班时间 字符串
            String startTimeBegin = startFromView.getText().toString();
            String startTimeEnd = startToView.getText().toString();

            // 下午下班时间
            String endTimeBegin = endFromView.getText().toString();
            String endTimeEnd = endToView.getText().toString();

            String idStr = null;
            String wifiJson = null;
            // When editing, the id, Wi-Fi JSON, coordinates and address come from `position`,
            // which onActivityResult keeps up to date, and they overwrite the fields. When adding,
            // the id and Wi-Fi JSON stay null and the coordinates come from the intent or the map
            // picker.
            if (position != null) {
                idStr = StringUtils2.defaultIfNull(position.id, "");
                wifiJson = position.wifis;
                mLon = position.lng;
                mLat = position.lat;
                address = position.address;
            }
            FormPostRequest request = AttendanceApi
                    .saveAttendSet(
                            idStr,
                            posiname,
                            address, mLat, mLon,
                            offset,
                            startTimeBegin,
                            startTimeEnd,
                            endTimeBegin,
                            endTimeEnd, 2, wifiJson, remark);
            NetworkManager
                    .getInstance()
                    .getLimitedEngine()
                    .execute(request, getApplicationContext(),
                            new AttendSetCallback(this));
        }
    }

    /**
     * 保存成功后需要弹出通知
     */
    final void handleSaveResult() {
        // There are three outcomes: an admin dialog with two listeners, a Wi-Fi notification
        // dialog when shouldNotifyAll is set, or returning the position with result code 37 and
        // closing.
        if ("admin".equals(adminFlag)) {
            DialogUtils.showAlertWithKeyListener(this,
                    getResources().getString(R.string.sign_place_set_success),
                    AppUtils.getAppString(R.string.mobilesign_setcheckpoint_success),
                    getResources().getString(R.string.got_it),
                    new SaveResultDismissListener(this),
                    getResources().getString(R.string.notify_all_employee),
                    new CheckPointDismissListener(this),
                    new CheckPointKeyListener(this));
        } else {
            ToastUtil.showLongToast(this, getResources().getString(R.string.sign_place_set_success));
            if (shouldNotifyAll) {
                showWifiSuccessDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra(RESULT_POINT_KEY, position);
                setResult(37, intent);
                finish();
            }
        }
    }

    final String formatTime() {
        // Pads both parts to two digits: hour 9 and minute 5 give "09:05".
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
                + (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    @Override
    protected void initTitleBar() {
        // The right button becomes "save" and both title-bar buttons get listeners that hold this
        // activity.
        super.initTitleBar();
        mTitleBar.setRightBtnText(getResources().getString(R.string.save));
        mTitleBar.setTopRightClickListener(new CheckPointClickListener(this));
        mTitleBar.setTopLeftClickListener(new CheckPointDoneClickListener(this));
    }

    private void initLocator() {
        // Must run before autoLocateIfNeeded, because startLocation uses the provider.
        locationProvider = LocationProviderFactory
                .createProvider(getApplicationContext());
        locationProvider.setCallback(new CheckPointLocationListener(this));
    }

    private boolean hasLocation() {
        // Both coordinates must be non-zero, so a point lying exactly on the equator or the prime
        // meridian counts as unlocated. The -1 default from the picker counts as located.
        return mLat != 0 && mLon != 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked location replaces the name (the title, or the detailed address when the title
        // is null), the coordinates and the address, and it clears the remark.
        if (requestCode == 35) {// 位置返回
            if (data != null) {
                address = data.getStringExtra("address_detail");
                String title = data.getStringExtra("address");
                featureName = StringUtils2.defaultIfNull(title, address);
                // A missing extra yields -1, which hasLocation treats as a valid fix.
                mLat = data.getDoubleExtra("mLat", -1);
                mLon = data.getDoubleExtra("mLon", -1);
                positionNameText.setText(featureName);
                remarkText.setText("");
                pointImage
                        .setImageResource(R.drawable.mobile_wifisign_releavance);

                // The position must be updated too, because savePosition reads the coordinates and
                // address from the position rather than from mLat and mLon.
                if (position != null) { // 管理，有位置的签到点
                    position.positionName = featureName;
                    position.lat = mLat;
                    position.lng = mLon;
                    position.address = address;
                }
            }
        } else if (requestCode == 49) {
            if (data != null) {
                // The selector's list may come back null, in which case nothing below runs.
                wifiInfo_list = (ArrayList<WifiInfo2>) data
                        .getSerializableExtra("checkpointwifikey");

                if (position != null && wifiInfo_list != null) {
                    // Must run before the next line replaces the position's list, or both counts
                    // would read the same list.
                    updateWifiFlag();
                    position.wifiInfo_list = wifiInfo_list;
                    // The JSON string stored here is what savePosition sends as the Wi-Fi
                    // parameter.
                    position.wifis = wifiListToJson(wifiInfo_list).toString();
                    showWifiSummary(wifiInfo_list);
                }
            }
        } else if (requestCode == 52) {
            if (data != null) {
                String boundsResult = data.getStringExtra("forresultpreboundsvalue");
                boundText.setText(boundsResult);
            }
        } else if (requestCode == 53) {
            if (data != null) {
                String remark = data.getStringExtra("signremarkkey");
                // A blank reply keeps the existing remark.
                if (!StringUtils2.isBlank(remark)) {
                    remarkText.setText(remark);
                }
            }
        }
    }

    public JSONArray wifiListToJson(List<WifiInfo2> list) {
        // Each network becomes an object with bssid, ssid, lastUsedDate and type. If put throws,
        // the partly filled object is still appended, so the array length always matches the list.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            WifiInfo2 wifibean = list.get(i);
            JSONObject item = new JSONObject();
            try {
                item.put("bssid", wifibean.bssid);
                item.put("ssid", wifibean.ssid);
                item.put("lastUsedDate", wifibean.lastUsedDate);
                item.put("type", wifibean.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(item);
        }
        return jsonArray;
    }

    @Override
    public void onClick(View v) {
        // Tapping the location row goes through startLocation, so it either locates or opens the
        // map picker directly.
        switch (v.getId()) {
            case R.id.layout_getlocation: {
                startLocation();
            }
            break;
            case R.id.layout_remark: {
                openRemark();
            }
            break;
            case R.id.layout_signbound: {
                openBoundSetting();
            }
            break;
            case R.id.tv_setcheckpoint_startto:
                pickTime(startToView);
                break;
            case R.id.tv_setcheckpoint_startfrom:
                pickTime(startFromView);
                break;
            case R.id.tv_setcheckpoint_endfrom:
                pickTime(endFromView);
                break;
            case R.id.tv_setcheckpoint_endto:
                pickTime(endToView);
                break;
            case R.id.layout_wifi: {
                selectWifi();
            }
            break;
            case R.id.layout_setcheckpoint_delete:
                //删除签到点,提醒是否删除,最后一次确认
                confirmDelete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the locator must exist before autoLocateIfNeeded, arguments must be read
        // before initViews uses fromWhere and position, and the views must be found before
        // listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_setcheckpoint);
        initLocator();
        loadArguments();
        initViews();
        initListeners();
        autoLocateIfNeeded();
        setupSwipeListener();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Without a fix, a loading dialog with its own dismiss listener is shown and the provider
        // starts; with a fix, the map picker opens at once.
        if (!hasLocation()) {
            LoadingDialog.getInstance().show(this,
                    getResources().getString(R.string.locatining), true, true,
                    new CheckPointLocationDismissListener(this));
            locationProvider.startLocation();
        } else {
            launchLocationSelect();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops the provider created in initLocator.
        locationProvider.stopLocation();
    }

}
