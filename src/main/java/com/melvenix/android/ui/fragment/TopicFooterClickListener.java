/*
 * Handles clicks on the topic timeline footer. The edit control opens the status composer
 * prefilled with the topic, and the follow control toggles following the topic.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

class TopicFooterClickListener implements View.OnClickListener {
    final TopicTimelineFragmentActivity activity;

    TopicFooterClickListener(TopicTimelineFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both footer controls, so the branch is picked by view id. Other ids
        // do nothing.
        switch (v.getId()) {
        case R.id.topic_timeline_footer_rl_edit:
            Intent i = new Intent();
            // The topic name is wrapped in hash marks. For example, topicName "news" prefills
            // "#news#".
            i.putExtra("content", "#" + activity.topicName + "#");
            // Group id and name are added only when a group id is set, so a composer opened from a
            // group topic posts to that group.
            if (!StringUtils3.isEmpty(activity.mGroupId)) {
                i.putExtra("groupid", activity.mGroupId);
                i.putExtra("groupname", activity.mGroupName);
            }
            i.setClass(activity, StatusNewActivity.class);
            activity.startActivity(i);
            break;
        case R.id.topic_timeline_footer_rl_attent:
            activity.toggleAttent();
            break;

        default:
            break;
        }
    }

}
