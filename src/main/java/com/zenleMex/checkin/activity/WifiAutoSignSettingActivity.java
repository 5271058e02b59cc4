/*
 * Edits the Wi-Fi auto sign settings kept in UserPrefs: an on/off flag and four start and end
 * times written as "HH:mm". onCreate shows the stored values, wires click listeners and adds a
 * swipe-back listener. While the flag is on, tapping a time view opens a 24-hour TimePickerDialog
 * seeded from that view's text; WifiTimeSetListener gets the view and its id as key, and saveTime
 * maps that id to the matching preference. formatTime renders the shared hour and minute fields.
 * Pressing back returns the current flag to the caller under "wifisignenablekey".
 */
package com.zenleMex.checkin.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

public class WifiAutoSignSettingActivity extends SwipeBackActivity2 implements View.OnClickListener
{

    private TextView startFromView;
    private TextView startToView;
    private TextView endFromView;
    private TextView endToView;
    private LinearLayout whatLayout;
    private RelativeLayout statusLayout;
    private SwitchCompat imCheckSwitch;
    /**
     * Cached copy of the stored flag, refreshed by refreshSwitch; time pickers open only while it
     * is true.
     */
    private boolean isOpen;
    int hour = 0;
    int minute = 0;

    private void showTimePicker(int viewId, int keyId) {
        // The view's text must hold a ':'; without one indexOf gives -1 and substring throws.
        final TextView timeText = (TextView) findViewById(viewId);
        String oldTime = timeText.getText().toString();
        // 获取当前小时和分针数
        String hourTemp = oldTime.substring(0, oldTime.indexOf(":"));
        String minuteTemp = oldTime.substring(oldTime.indexOf(":") + 1);
        // Only one leading zero is dropped, so "08:05" gives hour 8 and minute 5, and "00:00"
        // gives 0 and 0.
        if (hourTemp.startsWith("0")) {
            hourTemp = hourTemp.substring(1);
        }
        if (minuteTemp.startsWith("0")) {
            minuteTemp = minuteTemp.substring(1);
        }
        hour = Integer.parseInt(hourTemp);
        minute = Integer.parseInt(minuteTemp);

        // 创建并显示时间选择对话框
        TimePickerDialog dialog = new TimePickerDialog(
                this, new WifiTimeSetListener(this, timeText, keyId),
                hour, minute, true);
        dialog.show();
    }

    private void initViews() {
        startFromView = (TextView) findViewById(R.id.tv_wifisign_startfrom);
        startToView = (TextView) findViewById(R.id.tv_wifisign_startto);
        endFromView = (TextView) findViewById(R.id.tv_wifisign_endfrom);
        endToView = (TextView) findViewById(R.id.tv_wifisign_endto);
        whatLayout = (LinearLayout) findViewById(R.id.tv_wifisign_what);
        statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
        imCheckSwitch = (SwitchCompat) findViewById(R.id.mobile_im_check);
    }

    /**
     * key is the id of the tapped time view; any other id writes nothing.
     */
    final void saveTime(String timeString, int key) {
        switch (key) {
            case R.id.tv_wifisign_startfrom:
                UserPrefs.setWifiAutoSignStartFromTime(timeString);
                break;
            case R.id.tv_wifisign_startto:
                UserPrefs.setWifiAutoSignStartToTime(timeString);
                break;
            case R.id.tv_wifisign_endfrom:
                UserPrefs.setWifiAutoSignEndFromTime(timeString);
                break;
            case R.id.tv_wifisign_endto:
                UserPrefs.setWifiAutoSignEndToTime(timeString);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        getSwipeBackLayout().addSwipeListener(new WifiSwipeBackListener(this));
    }

    private void initListeners() {
        startFromView.setOnClickListener(this);
        startToView.setOnClickListener(this);
        endFromView.setOnClickListener(this);
        endToView.setOnClickListener(this);
        whatLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        imCheckSwitch.setOnClickListener(this);
    }

    /**
     * Pads each part to two digits: hour 7 and minute 5 give "07:05", while 13 and 30 give
     * "13:30".
     */
    final String formatTime() {
        String temp = "";
        if (hour < 10) {
            temp = "0" + hour;
        } else {
            temp = String.valueOf(hour);
        }
        temp += ":";
        if (minute < 10) {
            temp += "0" + minute;
        } else {
            temp += minute;
        }
        return temp;
    }

    private void showSavedValues() {

        String startFromTime = UserPrefs.getWifiAutoSignStartFromTime();
        String startToTime = UserPrefs.getWifiAutoSignStartToTime();
        String endFromTime = UserPrefs.getWifiAutoSignEndFromTime();
        String endToTime = UserPrefs.getWifiAutoSignEndToTime();

        startFromView.setText(startFromTime);
        startToView.setText(startToTime);
        endFromView.setText(endFromTime);
        endToView.setText(endToTime);
        refreshSwitch();
    }

    private void refreshSwitch() {
        isOpen = UserPrefs.isWifiSignOpen();
        if (isOpen) {
            imCheckSwitch.setChecked(true);
        } else {
            imCheckSwitch.setChecked(false);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setTopTitle(R.string.ext_168);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        // The top left button gets WifiSettingOkClickListener instead of the default back
        // handling.
        mTitleBar.setTopLeftClickListener(new WifiSettingOkClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_wifisign_startfrom:
            case R.id.tv_wifisign_startto:
            case R.id.tv_wifisign_endfrom:
            case R.id.tv_wifisign_endto:
                if (isOpen) {
                    // The view id also serves as the key, so saveTime can tell which preference
                    // the picked time belongs to.
                    showTimePicker(id, id);
                }
                break;

            case R.id.tv_wifisign_what:
                // Tapping the explanation row does nothing here.
                break;

            case R.id.status_layout:
            case R.id.mobile_im_check:
                // Flips the stored flag, then refreshSwitch reads it back so both the switch and
                // isOpen follow what was saved.
                UserPrefs.setWifiSignOpen(!UserPrefs.isWifiSignOpen());
                refreshSwitch();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wifisign_setting_checkin);
        initActionBar(this);

        initViews();
        showSavedValues();
        initListeners();
        loadData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first down event of the back key, so holding the key does not set the
        // result again.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
            setResult(RESULT_OK, intent);
            finish();

        }
        // The event still goes to the default handling after finish has been requested.
        return super.dispatchKeyEvent(event);
    }
}
