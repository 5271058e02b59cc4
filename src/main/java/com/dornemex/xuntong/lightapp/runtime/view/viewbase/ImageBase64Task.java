/*
 * An AsyncExecutor callback that returns an image to the host as Base64 text. run passes the file
 * given at construction through ImageUtils.processImage and caches the resulting path. success
 * decodes that path to a bitmap, compresses it to bytes, encodes the bytes and sends
 * {"fileExt":"jpg","fileData":...} to host.callBack. fail does nothing.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.ui.util.Base64Codec;

import java.io.File;

import org.json.JSONObject;

class ImageBase64Task extends AsyncExecutor.Callback<String> {
    private String cachedPath;
    final JsResultHandler host;
    /**
     * The file is fixed at construction, unlike FileUriTask, which reads host.file when it runs.
     */
    final File file;

    ImageBase64Task(JsResultHandler host, File file) {
        super();
        this.host = host;
        this.file = file;
    }

    public void prepareFilePath(String s) throws AbsException {
        this.cachedPath = ImageUtils.processImage(this.file.getAbsolutePath());
    }

    public void sendBase64(String s) {
        // Any exception during decoding, compression, encoding or JSON building ends the method
        // quietly, and no callback is sent.
        try {
            byte[] bytes = com.dornemex.eas.eclite.ui.image.util.ImageUtils.compressBitmap(ImageUtils.decodeBitmap(this.cachedPath, null));
            String base64 = Base64Codec.encode(bytes);
            JSONObject result = new JSONObject();
            // The extension is always reported as "jpg", whatever the source file was.
            result.put("fileExt", "jpg");
            result.put("fileData", base64);
            if (result != null) {
                this.host.callBack(result);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failure is dropped, so the host receives no callback at all.
     */
    public void ignoreFailure(String r, AbsException e) {
    }

    @Override
    public void run(String arg) throws AbsException {
        prepareFilePath(arg);
    }

    @Override
    public void success(String s) {
        sendBase64(s);
    }

    @Override
    public void fail(String arg, AbsException error) {
        ignoreFailure(arg, error);
    }
}
