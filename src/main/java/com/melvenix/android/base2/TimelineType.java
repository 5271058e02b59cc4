/*
 * Timeline categories with display names looked up from the application's resources once, when the
 * enum class initializes. The application must exist before first use, and the names do not follow
 * a later locale change.
 */
package com.melvenix.android.base2;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

public enum TimelineType {
    /**
     * getResources().getString returns the same text as the Context.getString used by the other
     * enums.
     */
    publicTimeline(EContactApplication.getInstance().getResources().getString(R.string.publictimeline)),
    friendsTimeline(EContactApplication.getInstance().getResources().getString(R.string.friendstimeline)),
    hotsTimeline(EContactApplication.getInstance().getResources().getString(R.string.hotstimeline)),
    bulletinTimeline(EContactApplication.getInstance().getResources().getString(R.string.bulletintimeline));
    
    private String mDisplayName;

    private TimelineType(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }
}
