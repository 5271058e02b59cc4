/*
 * Click handler for the SelectLocationActivity check button that runs a two-step position
 * correction, chooses the step from activity.startPage, and logs each step to analytics.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class CorrectPositionButtonListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    CorrectPositionButtonListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before either step runs. The callbacks of this flow turn it back
        // on when a step fails, is cancelled or finishes.
        activity.selectionCheckButton.setEnabled(false);
        // Step 1 moves startPage to 2 and starts relocation, so the next click submits the
        // capture. Any other startPage value only disables the button.
        if (activity.startPage == 1) {
            activity.startPage = 2;
            activity.selectionCheckButton.setText(R.string.ext_157);
            activity.onAddressCleared();
            activity.relocate();
            AnalyticsHelper.logEvent(activity, "signcorrectposition");
        } else if (activity.startPage == 2) {
            activity.submitCapture();
            AnalyticsHelper.logEvent(activity, "signselectpic");
        }
    }
}
