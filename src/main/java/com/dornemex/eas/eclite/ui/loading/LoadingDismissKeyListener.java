/*
 * Hides the loading dialog when the back key reaches it.
 */
package com.dornemex.eas.eclite.ui.loading;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingDismissKeyListener implements DialogInterface.OnKeyListener {
    final LoadingIndicator.DialogLoadingIndicator loadingIndicator;

    LoadingDismissKeyListener(LoadingIndicator.DialogLoadingIndicator loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadingIndicator.hideLoading();
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back; onKey fires
        // for both key down and key up, and hideLoading's null check absorbs the second call.
        return false;
    }
}
