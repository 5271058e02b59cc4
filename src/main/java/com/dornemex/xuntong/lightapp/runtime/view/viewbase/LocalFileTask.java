package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.net.Uri;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

/**
 * An AsyncExecutor callback that answers the file chooser with a local path unchanged. run copies
 * the path given at construction into cachedPath. success sends a file Uri for it to the
 * JsActivity's webView. fail sends nulls to that webView. Both callbacks reach the webView through
 * the host activity cast to JsActivity, and they skip the call when webView is null.
 */
class LocalFileTask extends AsyncExecutor.Callback<String> {
    private String cachedPath;
    final JsResultHandler host;
    final String filePath;

    LocalFileTask(JsResultHandler host, String filePath) {
        super();
        this.host = host;
        this.filePath = filePath;
    }

    /**
     * The argument is ignored, and no processing or copying of the file takes place.
     */
    public void setPath(String s) throws AbsException {
        this.cachedPath = this.filePath;
    }

    public void deliverUri(String s) {
        // cachedPath is null only if run never finished or the given path was null. In that case
        // nothing is delivered.
        if (this.cachedPath != null) {
            File file = new File(this.cachedPath);
            // The host activity must be a JsActivity, or this cast throws ClassCastException.
            if (((JsActivity) this.host.jsUtils.getHostActivity()).webView != null) {
                ((JsActivity) this.host.jsUtils.getHostActivity()).webView.onFileChosen(Uri.fromFile(file), new Uri[]{Uri.fromFile(file)});
            }
        }
    }

    public void clearCallback(String r, AbsException e) {
        // When webView is null, the failure is not passed on to the chooser.
        if (((JsActivity) this.host.jsUtils.getHostActivity()).webView != null) {
            ((JsActivity) this.host.jsUtils.getHostActivity()).webView.onFileChosen(null, null);
        }
    }

    @Override
    public void run(String arg) throws AbsException {
        setPath(arg);
    }

    @Override
    public void success(String s) {
        deliverUri(s);
    }

    @Override
    public void fail(String arg, AbsException error) {
        clearCallback(arg, error);
    }
}
