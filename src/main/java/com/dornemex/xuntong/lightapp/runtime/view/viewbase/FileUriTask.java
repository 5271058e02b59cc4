/*
 * An AsyncExecutor callback that answers the host web view's file chooser with a processed image.
 * run passes host.file through ImageUtils.processImage and stores the path it returns. success
 * wraps that stored path in a file Uri and gives it to onFileChosen as both the single and the
 * array argument. fail calls onFileChosen with two nulls.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.net.Uri;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

class FileUriTask extends AsyncExecutor.Callback<String> {
    private String cachedPath;
    final JsResultHandler host;

    FileUriTask(JsResultHandler host) {
        super();
        this.host = host;
    }

    /**
     * The argument is ignored. The path comes from host.file at the time run executes, so
     * host.file must be set before the task starts.
     */
    public void prepareFilePath(String s) throws AbsException {
        this.cachedPath = ImageUtils.processImage(this.host.file.getAbsolutePath());
    }

    public void deliverUri(String filePath) {
        // Uses the processed path cached by run, not the success argument.
        File file = new File(this.cachedPath);
        this.host.jsUtils.getHostWebView().onFileChosen(Uri.fromFile(file), new Uri[]{Uri.fromFile(file)});
    }

    public void clearCallback(String r, AbsException e) {
        this.host.jsUtils.getHostWebView().onFileChosen(null, null);
    }

    @Override
    public void run(String arg) throws AbsException {
        prepareFilePath(arg);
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
