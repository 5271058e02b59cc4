package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the text of a traceless (burn after reading) message. The text in it cannot be selected
 * or long-pressed, so it cannot be copied out before it disappears.
 */
public class TraclessTextView extends LinearLayout {

    public TraclessTextView(Context context) {
        super(context);
    }

    public TraclessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        lockText(child);
    }

    private void lockText(View view) {
        view.setLongClickable(false);
        view.setHapticFeedbackEnabled(false);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextIsSelectable(false);
            textView.setCursorVisible(false);
        }
    }

    @Override
    public boolean performLongClick() {
        return false;
    }
}
