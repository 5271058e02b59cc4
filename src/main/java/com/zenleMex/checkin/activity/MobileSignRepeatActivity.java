/*
 * Lets the user pick the weekdays of one reminder. onCreate finds the seven row layouts and check
 * frames, pre-checks rows from the week mask of the RemindSetting passed as "signRemindNewInfo",
 * then routes row taps to onClick. dayChecked and checkFrames share one index order, 0 for Monday
 * through 6 for Sunday, and each index i maps to RemindSetting.DAY_INTS[(i + 1) % 7].
 * getWeekDaysBits folds the checked rows back into a mask. The title-bar buttons go to
 * RepeatBackClickListener and RepeatConfirmClickListener.
 */
package com.zenleMex.checkin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

/**
 * 考勤签到提醒 --选择重复时间activity
 */

public class MobileSignRepeatActivity extends SwipeBackActivity2 implements View.OnClickListener {


    /**
     * onClick compares the tapped view against these seven rows to pick the day index.
     */
    private RelativeLayout mondayLayout;
    private RelativeLayout tuesdayLayout;
    private RelativeLayout wednesdayLayout;
    private RelativeLayout thursdayLayout;
    private RelativeLayout fridayLayout;
    private RelativeLayout saturdayLayout;
    private RelativeLayout sundayLayout;

    /**
     * Check marks in Monday-to-Sunday order; index i pairs with dayChecked[i].
     */
    private ImageView[] checkFrames = new ImageView[7];

    /**
     * Per-row selection, all false at start; onClick keeps it in step with the frame drawable.
     */
    private boolean[] dayChecked = new boolean[7];
    RemindSetting remindInfo;

    /**
     * Fills checkFrames from checkFrame1 to checkFrame7, which onClick pairs with the rows from
     * Monday to Sunday.
     */
    private void initViews() {
        // 星期布局
        mondayLayout = (RelativeLayout) findViewById(R.id.monday_layout);
        tuesdayLayout = (RelativeLayout) findViewById(R.id.tuesday_layout);
        wednesdayLayout = (RelativeLayout) findViewById(R.id.wednesday_layout);
        thursdayLayout = (RelativeLayout) findViewById(R.id.thursday_layout);
        fridayLayout = (RelativeLayout) findViewById(R.id.friday_layout);
        saturdayLayout = (RelativeLayout) findViewById(R.id.saturday_layout);
        sundayLayout = (RelativeLayout) findViewById(R.id.sunday_layout);

        // 选择正确按钮
        checkFrames[0] = (ImageView) findViewById(R.id.checkFrame1);
        checkFrames[1] = (ImageView) findViewById(R.id.checkFrame2);
        checkFrames[2] = (ImageView) findViewById(R.id.checkFrame3);
        checkFrames[3] = (ImageView) findViewById(R.id.checkFrame4);
        checkFrames[4] = (ImageView) findViewById(R.id.checkFrame5);
        checkFrames[5] = (ImageView) findViewById(R.id.checkFrame6);
        checkFrames[6] = (ImageView) findViewById(R.id.checkFrame7);
    }

    /**
     * Requires the "signRemindNewInfo" extra. Mask 0 leaves every row unchecked, 127 checks all
     * seven rows, and 62 checks only the first five (Monday to Friday); any other mask goes
     * through checkDaysFromBits. Only checked rows get a drawable set here, so unchecked rows keep
     * the layout's default look.
     */
    private void loadRemindWeekDates() {
        remindInfo = (RemindSetting) getIntent().getSerializableExtra("signRemindNewInfo");
        if (remindInfo.getRemindWeekDate() == 0) {
            for (int i = 0; i < 7; i++) {
                dayChecked[i] = false;
            }
        } else if (127 == remindInfo.getRemindWeekDate()) {
            for (int i = 0; i < 7; i++) {
                checkFrames[i].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[i] = true;
            }

        } else if (62 == remindInfo.getRemindWeekDate()) {
            for (int i = 0; i < 5; i++) {
                checkFrames[i].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[i] = true;
            }

        } else {
            checkDaysFromBits(remindInfo.getRemindWeekDate());
        }
    }


