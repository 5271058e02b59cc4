/*
 * Opens the public account's message history on PublicInfoActivity when the bound view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class PublicInfoFirstClickListener implements View.OnClickListener {
    final PublicInfoActivity activity;

    PublicInfoFirstClickListener(PublicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHistory();
    }
}
