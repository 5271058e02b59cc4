/*
 * Click handler that closes the contact selection activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class CollectionContactCloseClickListener implements View.OnClickListener {
    final CollectionContactActivity activity;

    CollectionContactCloseClickListener(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
