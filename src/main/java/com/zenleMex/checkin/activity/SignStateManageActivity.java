/*
 * Shows switches for attendance feedback settings and keeps them in step with the server. onCreate
 * sets the feedback and outside-check switches from locally stored keys, then fetches the server
 * settings, whose reply goes to SignStateLoadCallback. Clicks on those two switches call
 * saveSetting with a server key, the local preference name and the new checked state, and the
 * result goes to SignStateSaveCallback. onTouch consumes move events, so the switches change by
 * tapping only.
 */
package com.zenleMex.checkin.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import com.zenleMex.checkin.preference.PreferenceStore;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.JsonDataHandler;
import com.melvenix.android.request.KeyValueRequest;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

public class SignStateManageActivity extends SwipeBackActivity2
        implements View.OnClickListener, View.OnTouchListener {

    private SwitchCompat feedbackSwitch; /**签到异常手动反馈 开关*/
    private SwitchCompat outsideCheckSwitch; /**外勤签到 开关*/
    private SwitchCompat bindSwitch; /**设备绑定 开关*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_state_manage);
        initActionBar(this);
        initViews();
        initData();
        // Local state is shown first; the server reply arrives later through
        // SignStateLoadCallback.
        fetchSettings();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.sign_state_manage);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
    }

    final void initData() {
        // Only whether the key exists decides the switch; its stored value is not read here.
        if (PreferenceStore.hasKey("CAN_FEEDBACK_SIGN_EXC")) {
            feedbackSwitch.setChecked(true);
        } else {
            feedbackSwitch.setChecked(false);
        }
        if (PreferenceStore.hasKey("CAN_CHECK_SIGN_OUTSIDE")) {
            outsideCheckSwitch.setChecked(true);
        } else {
            outsideCheckSwitch.setChecked(false);
        }
    }

    private void initViews() {
        feedbackSwitch = (SwitchCompat)findViewById(R.id.sign_feedback_sw);
        outsideCheckSwitch = (SwitchCompat)findViewById(R.id.sign_outside_check_sw);
        bindSwitch = (SwitchCompat)findViewById(R.id.sign_bind_sw);
        feedbackSwitch.setOnClickListener(this);
        outsideCheckSwitch.setOnClickListener(this);
        bindSwitch.setOnClickListener(this);
        feedbackSwitch.setOnTouchListener(this);
        outsideCheckSwitch.setOnTouchListener(this);
        bindSwitch.setOnTouchListener(this);
    }

    /**
     * Sends the server key with the value as "true" or "false"; the local preference name and the
     * value go to the callback for handling the reply.
     */
    private void saveSetting(String key, String name, boolean value) {
        KeyValueRequest keyValueRequest = new KeyValueRequest();
        // Reading in fetchSettings and writing here use the same endpoint.
        keyValueRequest.mInterfaceUrl = "/attendance/attendance-feedback-setting.json";
        keyValueRequest.setKey(key);
        keyValueRequest.setValue(String.valueOf(value));
        NetworkManager.getInstance()
            .getLimitedEngine().execute(keyValueRequest, this, new SignStateSaveCallback(this, name, value));
    }

    private void fetchSettings() {
        JsonDataHandler request = new JsonDataHandler();
        request.mInterfaceUrl = "/attendance/attendance-feedback-setting.json";
        NetworkManager.getInstance().getLimitedEngine().execute(request, this, new SignStateLoadCallback(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for ACTION_MOVE consumes drags so the thumb cannot be slid; down and up
        // still reach the switch, so a tap toggles it and fires onClick.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because onClick is only registered on the three SwitchCompat views in
        // initViews.
        SwitchCompat switchCompat = (SwitchCompat)v;
        switch (v.getId()) {
            case R.id.sign_feedback_sw:
                // SwitchCompat toggles before calling the click listener, so isChecked already
                // holds the new state; bindSwitch has no case here, so its clicks send nothing.
                saveSetting("isExceptionFeedbackOn",
                        "CAN_FEEDBACK_SIGN_EXC", switchCompat.isChecked());
                break;
            case R.id.sign_outside_check_sw:
                saveSetting("isOutWorkFeedbackOn",
                        "CAN_CHECK_SIGN_OUTSIDE", switchCompat.isChecked());
                break;
            default:
                break;
        }
    }
}
