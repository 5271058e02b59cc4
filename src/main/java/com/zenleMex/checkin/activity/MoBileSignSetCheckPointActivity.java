/*
 * Edits one attendance check point (its location, radius, remark, morning and evening clock-in
 * windows and clock-in count), held in a SignLocationConfig passed by start(), and returns it to
 * the caller through setResult. onCreate reads the extras, fills the views from checkpoint through
 * refreshViews and wires the listeners. The map and radius screens report back through
 * onActivityResult, which rewrites either the views or checkpoint. save() copies the views into
 * checkpoint, validates it and hands it with pointList to AttendSetRepository, whose onSaveResult
 * callback finishes with code 37. The fromWhere extra, "fromEdit" or "fromAdd", decides the title,
 * whether delete shows, how the map opens and how the result is packed.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.sync.AttendSetRepository;
import com.zenleMex.checkin.sync.AttendSetRepository.AttendSetListener;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MoBileSignSetCheckPointActivity extends SwipeBackActivity2 implements View.OnClickListener, AttendSetListener {

    /**
     * 新增返回时携带结果码的 extra 键
     */
    public static String closeKey = "v6_closekey";
    /**
     * Hour and minute of the time being picked; showTimePicker loads them from the tapped view's
     * text, and formatTime turns them back into "HH:mm".
     */
    int hour = 0;
    int minute = 0;

    TextView startFromView;
    TextView startToView;
    TextView endFromView;
    TextView endToView;
    EditText remarkEdit;
    private TextView addressView, boundView, workTimeView, breakTimeView;
    private LinearLayout deleteLayout;
    private RelativeLayout boundLayout, locationLayout, remarkLayout;
    private RadioGroup timesGroup;
    private List<AttendancePoint> pointList;

    /**
     * The point being edited; refreshViews reads every view's value from it, and save and openMap
     * write the views back into it before it is returned. onFindResult and the map result (request
     * 83) replace it wholesale.
     */
    SignLocationConfig checkpoint;
    /**
     * Expected to be "fromEdit" or "fromAdd"; any other value skips the title text, the delete
     * row, the map navigation and the result packing below, so finishWithResult then finishes
     * without setting a result.
     */
    String fromWhere;

    private AttendSetRepository presenter = new AttendSetRepository(this);

    /**
     * Opens the editor for result with the point, its mode and the full point list, which save()
     * later passes to the repository along with the edited point; the caller matches requestCode
     * in its own onActivityResult.
     */
    public static void start(Activity activity, String fromWhere, SignLocationConfig config,
            List<AttendancePoint> pointList, int requestCode) {

        Intent intent = new Intent();
        intent.setClass(activity, MoBileSignSetCheckPointActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("setcheckpointinfokey", config);
        // The cast to Serializable means the list instance itself must be serializable for the
        // Intent to hold it.
        intent.putExtra("SIGN_POINT_LIST_INFOKEY", (Serializable) pointList);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "signin_add_checkpoint");
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_mobile_setcheckpoint_checkin);
        // Extras must load before initViews, because initViews reads fromWhere and refreshViews
        // dereferences checkpoint.
        loadIntentExtras();
        initActionBar(this);

        initViews();
        // Listeners are attached after initViews so that every view field is already assigned.
        bindListeners();
        fetchData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_getlocation:
                // 进入地图
                openMap();
                break;
            case R.id.layout_signbound:
                // 进入半径编辑
                openBoundActivity();
                break;
            case R.id.tv_setcheckpoint_startto:
                // 上班结束时间
                showTimePicker(startToView);
                break;
            case R.id.tv_setcheckpoint_startfrom:
                // 上班开始时间
                showTimePicker(startFromView);
                break;
            case R.id.tv_setcheckpoint_endfrom:
                // 下班开始时间
                showTimePicker(endFromView);
                break;
            case R.id.tv_setcheckpoint_endto:
                // 下班结束时间
                showTimePicker(endToView);
                break;
            case R.id.layout_setcheckpoint_delete:
                showDeleteDialog();
                break;
            // Tapping the remark field itself clears its text.
            case R.id.et_sign_remark:
                remarkEdit.setText("");
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(TextView tv) {
        if (tv == null)
            return;
        // The text must contain a colon; e.g. "09:05" splits at index 2 into "09" and "05", one
        // leading zero is stripped from each, and the picker opens at 9:05 in 24-hour mode.
        String textTime = tv.getText().toString();
        int index = textTime.indexOf(":");
        String strhour = textTime.substring(0, index);
        String strminute = textTime.substring(index + 1);
        strhour = strhour.startsWith("0") ? strhour.substring(1) : strhour;
        strminute = strminute.startsWith("0") ? strminute.substring(1) : strminute;
        hour = Integer.parseInt(strhour);
        minute = Integer.parseInt(strminute);
        TimePickerDialog pickerDialog = new TimePickerDialog(this, new CheckPointTimeSetListener(this, tv), hour,
                minute, true);
        pickerDialog.show();
    }

    /**
     * Sets the id on the shared checkpoint object and returns that same object; openMap uses
     * withId(null) to send a new point back without an id.
     */
    final SignLocationConfig withId(String id) {
        checkpoint.id = id;
        return checkpoint;
    }

    /**
     * Edit mode passes resultCode through as the activity result. Add mode always reports 40 and
     * puts resultCode into the closeKey extra instead, so a successful save yields result 40 with
     * closeKey 37. Both carry the current checkpoint.
     */
    private void finishWithResult(int resultCode) {

        Intent intent = new Intent();
        intent.putExtra("setcheckpointinfokey", checkpoint);

        if ("fromEdit".equals(fromWhere)) {
            // 编辑返回
            setResult(resultCode, intent);
        } else if ("fromAdd".equals(fromWhere)) {
            // 新增返回
            intent.putExtra(closeKey, resultCode);
            setResult(40, intent);
        }
        finish();
    }

    /**
     * 加载控件
     */
    private void initViews() {
        this.locationLayout = (RelativeLayout) this.findViewById(R.id.layout_getlocation);
        this.addressView = (TextView) this.findViewById(R.id.tv_setcheckpoint);

        this.startFromView = (TextView) this.findViewById(R.id.tv_setcheckpoint_startfrom);
        this.startToView = (TextView) this.findViewById(R.id.tv_setcheckpoint_startto);
        this.endFromView = (TextView) this.findViewById(R.id.tv_setcheckpoint_endfrom);
        this.endToView = (TextView) this.findViewById(R.id.tv_setcheckpoint_endto);
        this.deleteLayout = (LinearLayout) this.findViewById(R.id.layout_setcheckpoint_delete);

        this.boundView = (TextView) this.findViewById(R.id.tv_sign_bound);
        this.workTimeView = (TextView) this.findViewById(R.id.tv_setcheckpoint_worktime);
        this.breakTimeView = (TextView) this.findViewById(R.id.tv_setcheckpoint_breaktime);
        this.boundLayout = (RelativeLayout) this.findViewById(R.id.layout_signbound);
        this.remarkLayout = (RelativeLayout) this.findViewById(R.id.layout_remark);
        this.remarkEdit = (EditText) this.findViewById(R.id.et_sign_remark);
        this.timesGroup = (RadioGroup) this.findViewById(R.id.rg_checkin_times);

        // Only edit mode shows the delete row; add mode leaves it as the layout defines it.
        if ("fromEdit".equals(fromWhere) || "fromAdd".equals(fromWhere)) {
            if ("fromEdit".equals(fromWhere)) {
                deleteLayout.setVisibility(View.VISIBLE); // 仅编辑时显示删除
            }
        }

        findViewById(R.id.iv_checkin_times_question).setOnClickListener(new CheckPointPopupListener(MoBileSignSetCheckPointActivity.this));

        // Fills the views here, so checkpoint must already be non-null.
        refreshViews();
    }

    /**
     * 得到传入的值
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null) {
            fromWhere = intent.getExtras().getString("fromWhere");
            checkpoint =(SignLocationConfig) intent.getExtras().getSerializable("setcheckpointinfokey");
            pointList = (List<AttendancePoint>) intent.getSerializableExtra("SIGN_POINT_LIST_INFOKEY");
        }
    }

    /**
     * 注册
     */
    private void fetchData() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackFinishListener(this));
    }

    /**
     * A blank address falls back to positionName. A blank remark puts positionName in as the hint,
     * which save() later accepts as the remark.
     */
    private void refreshViews() {
        if (!StringUtils2.isBlank(checkpoint.address)) {
            this.addressView.setText(checkpoint.address);
        } else {
            this.addressView.setText(checkpoint.positionName);
        }

        if (!StringUtils2.isBlank(checkpoint.positionNameRemark)) {
            remarkEdit.setText(checkpoint.positionNameRemark);
        } else {
            remarkEdit.setHint(checkpoint.positionName);
        }

        this.boundView.setText(checkpoint.offset + AppUtils.getAppString(R.string.meter));
        this.startFromView.setText(checkpoint.startWorkBegin);
        this.startToView.setText(checkpoint.startWorkEnd);
        this.endFromView.setText(checkpoint.endWorkBegin);
        this.endToView.setText(checkpoint.endWorkEnd);
        int times = timesGroup.getCheckedRadioButtonId();
        // A count of 2 checks the first radio button and any other value checks the second; save()
        // reads the count back from the checked button's tag.
        if (checkpoint.clockInSectionTimes == 2) {
            RadioButton radioButton = (RadioButton) timesGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) timesGroup.getChildAt(1);
            radioButton.setChecked(true);
        }

        // Recomputes the work and break totals from the four times just set.
        updateWorkDurations();
    }

    private void bindListeners() {
        this.locationLayout.setOnClickListener(this);
        this.startFromView.setOnClickListener(this);
        this.startToView.setOnClickListener(this);
        this.endFromView.setOnClickListener(this);
        this.endToView.setOnClickListener(this);
        this.deleteLayout.setOnClickListener(this);
        this.boundLayout.setOnClickListener(this);
        this.remarkLayout.setOnClickListener(this);
        this.remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
    }

    /**
     * 编辑打卡范围
     */
    private void openBoundActivity() {
        Bundle bundle = new Bundle();
        // The radius text goes out with its unit suffix; the result for request 52 comes back in
        // onActivityResult and is shown as it arrives.
        bundle.putString("preboundsvalue", boundView.getText().toString());
        ActivityNavigator.startActivityWithBundleForResult(this, MobileSignPointBoundActivity.class, bundle, 52);
    }

    private void showDeleteDialog() {
        DialogUtils.createTwoButtonDialogCancelable(this,
                AppUtils.getAppString(R.string.checkin_set_point_dialog_msg_delete),
                AppUtils.getAppString(R.string.mobilesign_setcheckpoint_delete),
                AppUtils.getAppString(R.string.btn_dialog_cancel), null, AppUtils.getAppString(R.string.checkin_set_point_dialog_btn_confirm),
                new CheckPointDialogListener(this), true, true);
    }

    /**
     * 结束并返回结果
     */
   final void onSaveClicked() {

        // Finishes with result code 36 through finishSave without calling save() or the
        // repository; nothing happens when checkpoint is null.
        if (checkpoint != null) {
            finishSave(true);
        }
    }

    /**
     * 编辑打卡点，保存
     */
   final void save() {

        // 获取输入值
        checkpoint.positionNameRemark = remarkEdit.getText().toString();
        // A blank remark falls back to the hint only when the hint equals positionName, which is
        // the hint refreshViews sets; otherwise the remark stays blank and fails the check below.
        if (StringUtils2.isBlank(checkpoint.positionNameRemark)) {
            if (remarkEdit.getHint() != null && StringUtils.equals(checkpoint.positionName, remarkEdit.getHint())) {
                checkpoint.positionNameRemark = remarkEdit.getHint().toString();
            }
        }
        // Strips the unit string from the radius text and parses the rest, e.g. "200" plus the
        // unit gives 200; any other leftover characters make Integer.valueOf throw here.
        checkpoint.offset = Integer.valueOf(boundView.getText().toString()
                .replace(AppUtils.getAppString(R.string.meter), ""));
        // 校验
        if (StringUtils2.isBlank(checkpoint.positionName)) { // 打卡点地址
            ToastUtil.showLongToast(this, getString(R.string.checkin_toast_1));
            return;
        }
        if (StringUtils2.isBlank(checkpoint.positionNameRemark)) { // 打卡点备注
            ToastUtil.showLongToast(this, getString(R.string.checkin_toast_2));
            return;
        }

        checkpoint.startWorkBegin = startFromView.getText().toString();
        checkpoint.startWorkEnd = startToView.getText().toString();
        checkpoint.endWorkBegin = endFromView.getText().toString();
        checkpoint.endWorkEnd = endToView.getText().toString();
        LoadingDialog.getInstance().show(this, getString(R.string.checkin_loading_1));
        
        // Each radio button's tag must be a numeric String, which becomes clockInSectionTimes.
        int checkedTimesId =timesGroup.getCheckedRadioButtonId();
        RadioButton timesButton = (RadioButton)timesGroup.findViewById(checkedTimesId);
        int times = Integer.parseInt((String)timesButton.getTag());
        checkpoint.clockInSectionTimes = times;
        
        // Passes this activity as AttendSetListener; the outcome comes back through onSaveResult,
        // which dismisses the loading dialog shown above.
        presenter.saveAttendSet(checkpoint,pointList,this);
    }

    /**
     * 保存成功
     */
    private void onRequestSuccess() {

        ToastUtil.showLongToastRes(this, R.string.toast_89);
        finishWithResult(37);
    }

    /**
     * Pads each part to two digits, e.g. hour 9 and minute 5 give "09:05", the format
     * showTimePicker parses.
     */
    final String formatTime() {
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
                + (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    /**
     * Converts each "HH:mm" text to minutes by dropping the colon and splitting the number, e.g.
     * "13:30" becomes 1330, then 13*60+30 = 810. With 09:00-12:00 and 13:30-18:00, work is 180+270
     * = 450 minutes, shown as 7 hours 30 minutes, and break is 810-720 = 90, shown as 1 hour 30
     * minutes. A zero or negative minute remainder shows hours only. All four parses come before
     * any setText, so a parse failure is caught and leaves both views unchanged.
     */
    final void updateWorkDurations() {
        try {
            // 获取上下班时间
            int startFrom = Integer.valueOf(startFromView.getText().toString().replace(":", ""));
            int fromHour = (startFrom / 100) * 60;
            int fromMinute = startFrom % 100;
            int formTime = fromHour + fromMinute;

            int startTo = Integer.valueOf(startToView.getText().toString().replace(":", ""));
            int toHour = (startTo / 100) * 60;
            int toMinute = startTo % 100;
            int toTime = toHour + toMinute;

            int endFrom = Integer.valueOf(endFromView.getText().toString().replace(":", ""));
            int endFromHour = (endFrom / 100) * 60;
            int endFromMinute = endFrom % 100;
            int endFromTime = endFromHour + endFromMinute;

            int endTo = Integer.valueOf(endToView.getText().toString().replace(":", ""));
            int endToHour = (endTo / 100) * 60;
            int endToMinute = endTo % 100;
            int endToTime = endToHour + endToMinute;

            // 上午工作时间 + 下午工作时间 （小时）
            int workHour = (((toTime - formTime) + (endToTime - endFromTime)) / 60);
            int workMinute = ((toTime - formTime) + (endToTime - endFromTime)) % 60;
            if (workMinute <= 0) {
                workTimeView.setText(workHour + AppUtils.getAppString(R.string.hour));
            } else {
                workTimeView.setText(workHour + AppUtils.getAppString(R.string.hour) + workMinute + AppUtils.getAppString(R.string.contact_minutes));
            }

            // 午休时间 （小时）
            int breakHour = (endFromTime - toTime) / 60;
            int breakminute = (endFromTime - toTime) % 60;
            if (breakminute <= 0) {
                breakTimeView.setText(breakHour + AppUtils.getAppString(R.string.hour));
            } else {
                breakTimeView.setText(breakHour + AppUtils.getAppString(R.string.hour) + breakminute + AppUtils.getAppString(R.string.contact_minutes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建和编辑的跳转
     */
    private void openMap() {
        // Keeps checkpoint.offset in step with the shown radius before the point leaves this
        // screen.
        int offset = Integer.valueOf(boundView.getText().toString().replace(AppUtils.getAppString(R.string.meter), ""));
        checkpoint.offset = offset;
        // Edit mode opens the map for request 83, whose result replaces checkpoint. Add mode
        // instead returns the point to the caller with RESULT_OK and a null id and ends this
        // screen.
        if ("fromEdit".equals(fromWhere)) {
            // 编辑打卡点，进入地图
            MobileSetCheckPointMapActivity.startWithInfo(this, "fromEdit", offset, checkpoint, 83);
        } else if ("fromAdd".equals(fromWhere)) {
            Intent intent = new Intent();
            intent.putExtra("setcheckpointinfokey", withId(null));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSaveResult(boolean success, String id, String message) {

        // Dismissed on both outcomes; a failure keeps the screen open and shows the message in an
        // alert.
        LoadingDialog.getInstance().dismiss();
        
        if (success) {
            // Stores the repository's id before finishing, so the caller receives it in the
            // returned checkpoint.
            checkpoint.id = id;
            onRequestSuccess();
        } else {
            DialogUtils.createAlertDialog(this, message, AppUtils.getAppString(R.string.checkin_dialog_btn_i_know), null, false, false);
        }
    }

    /**
     * Dismisses any loading dialog; true finishes with result 36, while false only shows a toast
     * and stays on the screen.
     */
    public void finishSave(boolean hasChanged) {
        LoadingDialog.getInstance().dismiss();
        if (hasChanged) {
            ToastUtil.showLongToast(this, getString(R.string.checkin_toast_4));
            finishWithResult(36);
        } else {
            ToastUtil.showLongToast(this, getString(R.string.checkin_toast_5));
        }
    }

    @Override
    public void onFindResult(boolean success, List<SignLocationConfig> list) {
        
        // Only a successful, non-empty result is used, and only its first entry; otherwise the
        // current point stays.
        if (success) {
            if (list != null && !list.isEmpty()) {
                checkpoint = list.get(0);

                refreshViews();
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if ("fromEdit".equals(fromWhere)) {
            mTitleBar.setTopTitle(R.string.checkin_set_point_title_1);
        } else if ("fromAdd".equals(fromWhere)) {
            mTitleBar.setTopTitle(R.string.checkin_set_point_title_2);
        }
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setRightBtnText(R.string.checkin_set_point_title_btn_right);
        mTitleBar.setTopRightClickListener(new CheckPointSaveListener(MoBileSignSetCheckPointActivity.this));
        mTitleBar.setTopLeftClickListener(new SetCheckPointConfirmListener(MoBileSignSetCheckPointActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored whatever their request code.
        if (data != null) {
            if (requestCode == 52) {
                // The radius arrives as the full display text and is shown as it is; save() and
                // openMap strip the unit when they parse it.
                String bounds = data.getStringExtra("forresultpreboundsvalue");
                // 设置boundView
                boundView.setText(bounds);
            } else if (requestCode == 53) {
                // Request 53 replaces the remark text.
                String remark = data.getStringExtra("signremarkkey");
                remarkEdit.setText(remark);
            } else if (requestCode == 83) {
                SignLocationConfig info = (SignLocationConfig) data.getSerializableExtra("setcheckpointinfokey");
                // A map result without a point leaves the current one in place.
                if (info != null) {
                    checkpoint = info;
                    refreshViews();
                }
            }
        }
    }

}
