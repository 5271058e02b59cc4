/*
 * Click handler that just finishes SettingContactTagsActivity; unlike the tag listeners, it sets
 * no result intent.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final SettingContactTagsActivity activity;

    FinishClickListener(SettingContactTagsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
