/*
 * Shows StatusNewActivity's attachment panel while the button is checked and removes it from the
 * layout with GONE when it is unchecked, on every change.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final StatusNewActivity activity;

    VisibilityCheckListener(StatusNewActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
            activity.attachmentPanel.setVisibility(View.VISIBLE);
        else
            activity.attachmentPanel.setVisibility(View.GONE);
    }
}
