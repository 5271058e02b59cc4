/*
 * Shows elapsed seconds as a clock: startTimer schedules a TimerTextViewTask every second on a
 * java.util.Timer, the task advances mDuration and formats durationStr off the UI thread, and
 * UiUpdateRunnable writes the text on the UI thread. The package-private fields are shared with
 * those two classes.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

public class TimerTextView extends TextView {

    private boolean mStarted;
    private Timer mTimer;
    long mDuration;
    String durationStr;
    String appendString;

    SimpleDateFormat minuteFormat;
    SimpleDateFormat hourFormat;

    Calendar calendar;

    protected void init() {
        this.mTimer = new Timer();
        this.mDuration = 0l;
        // Calendar and formats all use UTC, so the seconds count formats without any zone offset,
        // e.g. 125 shows as 02:05.
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        this.mStarted = false;
        this.durationStr = "";
        this.appendString = "";
        setFormatStr("mm:ss", "HH:mm:ss");
    }

    public void setApendString(String appendString) {
        this.appendString = appendString;
    }

    public void setFormatStr(String minute, String hour) {
        hourFormat = new SimpleDateFormat(hour);
        minuteFormat = new SimpleDateFormat(minute);
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerTextView(Context context) {
        super(context);
        init();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so it is dropped and startTimer creates a new
        // one.
        mTimer = null;
        mStarted = false;
    }

    public void startTimer(Activity act, long startDuration) {
        // 保护机制
        if (mStarted == true) {
            // A second start while running is ignored, so only one task ticks at a time.
            return;
        }
        mStarted = true;
        mDuration = startDuration;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first tick runs at once and adds a second before formatting, so starting from 0
        // first shows 00:01.
        mTimer.schedule(new TimerTextViewTask(this, act), 0, 1000);
    }

    public long getDurationLong() {
        return mDuration;
    }

    public String getDurationStr() {
        return durationStr;
    }
}
