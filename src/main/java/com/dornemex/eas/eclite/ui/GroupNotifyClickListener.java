package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class GroupNotifyClickListener implements View.OnClickListener {

    final ChatActivity chatActivity;

    GroupNotifyClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_notify");
        // The popup is built only when there is none. It then toggles between shown and dismissed.
        if (chatActivity.announcementPopup == null) {
            chatActivity.initAnnouncementPopup();
        }
        if (chatActivity.announcementPopup != null) {
            if (!chatActivity.announcementPopup.isShowing()) {
                chatActivity.announcementPopup.showAsDropDown(chatActivity .mTitleBar);
                chatActivity.setTitleButtonsVisible(false, true);
                chatActivity.mTitleBar.setAnnouncementBackgroup(R.drawable.selector_announcement_press_title);
                // The group's latest announcement is loaded into the shown popup.
                chatActivity.loadAnnouncement(false, true);
            } else {
                // Because the popup is set to null after dismissal, the next click builds it anew
                // through initAnnouncementPopup.
                chatActivity.announcementPopup.dismiss();

                // 手动将公告popup置空
                chatActivity.announcementPopup = null;
                chatActivity.mTitleBar.setAnnouncementBackgroup(R.drawable.selector_announcement_title);
            }
        }
    }
}
