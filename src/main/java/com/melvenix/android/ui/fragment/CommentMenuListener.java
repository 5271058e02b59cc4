/*
 * Handles the entry picked in a comment's bottom menu, keyed by the string resource id of that
 * entry. Each case acts on the comment captured at construction: open its details, relay it,
 * reply, copy its text, make a task from it, open the author's profile, or delete it.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TimelineActions;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class CommentMenuListener implements BottomListDialog.OnValueSelectedListener {

    final TimeLineBodyFragmentActivity activity;

    final Status status;

    CommentMenuListener(TimeLineBodyFragmentActivity activity, Status status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onValueSelected(int value) {
        switch (value) {
        case R.string.timeline_menu_details:
            ActivityNavigator.openStatusDetail(activity, status, 0, activity.dao);
            break;

        case R.string.timeline_menu_relay:
            activity.openRelayEditor(status);
            break;

        // The reply, copy and task cases check for a captured comment and do nothing without one.
        case R.string.timeline_menu_comment:
            if (status != null) {
                activity.openReplyEditor(status);
            }
            break;

        case R.string.timeline_menu_copy_content:
            if (status != null) {
                UiHelper.copyText(activity, status.getText());
            }
            break;
        case R.string.timeline_menu_goto_task:
            if (status != null) {
                ActivityNavigator.createTaskFromStatus(activity, status);
            }
            break;

        case R.string.timeline_menu_userinfo:
            ActivityNavigator.openUserProfile(activity, status.user);
            break;

        // Deletion starts only when the comment's author id equals the signed-in user's id; any
        // other user's choice is ignored. On success, CommentDeleteCallback updates the list and
        // the counts.
        case R.string.timeline_menu_delete:
            if (status.user.id.equals(UserPrefs.getUser().id)) {
                TimelineActions.DeleteCallback callback = new CommentDeleteCallback(this);
                TimelineActions.deleteTimeline(activity, status, callback);
            }
            break;
        }
    }
}
