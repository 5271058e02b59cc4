/*
 * Click handler that hides StatusNewActivity's fileShareLayout with GONE, so it also gives up its
 * layout space.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener
{
    final StatusNewActivity activity;

    HideBannerClickListener(StatusNewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.fileShareLayout.setVisibility(View.GONE);
    }
}
