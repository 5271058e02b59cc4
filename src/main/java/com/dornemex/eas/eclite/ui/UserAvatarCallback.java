/*
 * Tap-count callback created by UserAvatarClickListener. A single tap reads a photo URL from the
 * tapped view's tag and, if it is not blank and the activity is a ChatActivity, opens the image
 * preview; any other count sends the looked-up message to MarkManager when it can be marked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class UserAvatarCallback implements DeviceUtils.TapListener {
    final UserAvatarClickListener parent;
    final ChatMessage2 message;

    UserAvatarCallback(UserAvatarClickListener parent, ChatMessage2 message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onCountChanged(View view, int count) {
    }

    @Override
    public void onCountDone(View view, int count) {
        if (count == 1) {
            // Throws ClassCastException if the tag is not a String.
            String photoUrl = (String) view.getTag();
            if (!StringUtil.isBlank(photoUrl) && 
                    parent.owner.activity instanceof ChatActivity) {
                ((ChatActivity) parent.owner.activity).openImagePreview(photoUrl);
            }
        } else if (message.ifCanMark()) {
            MarkManager.sendMarkedMessage(parent.owner.activity, message);
        }
    }
}
