/*
 * Refuse button handler that ends ShellTosActivity with a false result, whereas TosSignCallback
 * ends it with true after signing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class TosRefuseClickListener implements View.OnClickListener {
    final ShellTosActivity tosActivity;

    TosRefuseClickListener(ShellTosActivity a) {
        tosActivity = a;
    }

    @Override
    public void onClick(View v) {
        tosActivity.finishWithResult(false);
    }
}