    /**
     * A day is checked when its DAY_INTS entry, shifted by one as in getWeekDaysBits, shares a bit
     * with weekDays. Days with no match keep
     * their initial unchecked flag and frame.
     */
    private void checkDaysFromBits(int weekDays) {
        for (int i = 0; i < 7; i++) {
            // The index wraps at Sunday: i = 6 reads DAY_INTS[0], while Monday, i = 0, reads
            // DAY_INTS[1].
            if ((RemindSetting.DAY_INTS[(i + 1) % 7] & weekDays) > 0) {
                checkFrames[i].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[i] = true;
            }
        }
    }


    private void setupDayClickListeners() {
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
        sundayLayout.setOnClickListener(this);
    }

    /**
     * ORs together the DAY_INTS entry of each checked row, using the same (i + 1) % 7 mapping as
     * checkDaysFromBits, so a mask survives the round trip. With nothing checked the result is 0.
     */
    final int getWeekDaysBits() {
        int result = 0;
        for (int i = 0; i < 7; i++) {
            if (dayChecked[i]) {
                result |= RemindSetting.DAY_INTS[(i + 1) % 7];
            }
        }
        return result;
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(MobileSignRepeatActivity.this);
        mTitleBar.setTopTitle(R.string.checkin_sign_repeat_title);
        mTitleBar.setRightBtnText(getString(R.string.checkin_sign_repeat_title_right));
        mTitleBar.setLeftBtnText(getString(R.string.checkin_sign_repeat_title_left));
        mTitleBar.setTopLeftClickListener(new RepeatBackClickListener(this));
        mTitleBar.setTopRightClickListener(new RepeatConfirmClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each branch flips one row, updating its drawable and its dayChecked flag together, so
        // what is shown matches what getWeekDaysBits reads; taps on any other view change nothing.
        if (v.equals(mondayLayout)) {
            // 选择或取消周的某一天
            if (dayChecked[0]) {
                checkFrames[0].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[0] = false;
            } else {
                checkFrames[0].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[0] = true;
            }
        } else if (v.equals(tuesdayLayout)) {
            if (dayChecked[1]) {
                checkFrames[1].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[1] = false;
            } else {
                checkFrames[1].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[1] = true;
            }
        } else if (v.equals(wednesdayLayout)) {
            if (dayChecked[2]) {
                checkFrames[2].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[2] = false;
            } else {
                checkFrames[2].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[2] = true;
            }
        } else if (v.equals(thursdayLayout)) {
            if (dayChecked[3]) {
                checkFrames[3].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[3] = false;
            } else {
                checkFrames[3].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[3] = true;
            }
        } else if (v.equals(fridayLayout)) {
            if (dayChecked[4]) {
                checkFrames[4].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[4] = false;
            } else {
                checkFrames[4].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[4] = true;
            }
        } else if (v.equals(saturdayLayout)) {
            if (dayChecked[5]) {
                checkFrames[5].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[5] = false;
            } else {
                checkFrames[5].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[5] = true;
            }
        } else if (v.equals(sundayLayout)) {
            if (dayChecked[6]) {
                checkFrames[6].setBackgroundResource(R.drawable.common_select_uncheck);
                dayChecked[6] = false;
            } else {
                checkFrames[6].setBackgroundResource(R.drawable.common_select_check);
                dayChecked[6] = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_repeat);
        initActionBar(MobileSignRepeatActivity.this);
        // initViews must come before loadRemindWeekDates, which writes to checkFrames, and click
        // listeners are attached only after the initial state is drawn.
        initViews();
        loadRemindWeekDates();
        setupDayClickListeners();
    }
}
