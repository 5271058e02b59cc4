/*
 * Sends each of the three header taps (relay, like, comment) to the body activity's matching
 * switch method, one method per tab.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.baseview.impl.TimelineHeaderItem;

class BodyNavigationListener implements TimelineHeaderItem.TimelineHeaderListener {

    final TimeLineBodyFragmentActivity activity;

    BodyNavigationListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelayClick() {
        activity.switchToRelayList();
    }

    @Override
    public void onLikeClick() {
        activity.switchToLikeList();
    }

    @Override
    public void onCommentClick() {
        activity.switchToCommentList();
    }
}
