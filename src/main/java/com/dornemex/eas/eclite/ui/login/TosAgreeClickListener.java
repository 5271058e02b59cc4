/*
 * Agree button handler for ShellTosActivity; every click calls submitAgreement(), with no check of
 * its own.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class TosAgreeClickListener implements View.OnClickListener {
    final ShellTosActivity tosActivity;

    TosAgreeClickListener(ShellTosActivity a) {
        tosActivity = a;
    }

    @Override
    public void onClick(View v) {
        tosActivity.submitAgreement();
    }
}
