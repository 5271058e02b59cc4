/*
 * Opens the body activity's status menu when a timeline item is long-pressed, so a long press
 * leads to the same menu as a tap.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.baseview.impl.TimelineItemView;

class BodyActionListener implements TimelineItemView.LongPressCallback {

    final TimeLineBodyFragmentActivity activity;

    BodyActionListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPress() {
        activity.showStatusMenu();
    }
}
