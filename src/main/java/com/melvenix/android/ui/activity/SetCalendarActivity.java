/*
 * Adds a calendar reminder for the mark passed in the intent, offering three preset times and a
 * custom time chosen in the calendar's event editor. onCreate loads the mark, then checks that a
 * calendar account exists and both calendar permissions are granted; if not, it requests them and
 * shows only a permission note. Otherwise it fills the rows, using labels worked out from the time
 * at opening. Each preset tap works out a fresh start time, sets the end one hour later and saves
 * through CalendarHelper. The custom option registers a content observer on calendar events and
 * then opens the editor with request code 10; the observer is removed when that result arrives or
 * when the screen is destroyed.
 */
package com.melvenix.android.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.SettingItemView;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CalendarHelper;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.client.R;

import java.util.Calendar;

public class SetCalendarActivity extends SwipeBackActivity implements View.OnClickListener {

    private SettingItemView afterItem;
    private SettingItemView tomorrowItem;
    private SettingItemView nextWeekItem;
    private SettingItemView userDefinedItem;
    private TextView permissionText;
    /**
     * The mark being scheduled; it is saved with each preset and turned into the editor's event
     * for the custom option.
     */
    TagItem tagItem = null;
    /**
     * Set only when calendar access is available, and used only for row labels.
     */
    private Calendar now = null;
    /**
     * Last reminder window worked out in onClick; the end is always addOneHour of the start.
     */
    private long startTime;
    private long endTime;
    private ContentResolver contentResolver;

    /**
     * Registered only when the custom option is tapped, and removed in onActivityResult or
     * onDestroy.
     */
    ContentObserver observer = new CalendarObserver(this, null);

