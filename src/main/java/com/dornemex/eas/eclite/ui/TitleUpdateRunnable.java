package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.melvenix.client.R;

class TitleUpdateRunnable implements Runnable {

    final ChatActivity chatActivity;

    TitleUpdateRunnable(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void run() {
        // The group may have been reloaded as null (e.g. from the cache by SendMessageCallback) since
        // this was posted; the title then stays as it was.
        if (chatActivity.group != null) {
            chatActivity.title = chatActivity.group.groupName;
        }
        // Type 2 groups show a participant count in the title; other groups show the plain title.
        if (chatActivity.group != null && chatActivity.group.groupType == 2) {
            chatActivity.findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.VISIBLE);
            // An empty participant list shows an error toast and hides the bottom input bar.
            if (chatActivity.group.paticipant != null && chatActivity.group.paticipant.size() == 0) {
                ToastUtils.showToast(chatActivity, chatActivity.getResources().getString(R.string.send_msg_error));
                chatActivity.findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
            }

            // When the only participant is the current user, the count stays 1. Otherwise one is
            // added for the current user; e.g. 3 others give 4; a missing list
            // gives 0, as ChatActivity shows it.
            if (chatActivity.group.paticipant != null && chatActivity.group.paticipant.size() == 1
                    && chatActivity.group.paticipant.get(0).id.equals(CurrentUser.get().id)) {
                chatActivity.titleText = chatActivity.getResources().getString(R.string.chat_people_count,
                        chatActivity.title, chatActivity.group.paticipant.size());
            } else {
                chatActivity.titleText = chatActivity.getResources().getString(R.string.chat_people_count,
                        chatActivity.title, chatActivity.group.paticipant == null ? 0 : chatActivity.group.paticipant.size() + 1);
            }
        } else {
            chatActivity.titleText = chatActivity.title;
            chatActivity.findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.VISIBLE);
        }
        chatActivity.mTitleBar.setTopTitle(chatActivity.titleText);
        chatActivity.updateTitleBar(chatActivity.group);

        // 增加语音会议的提示
        chatActivity.voiceMeetingManager.showVoiceMeettingTip();
    }
}
