/*
 * Reply categories whose display names come from string resources, read once when the enum class
 * loads. The application instance must already exist, and later language changes are not picked
 * up.
 */
package com.melvenix.android.base2;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

public enum ReplyType {
    inbox(EContactApplication.getInstance().getString(R.string.mention_reply)),
    mention(EContactApplication.getInstance().getString(R.string.mention)),
    comment(EContactApplication.getInstance().getString(R.string.reply));
    
    private String mDisplayName;

    private ReplyType(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }
}
