/*
 * Forwards each of the timeline header's three clicks to the matching list switch on the activity;
 * it keeps no state of its own.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.baseview.impl.TimelineHeaderItem;

// Panel action clicks - relay, like, comment
class PanelActionListener implements TimelineHeaderItem.TimelineHeaderListener {
    final StatusNewActivity activity;
    
    PanelActionListener(StatusNewActivity a) { activity = a; }
    
    @Override public void onRelayClick() { activity.changeToRelayList(); }
    @Override public void onLikeClick() { activity.changeToLikeList(); }
    @Override public void onCommentClick() { activity.changeToCommentList(); }
}
