/*
 * Links a confirm/cancel dialog to sharing: confirming passes the activity's current titleName and
 * url to TimelineActions.shareToWeibo, and cancelling does nothing.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import com.melvenix.android.dailog.DialogActionCallback;
import com.melvenix.android.util.TimelineActions;

class ShareDialogListener implements DialogActionCallback {
    final NewsWebViewActivity activity;

    ShareDialogListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.melvenix.android.dailog.DialogActionCallback
    public void onConfirm() {
        // Title and url are read when confirm is pressed, not when the listener is built.
        TimelineActions.shareToWeibo(activity, activity.titleName, activity.url);
    }

    @Override // com.melvenix.android.dailog.DialogActionCallback
    public void onCancel() {
    }
}
