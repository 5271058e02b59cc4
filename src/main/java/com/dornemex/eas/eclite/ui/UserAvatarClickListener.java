/*
 * Click handler for an avatar: it drops the tag text after its last dot, looks that id up with
 * findMessageById, and lets DeviceUtils.recordTap count taps with 300, handing the result to
 * UserAvatarCallback.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.util.DeviceUtils;

class UserAvatarClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;

    UserAvatarClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null tag throws NullPointerException here; "a.b.c" becomes "a.b".
        String rawTag = v.getTag().toString();
        if (rawTag.contains(".")) {
            rawTag = rawTag.substring(0, rawTag.lastIndexOf("."));
        }
        ChatMessage2 target = owner.findMessageById(rawTag);
        DeviceUtils.recordTap(v, 300, new UserAvatarCallback(this, target));
    }
}
