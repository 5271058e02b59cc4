/*
 * Runs on the Timer thread once per second: it adds one second to the view's count, formats it,
 * and posts the text update to the UI thread.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;

import java.util.Calendar;
import java.util.TimerTask;

class TimerTextViewTask extends TimerTask {

        final TimerTextView view;
        final Activity activity;
        TimerTextViewTask(TimerTextView view, Activity act) {
            this.view = view;
            this.activity = act;
        }
        @Override
        public void run() {

            view.mDuration++;
            view.calendar.setTimeInMillis(view.mDuration * 1000);
            // Below an hour the minute format is used, from 3600 seconds on the hour format, e.g.
            // 3725 seconds gives 01:02:05.
            view.calendar.set(Calendar.HOUR_OF_DAY, (int )view.mDuration /(60*60));
            if(view.mDuration/(60*60) > 0){
                view.durationStr = view.hourFormat.format(view.calendar.getTime());
            }else{
                view.durationStr = view.minuteFormat.format(view.calendar.getTime());
            }
            activity.runOnUiThread(new UiUpdateRunnable(this));
        }


    }
