/*
 * Passes a view click to the check-point activity's savePosition, whichever view was clicked, and
 * adds no logic of its own.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CheckPointClickListener implements View.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointClickListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePosition();
    }

}
