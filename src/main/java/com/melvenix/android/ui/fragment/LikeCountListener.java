/*
 * Keeps the like count in step after a like changes in the status view. It stores the new count
 * string in the activity's shared counts object and rebinds both header presenters so they show
 * it.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.baseview.impl.TimelineStatusItemView;

class LikeCountListener implements TimelineStatusItemView.OnLikeCountChangedListener {

    final TimeLineBodyFragmentActivity activity;

    LikeCountListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeCountChanged(String newLikeCount) {
        activity.statusCounts.setLikeCount(newLikeCount);

        activity.headerPresenter.bindData(activity.statusCounts);
        activity.bodyHeaderPresenter.bindData(activity.statusCounts);
    }
}
