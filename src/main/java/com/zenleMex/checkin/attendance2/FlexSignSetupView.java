/*
 * Drives the flexible sign-in setup screen of an attendance group: it binds the screen's views,
 * loads the current rule through CheckInManager, lets the user pick each time with a bottom
 * picker, and sends the edited rule back. onViewReady must run first, since it looks up every view
 * the other methods use and then starts the load; the loaded rule arrives in onAdvancedSetResult.
 * Between load and save the values live only as the text of their views, and clickedViewId ties a
 * picker result to the view that opened it. The flexible switch decides whether the fixed late and
 * early-leave fields are enabled or the flexible block is shown.
 */
package com.zenleMex.checkin.attendance2;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.CheckInManager;
import com.zenleMex.checkin.activity.CheckinGroupSetupActivity;
import com.zenleMex.checkin.attendance.AttendanceRule;
import com.zenleMex.checkin.framework.picker.PickerCallbacks;
import com.zenleMex.checkin.framework.picker.PickerDialog;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

public class FlexSignSetupView extends ActivityPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PickerCallbacks.PickerListener, CheckInManager.SendResultCallback {
    private CheckinGroupSetupActivity activity;
    private CheckInManager presenter;
    /**
     * Starts as a new rule and is replaced by the loaded one on success; saveSetup writes the
     * edited values into whichever instance is current.
     */
    private AttendanceRule setup;

    private RelativeLayout flexSignLayout;
    private TextView lateView1;
    private TextView lateView2;
    private TextView lateTimeView;
    private TextView lateView4;

    private TextView earlyLeaveView1;
    private TextView earlyLeaveView2;
    private TextView earlyLeaveTimeView;
    private TextView earlyLeaveView4;

    private TextView earlySignTimeView;

    private TextView flexLateTimeView;
    private TextView flexWorkHoursView;

    private PickerDialog pickerDialog;
    /**
     * Id of the last clicked view, 0 until a click; onPickerResult uses it to choose which text
     * view receives the picked value.
     */
    private int clickedViewId = 0;

    private SwitchCompat flexSignSwitch;

    public FlexSignSetupView(CheckinGroupSetupActivity presetActivity) {
        activity = presetActivity;
        presenter = new CheckInManager(activity);
        presenter.setDetailCallback(this);
        setup = new AttendanceRule();
    }

    /**
     * A new picker is built on every call; initialValue is the view's current text so the picker
     * opens at the shown value.
     */
    private void showPicker(int minValue, int maxValue, int step, String prompt, String initialValue) {
        pickerDialog = new PickerDialog(activity);
        pickerDialog.setRange(minValue, maxValue, step, prompt);
        pickerDialog.setTextColor(
                activity.getResources().getColor(R.color.accent_fc5),
                activity.getResources().getColor(R.color.secondary_fc2));
        pickerDialog.setLineVisible(false);
        pickerDialog.setSecondaryTextColor(activity.getResources().getColor(R.color.secondary_fc2));
        pickerDialog.setSecondaryTextSize(16);
        pickerDialog.setAccentTextColor(activity.getResources().getColor(R.color.accent_fc5));
        pickerDialog.setAccentTextSize(16);
        pickerDialog.setTextSize(16);
        pickerDialog.setPickerListener(this);
        pickerDialog.setSelectedItem(initialValue);
        pickerDialog.setAnimationStyle(R.style.dialog_bottom);
        pickerDialog.show();
    }

    /**
     * Setting the switch here fires onCheckedChanged when the loaded flag differs from the current
     * state, which updates which fields are enabled.
     */
    private void bindSetup(AttendanceRule setup) {
        lateTimeView.setText(DeviceInfo.formatAppString(R.string.sign_feedback_XX_min, setup.getLateTime()));
        earlyLeaveTimeView.setText(DeviceInfo.formatAppString(R.string.sign_feedback_XX_min, setup.getEarlyLeaveTime()));
        earlySignTimeView.setText(DeviceInfo.formatAppString(R.string.sign_feedback_XX_min, setup.getEarlySignTime()));

        flexSignSwitch.setChecked(setup.isFlexibleAttEnable());
        flexLateTimeView.setText(DeviceInfo.formatAppString(R.string.sign_feedback_XX_min, setup.getFlexibleLateTime()));
        flexWorkHoursView.setText(DeviceInfo.formatAppString(R.string.sign_feedback_XX_hour, setup.getFlexibleWorkHours()));
    }

