/*
 * Click handler that dismisses a TopWorkTypesDialog; initLayout attaches it to the header view, so
 * tapping the header closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopWorkHeaderClickListener implements View.OnClickListener {

    final TopWorkTypesDialog dialog;

    TopWorkHeaderClickListener(TopWorkTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
