/*
 * Click handler that flips StatusNewActivity's attach checkbox, which fires the checkbox's
 * checked-change listener if one is set.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final StatusNewActivity activity;

    ToggleClickListener(StatusNewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.attachCheckBox.toggle();
    }
}
