/*
 * Task list categories labelled from string resources at enum class load. This needs the
 * application instance first, and the labels stay fixed after that.
 */
package com.melvenix.android.base2;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

public enum TaskType {
    TASKDAIBAN(EContactApplication.getInstance().getString(R.string.to_to)),
    TASKYIBAN(EContactApplication.getInstance().getString(R.string.done)),
    TASKALL(EContactApplication.getInstance().getString(R.string.notification));
    
    private String mDisplayName;

    private TaskType(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }
}
