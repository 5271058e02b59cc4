/*
 * Span click handler that asks before calling. It opens a two-button dialog whose message is the
 * stored location string, and whose call button hands off to CallButtonListener.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;

import com.melvenix.android.ui.view.ColoredClickSpan;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

final class CallPromptListener implements ColoredClickSpan.OnSpanClickListener {
    final Activity activity;
    final String location;
    final Context context;

    CallPromptListener(Activity activity, String location , Context context) {
        this.activity = activity;
        this.location = location;
        this.context = context;
    }



    @Override
    public void onSpanClick(String number) {
        // No dialog is shown when no activity was given.
        if (activity != null) {
            DialogUtils.createTwoButtonDialog(activity, "", location, "取消", null, "呼叫",
                    new CallButtonListener(this));
        }
    }

}
