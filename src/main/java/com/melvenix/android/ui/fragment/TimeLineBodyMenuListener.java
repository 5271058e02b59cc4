/*
 * Handles the entry picked in the body activity's status menu, keyed by the entry's string
 * resource id. Each case acts on the activity's current status: toggle favorite, copy its text or
 * the relayed status's text, share it, make a task, delete it, or refresh the list.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TimelineActions;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class TimeLineBodyMenuListener implements BottomListDialog.OnValueSelectedListener {

    final TimeLineBodyFragmentActivity activity;

    TimeLineBodyMenuListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
        switch (value) {
        case R.string.timeline_menu_favorite:
        // Both favorite entries lead to the same toggle call, with the activity's dao passed
        // along.
        case R.string.timeline_menu_favorite_cancel:
            TimelineActions.toggleFavorite(activity, activity.status, null, activity.dao);
            break;
        case R.string.timeline_menu_copy_content:
            UiHelper.copyText(activity, activity.status.getText());
            break;
        case R.string.timeline_menu_copy_relay_content:
            UiHelper.copyText(activity, activity.status.retweeted_status.getText());
            break;
        case R.string.timeline_menu_share_to_session:
            ActivityNavigator.shareStatus(activity, activity.status);
            break;
        case R.string.timeline_menu_goto_task:
            ActivityNavigator.createTaskFromStatus(activity, activity.status);
            break;

        case R.string.timeline_menu_delete:
            // Deletion starts only for the signed-in user's own status. On success,
            // MenuDeleteCallback removes the status from the store and closes the activity.
            if (activity.status.user.id.equals(UserPrefs.getUser().id)) {
                TimelineActions.TimelineCallback callback = new MenuDeleteCallback(this);
                TimelineActions.deleteTimelineAndNotify(activity, activity.status, callback, activity.dao);
            }
            break;

        case R.string.timeline_menu_refresh:
            // Ignored while a refresh is already running, so a second reload cannot start;
            // otherwise the refresh indicator is shown first, then the current list is reloaded.
            if (!activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(true);
                activity.refreshCurrentList();
            }
            break;
        }
    }
}
