package com.dornemex.emp.shell.trace;

import android.app.Activity;
import android.content.Context;

import com.melvenix.android.util.AnalyticsHelper;

/**
 * Base activity whose screen time is traced: each resume and pause is recorded as a page visit.
 * trace records one outcome of a named action, e.g. ("success", "login").
 */
public class TraceActivity extends Activity {

    public static void trace(Context context, String result, String event) {
        AnalyticsHelper.logEventWithLabel(context, event, result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPagePause(this);
    }
}
