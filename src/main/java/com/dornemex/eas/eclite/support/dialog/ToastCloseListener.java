/*
 * Close button on the floating card; it dismisses the card and clears its views.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.view.View;

final class ToastCloseListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        FloatingToast.dismiss();
    }
}
