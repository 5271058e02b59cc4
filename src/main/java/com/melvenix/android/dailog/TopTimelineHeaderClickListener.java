/*
 * Click handler that dismisses a TopTimelineTypesDialog; initLayout attaches it to the header
 * view, so tapping the header closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopTimelineHeaderClickListener implements View.OnClickListener {

    final TopTimelineTypesDialog dialog;

    TopTimelineHeaderClickListener(TopTimelineTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
