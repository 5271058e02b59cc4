/*
 * Close button handler that just finishes the forwarding selection screen.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ForwardingSelectCloseListener implements View.OnClickListener {
    final ForwardingSelectActivity activity;

    ForwardingSelectCloseListener(ForwardingSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
