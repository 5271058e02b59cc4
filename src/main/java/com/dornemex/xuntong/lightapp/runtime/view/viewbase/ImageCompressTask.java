/*
 * An AsyncExecutor callback that answers the host web view's file chooser with a compressed image.
 * run compresses the path given at construction with ImageUtils.compressImage and caches the path
 * it returns. success sends a file Uri for that cached path to onFileChosen, as both the single
 * and the array argument. fail calls onFileChosen with nulls.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.net.Uri;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

class ImageCompressTask extends AsyncExecutor.Callback<String> {
    private String cachedPath;
    final JsResultHandler host;
    final String filePath;

    ImageCompressTask(JsResultHandler host, String filePath) {
        super();
        this.host = host;
        this.filePath = filePath;
    }

    /**
     * Compresses this.filePath, the path given at construction, rather than the argument.
     */
    public void compressImage(String filePath) throws AbsException {
        this.cachedPath = ImageUtils.compressImage(true, this.filePath, false, 80);
    }

    public void deliverUri(String s) {
        // Reports the path returned by compressImage, not the original filePath.
        File file = new File(this.cachedPath);
        this.host.jsUtils.getHostWebView().onFileChosen(Uri.fromFile(file), new Uri[]{Uri.fromFile(file)});
    }

    public void clearCallback(String r, AbsException e) {
        this.host.jsUtils.getHostWebView().onFileChosen(null, null);
    }

    @Override
    public void run(String arg) throws AbsException {
        compressImage(arg);
    }

    @Override
    public void success(String r) {
        deliverUri(r);
    }

    @Override
    public void fail(String r, AbsException e) {
        clearCallback(r, e);
    }
}
