/*
 * Click handler in NewMsgActivity that opens a chat through ActivityNavigator with currentGroup's
 * groupId and the activity's publicId; currentGroup must be non-null at click time.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class OpenPublicAccountClickListener implements View.OnClickListener {
    final NewMsgActivity activity;

    OpenPublicAccountClickListener(NewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openChatWithUserAndGroup(activity, activity.currentGroup.groupId, activity.publicId);
    }
}
