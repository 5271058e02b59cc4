/*
 * Routes a tap on a conversation row of NewMsgFragment to the right screen, reading the fragment's
 * adapter, DAO, activity and flags directly. A tapped invent group has its unread count cleared
 * and stored before the new-message screen of type 1 opens. Any other group goes to a
 * public-account detail, a targeted group detail or the chat screen, and is then passed to
 * trackGroupDisplay.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.GroupInfo;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final NewMsgFragment fragment;

    ConversationItemClickListener(NewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Taps do nothing while the fetch controller is paused, which is the state
        // NetStateReceiver sets when the network drops.
        if (fragment.fetchController.isPaused()) {
            return;
        }
        // Header rows come before adapter rows, so the header count is subtracted: with one
        // header, position 3 reads adapter item 2.
        GroupInfo group = (GroupInfo) fragment.messageAdapter.getItem((int) position
                - fragment.groupListView.getHeaderViewsCount());
        if (group == null) {
            return;
        }
        if (group.isInventGroup()) {
            group.unreadCount = 0;
            fragment.groupDao.updateGroup(group);
            ActivityNavigator.openNewMsgOfType(fragment.mActivity, 1);
        } else {
            // The public-account path is skipped when the fragment type is 3, so such rows fall
            // through to the manager or chat branch.
            if (group.isPublicAccount() && 3 != fragment.fragmentType) {
                ActivityNavigator.openGroupDetail(fragment.mActivity, group, fragment.groupDao, fragment.publicId);
                // The server is told which account was opened, using publicId when it is non-empty
                // and otherwise the first participant id; PublicAccountCallback ignores the reply.
                FormPostRequest request = ApiRequests.openPubMsg(!TextUtils.isEmpty(group.publicId) ? group.publicId : group.paticipantIds.get(0));
                NetworkManager.getInstance().getLimitedEngine().execute(request, fragment.mActivity, new PublicAccountCallback(this));
            }
            else {
                if(fragment.manager == 1){
                    group.manager = fragment.manager;
                    group.publicAccName = fragment.currentGroup.groupName;
                    ActivityNavigator.openGroupDetailWithTarget(fragment.mActivity, group, fragment.groupDao, fragment.publicId, fragment.currentGroup);
                } else {
                    ActivityNavigator.openChatByGroup(fragment.mActivity, group, fragment.groupDao, fragment.publicId);
                }
            }
            fragment.trackGroupDisplay(fragment.mActivity, group);
        }
    }
}
