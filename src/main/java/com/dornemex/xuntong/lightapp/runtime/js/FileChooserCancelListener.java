/*
 * When the file-source dialog is cancelled, the page's web view is told that no file was chosen,
 * by passing null for both arguments of onFileChosen.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsActivity;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final JsImpl jsImpl;

    FileChooserCancelListener(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    /**
     * jsImpl.activity must be a JsActivity, or the cast throws.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // a cancelled dialog still delivers an empty result
        if (((JsActivity) this.jsImpl.activity).webView != null) {
            ((JsActivity) this.jsImpl.activity).webView.onFileChosen(null, null);
        }
    }
}
