/*
 * Click handler that dismisses a TopWorkTypesDialog; initLayout attaches it to the footer view, so
 * tapping the footer closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopWorkFooterClickListener implements View.OnClickListener {

    final TopWorkTypesDialog dialog;

    TopWorkFooterClickListener(TopWorkTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