    /**
     * Enabled means the fixed late and early-leave rows are active and the flexible block is
     * hidden; false disables those rows and shows the flexible block.
     */
    private void setFieldsEnabled(boolean enabled) {
        lateView1.setEnabled(enabled);
        lateView2.setEnabled(enabled);
        lateTimeView.setEnabled(enabled);
        lateView4.setEnabled(enabled);

        earlyLeaveView1.setEnabled(enabled);
        earlyLeaveView2.setEnabled(enabled);
        earlyLeaveTimeView.setEnabled(enabled);
        earlyLeaveView4.setEnabled(enabled);

        flexSignLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void loadSetup() {
        presenter.refresh(activity);
    }

    /**
     * Each value is read back from its view's text together with its unit word, so whatever
     * bindSetup or the picker last wrote is what gets saved.
     */
    private void saveSetup() {
        setup.setLateTime(lateTimeView.getText().toString(), DeviceInfo.getAppString(R.string.minute));
        setup.setEarlyLeaveTime(earlyLeaveTimeView.getText().toString(), DeviceInfo.getAppString(R.string.minute));
        setup.setEarlySignTime(earlySignTimeView.getText().toString(), DeviceInfo.getAppString(R.string.minute));

        setup.setFlexibleAttEnable(flexSignSwitch.isChecked());
        setup.setFlexibleLateTime(flexLateTimeView.getText().toString(), DeviceInfo.getAppString(R.string.minute));
        setup.setFlexibleWorkHours(flexWorkHoursView.getText().toString(), DeviceInfo.getAppString(R.string.hour));

        // The outcome comes back asynchronously through onSaveResult.
        presenter.sendResult(setup, activity);
    }

    @Override
    public void onAdvancedSetResult(boolean success, AttendanceRule setup) {
        // A failed or empty load keeps the default rule and the current view texts.
        if (success && setup != null) {
            this.setup = setup;
            bindSetup(this.setup);
        }
    }

    @Override
    public void onSaveResult(boolean success, String errorMessage) {
        // The loading dialog is dismissed on both outcomes; only success closes the screen, so
        // after a failure the user stays on it with the edited values.
        LoadingDialog.getInstance().dismiss();
        if (success) {
            ToastUtils.showToastRes(EContactApplication.getContext(), R.string.save_success);
            activity.finish();
        } else {
            ToastUtils.showToastRes(EContactApplication.getContext(), R.string.save_failed);
        }
    }

    @Override
    public void onPickerResult(int position, String value) {
        // Ids not listed here, such as the save button, drop the picked value.
        switch (clickedViewId) {
            case R.id.tv_late_3:
                lateTimeView.setText(value);
                break;
            case R.id.tv_early_leave_3:
                earlyLeaveTimeView.setText(value);
                break;
            case R.id.tv_early_sign_3:
                earlySignTimeView.setText(value);
                break;
            case R.id.tv_late_sign_2:
                flexLateTimeView.setText(value);
                break;
            case R.id.tv_late_sign_5:
                flexWorkHoursView.setText(value);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the switch disables the fixed fields and shows the flexible block; unchecking
        // does the reverse.
        setFieldsEnabled(!isChecked);
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch for every click, including the save button, so a later picker
        // result always goes to the view clicked last.
        clickedViewId = v.getId();
        switch (clickedViewId) {

            case R.id.btn_right:
                saveSetup();
                break;

            case R.id.tv_late_3:
                // Late time offers 0 to 120 minutes in steps of 1; early-leave and flexible late
                // time use the same range.
                showPicker(0, 120, 1, activity.getResources().getString(R.string.minute), lateTimeView.getText().toString());
                break;

            case R.id.tv_early_leave_3:
                showPicker(0, 120, 1, activity.getResources().getString(R.string.minute), earlyLeaveTimeView.getText().toString());
                break;

            case R.id.tv_early_sign_3:
                // Early sign time offers 30 to 600 minutes in steps of 10, giving 30, 40, ...,
                // 600.
                showPicker(30, 600, 10, activity.getResources().getString(R.string.minute), earlySignTimeView.getText().toString());
                break;

            case R.id.tv_late_sign_2:
                showPicker(0, 120, 1, activity.getResources().getString(R.string.minute), flexLateTimeView.getText().toString());
                break;

            case R.id.tv_late_sign_5:
                // Flexible work hours offer 1 to 23 hours in steps of 1.
                showPicker(1, 23, 1, activity.getResources().getString(R.string.hour), flexWorkHoursView.getText().toString());
                break;
        }
    }

    @Override
    public void onViewReady() {
        flexSignLayout = (RelativeLayout) activity.findViewById(R.id.rl_flex_sign);
        lateView1 = (TextView) activity.findViewById(R.id.tv_late_1);
        lateView2 = (TextView) activity.findViewById(R.id.tv_late_2);
        lateTimeView = (TextView) activity.findViewById(R.id.tv_late_3);
        lateView4 = (TextView) activity.findViewById(R.id.tv_late_4);

        earlyLeaveView1 = (TextView) activity.findViewById(R.id.tv_early_leave_1);
        earlyLeaveView2 = (TextView) activity.findViewById(R.id.tv_early_leave_2);
        earlyLeaveTimeView = (TextView) activity.findViewById(R.id.tv_early_leave_3);
        earlyLeaveView4 = (TextView) activity.findViewById(R.id.tv_early_leave_4);

        earlySignTimeView = (TextView) activity.findViewById(R.id.tv_early_sign_3);

        flexLateTimeView = (TextView) activity.findViewById(R.id.tv_late_sign_2);
        flexWorkHoursView = (TextView) activity.findViewById(R.id.tv_late_sign_5);

        lateTimeView.setOnClickListener(this);
        earlyLeaveTimeView.setOnClickListener(this);
        earlySignTimeView.setOnClickListener(this);
        flexLateTimeView.setOnClickListener(this);
        flexWorkHoursView.setOnClickListener(this);

        activity.getTitleBar().setTopRightClickListener(this);
        flexSignSwitch = (SwitchCompat) activity.findViewById(R.id.flex_sign_check_sw);
        flexSignSwitch.setOnCheckedChangeListener(this);
        // A switch only notifies its listener when the checked state actually changes, so the
        // field state is set explicitly on the next line.
        flexSignSwitch.setChecked(false);
        setFieldsEnabled(true);

        // Loading starts only after every view is found and wired, since the result is bound
        // straight into them.
        loadSetup();
    }

    @Override
    public void onViewDestroyed() {

    }
}
