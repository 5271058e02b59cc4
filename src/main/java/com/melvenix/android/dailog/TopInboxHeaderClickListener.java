/*
 * Click handler that dismisses a TopInboxTypesDialog; initLayout attaches it to the header view,
 * so tapping the header closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopInboxHeaderClickListener implements View.OnClickListener {

    final TopInboxTypesDialog dialog;

    TopInboxHeaderClickListener(TopInboxTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
