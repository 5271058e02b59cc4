/*
 * Opens a conversation from PublicSubscriptionActivity on its own thread. It brackets a cache
 * lookup of the group with handler messages 1 and 0, which show and dismiss the progress dialog,
 * then routes to a group list, a group chat or a one-to-one chat. For public-account groups and
 * for uncached groups it first hands an openPubMsg request to the limited engine, and navigation
 * follows straight after.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

class GroupLoadThread extends Thread {
    final PublicSubscriptionActivity activity;
    final String groupId;
    final PersonDetail contact;

    GroupLoadThread(PublicSubscriptionActivity activity, String groupId, PersonDetail contact) {
        this.activity = activity;
        this.groupId = groupId;
        this.contact = contact;
    }

    @Override
    public void run() {
        Looper.prepare();
        activity.mHandler.sendEmptyMessage(1);
        GroupInfo g = Cache.loadGroupById(groupId);
        Message msg2 = activity.mHandler.obtainMessage();
        msg2.what = 0;
        activity.mHandler.sendMessage(msg2);
        if (g != null) {
            if (g.isPublicAccount()) {
                // The account id falls back in order: publicId, then the first entry of
                // paticipantIds, then the id of the first paticipant; if none is present, the
                // initial value is kept.
                String accountId = "";
                if (!TextUtils.isEmpty(g.publicId)) {
                    accountId = g.publicId;
                } else if (g.paticipantIds != null && g.paticipantIds.size() > 0) {
                    accountId = g.paticipantIds.get(0);
                } else if (g.paticipant != null && g.paticipant.size() > 0) {
                    accountId = g.paticipant.get(0).id;
                }

                FormPostRequest req = ApiRequests.openPubMsg(accountId);

                NetworkManager.getInstance().getLimitedEngine().execute(req, activity, new PublicAccountLoadCallback(this));
            }
            // groupType 5 goes to gotoGroupList and any other value goes to gotoGroupChat, whether
            // or not the group is a public account.
            if (g.groupType == 5) {
                activity.gotoGroupList(g);
            } else {
                activity.gotoGroupChat(g);
            }
        } else {
            // With no cached group, the contact's id is used, so contact must be non-null on this
            // path.
            FormPostRequest req = ApiRequests.openPubMsg(contact.id);

            NetworkManager.getInstance().getLimitedEngine().execute(req, activity, new GroupChatLoadCallback(this));
            activity.gotoChatActivity(contact);
        }
    }
}
