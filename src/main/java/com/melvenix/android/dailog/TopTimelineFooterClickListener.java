/*
 * Click handler that dismisses a TopTimelineTypesDialog; initLayout attaches it to the footer
 * view, so tapping the footer closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopTimelineFooterClickListener implements View.OnClickListener {

    final TopTimelineTypesDialog dialog;

    TopTimelineFooterClickListener(TopTimelineTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
