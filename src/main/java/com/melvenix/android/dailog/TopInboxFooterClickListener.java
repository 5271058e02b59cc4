/*
 * Click handler that dismisses a TopInboxTypesDialog; initLayout attaches it to the footer view,
 * so tapping the footer closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TopInboxFooterClickListener implements View.OnClickListener {

    final TopInboxTypesDialog dialog;

    TopInboxFooterClickListener(TopInboxTypesDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
