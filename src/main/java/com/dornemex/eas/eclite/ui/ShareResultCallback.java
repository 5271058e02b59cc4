/*
 * Receives share outcomes: errors with a code, an image, messages, progress values and a typed
 * result with data and extra.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

public interface ShareResultCallback {
    void onError(String message, int code);

    void onImage(Bitmap bitmap);

    void onMessage(String message);

    void onProgress(int progress);

    void onResult(String type, String data, String extra);
}