    private void loadMarkInfo(Intent intent) {
        if (intent == null) {
            // finish() only schedules closing, so onCreate still runs to its end with tagItem
            // null; the custom option checks for that.
            finish();
        } else {
            tagItem = (TagItem) intent.getSerializableExtra("bundle_key_markinfo");
            if (tagItem == null) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the one passed to openEditEvent, so the observer stops once the editor
        // returns, whatever the result code. Any exception from unregistering is swallowed.
        if (requestCode == 10) {
            try {
                contentResolver.unregisterContentObserver(observer);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(R.string.title_set_calendar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_calendar);
        // The mark is loaded before any view is touched, so a missing extra starts closing the
        // screen early.
        loadMarkInfo(getIntent());
        contentResolver = getContentResolver();
        afterItem = (SettingItemView) findViewById(R.id.set_calendar_after);
        tomorrowItem = (SettingItemView) findViewById(R.id.set_calendar_tomorrow);
        nextWeekItem = (SettingItemView) findViewById(R.id.set_calendar_nextweek);
        userDefinedItem = (SettingItemView) findViewById(R.id.set_calendar_userdefined);
        permissionText = (TextView) findViewById(R.id.set_calendar_permission);
        permissionText.setText(getResources().getString(R.string.setcalendar_tips_permission, getString(R.string.app_name)));
        // Any one failing check is enough: no calendar account, or either the write or the read
        // permission not granted.
        if (!CalendarHelper.hasCalendarAccount(this) || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // The two permissions are requested separately, both under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 1);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 1);
            // Only the permission note shows; every option row is hidden, so there is nothing to
            // tap.
            permissionText.setVisibility(View.VISIBLE);
            afterItem.setVisibility(View.GONE);
            tomorrowItem.setVisibility(View.GONE);
            nextWeekItem.setVisibility(View.GONE);
            userDefinedItem.setVisibility(View.GONE);
            afterItem.setArrowStatus(View.GONE);
            tomorrowItem.setArrowStatus(View.GONE);
            nextWeekItem.setArrowStatus(View.GONE);
            userDefinedItem.setValueStatus(View.GONE);
        } else {
            // The tomorrow and next-week rows are not made visible here, so their visibility comes
            // from the layout.
            permissionText.setVisibility(View.GONE);
            afterItem.setVisibility(View.VISIBLE);
            userDefinedItem.setVisibility(View.VISIBLE);
            afterItem.setOnClickListener(this);
            tomorrowItem.setOnClickListener(this);
            nextWeekItem.setOnClickListener(this);
            userDefinedItem.setOnClickListener(this);
            // Taken once, so the labels show the times as of opening, while each click works out
            // its time from a fresh Calendar. A label can therefore differ from the saved time if
            // the screen stays open across a slot boundary.
            now = Calendar.getInstance();
            afterItem.setIcon(R.drawable.mark_tip_today);
            afterItem.setDownLineStatus(View.VISIBLE);
            // A late hour switches the first row to the "after" wording without the "today"
            // prefix; otherwise it reads as today, with the prefix before the time.
            boolean isLate = CalendarHelper.isLateHour(now);
            String afterKey = isLate ? getString(R.string.calendar_after) : getString(R.string.calendar_today);
            afterItem.setKey(afterKey);
            String todayValue = DateTimeUtils.formatTime(DateTimeUtils.formatTimestampWithSeconds(CalendarHelper.nextSlotTime(now)));
            String afterValue = isLate ? todayValue : getString(R.string.today) + todayValue;
            afterItem.setValue(afterValue);
            afterItem.setDownLineStatus(View.VISIBLE);
            tomorrowItem.setIcon(R.drawable.mark_tip_tomorrow);
            tomorrowItem.setDownLineStatus(View.VISIBLE);
            tomorrowItem.setKey(getString(R.string.calendar_tomorrow));
            // The weekday of the next-day morning slot is put into the tomorrow label's template.
            String tomorrowValue = DateTimeUtils.getChineseWeekday(CalendarHelper.nextDayMorning(now));
            tomorrowItem.setValue(getString(R.string.calendar_tomorrow_value, tomorrowValue));
            nextWeekItem.setIcon(R.drawable.mark_tip_nextweek);
            nextWeekItem.setDownLineStatus(View.VISIBLE);
            nextWeekItem.setKey(getString(R.string.calendar_nextweek));
            nextWeekItem.setValue(getString(R.string.calendar_nextweek_value));
            userDefinedItem.setIcon(R.drawable.mark_tip_select);
            userDefinedItem.setArrowStatus(View.VISIBLE);
            userDefinedItem.setDownLineStatus(View.GONE);
            userDefinedItem.setKey(getString(R.string.calendar_userdefined));
        }
    }

    @Override
    public void onClick(View view) {
        // On a platform CalendarHelper does not support, every tap is ignored.
        if (CalendarHelper.isSdkSupported(this)) {
            switch (view.getId()) {
                case R.id.set_calendar_after:
                    AnalyticsHelper.logEventWithLabel(this, "mark_set_alarm", "today");
                    AnalyticsHelper.setUserIdentifier("mark_notify_today");
                    // Presets save at once with no editor, so onActivityResult and the observer
                    // are not involved.
                    startTime = CalendarHelper.nextSlotTime(Calendar.getInstance());
                    endTime = CalendarHelper.addOneHour(startTime);
                    CalendarHelper.saveToCalendar(this, startTime, endTime, tagItem);
                    break;
                case R.id.set_calendar_tomorrow:
                    AnalyticsHelper.logEventWithLabel(this, "mark_set_alarm", "tomorrow");
                    startTime = CalendarHelper.nextDayMorning(Calendar.getInstance());
                    endTime = CalendarHelper.addOneHour(startTime);
                    CalendarHelper.saveToCalendar(this, startTime, endTime, tagItem);
                    break;
                case R.id.set_calendar_nextweek:
                    AnalyticsHelper.logEventWithLabel(this, "mark_set_alarm", "next_monday");
                    startTime = CalendarHelper.nextMondayMorning(Calendar.getInstance());
                    endTime = CalendarHelper.addOneHour(startTime);
                    CalendarHelper.saveToCalendar(this, startTime, endTime, tagItem);
                    break;
                case R.id.set_calendar_userdefined:
                    AnalyticsHelper.logEventWithLabel(this, "mark_set_alarm", "choose");
                    AnalyticsHelper.setUserIdentifier("mark_notify_someday");
                    if (tagItem != null) {
                        try {
                            // Watches every URI under calendar events (descendants included)
                            // before the editor opens, so changes made there are seen; if
                            // registering fails, the editor still opens.
                            contentResolver.registerContentObserver(Uri.parse("content://com.android.calendar/events"), true, observer);
                        } catch (Exception e) {

                        }
                        // Request code 10 is what onActivityResult checks to remove the observer.
                        CalendarHelper.openEditEvent(this, tagItem.changeToCalendarModel(), 10);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Also covers the case where the editor result never arrived; exceptions from
            // unregistering are ignored.
            contentResolver.unregisterContentObserver(observer);
        } catch (Exception e) {

        }
    }

}
