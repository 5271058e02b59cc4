/*
 * Handles the server's reply to an announcement request for the open chat. It may open the
 * announcement dialog, fill the announcement popup, and refresh the group's cached notify type.
 * Nothing runs once the activity is finishing.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.announcement.Notice;
import com.dornemex.eas.eclite.ui.announcement.NoticeResponse;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * The two flags are fixed when the request is made: refresh allows the dialog to open, and show
 * fills the popup.
 */
class AnnouncementCallback extends ResultCallback<BaseResponse2> {

    final ChatActivity chatActivity;
    final boolean refreshAnnouncement;
    final boolean showAnnouncement;

    AnnouncementCallback(ChatActivity activity, boolean refresh, boolean show) {
        chatActivity = activity;
        refreshAnnouncement = refresh;
        showAnnouncement = show;
    }

    @Override
    public void callback(BaseResponse2 baseResponse) {
        NoticeResponse res = (NoticeResponse) baseResponse;
        if (chatActivity.isFinishing()) {
            return;
        }
        if (res != null) {
            Notice announcement = null;
            // The popup is filled even when the request failed, so it then receives null.
            if (res.isSuccess()) {

                announcement = res.notice;
                // The dialog needs all three: a refresh request, the activity's announcementNotify
                // flag, and a non-null notice.
                if (refreshAnnouncement && chatActivity.announcementNotify && announcement != null) {
                    ChatActivity.accessShowAnnouncementDialog(chatActivity, announcement);
                }
            }
            if (showAnnouncement) {
                chatActivity.showAnnouncementPopup(announcement);
            }
            // This runs for any non-null response, whether or not it succeeded.
            GroupCacheItem.updataGroupNotifyType(chatActivity.group);
        }
    }
}
