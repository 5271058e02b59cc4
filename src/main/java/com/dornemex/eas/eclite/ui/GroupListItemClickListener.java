/*
 * Opens the tapped group, as a group screen when groupType is 5 and as a chat otherwise.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.GroupInfo;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListActivity activity;

    GroupListItemClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Taps are ignored while the group loader reports that it is processing.
        if (activity.groupLoader.isProcessing())
            return;
        final GroupInfo selectedGroup = (GroupInfo) activity.groupAdapter.getItem(position);
        if (selectedGroup.groupType == 5) {
            activity.openGroupActivity(selectedGroup);
        } else {
            activity.openChatActivity(selectedGroup);
        }
    }
}
