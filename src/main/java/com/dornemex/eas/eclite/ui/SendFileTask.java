/*
 * Sends an image through ChatActivity.accessSendImageUri during the run step. When compress is
 * true, the original file is sent as is with compress true. Otherwise ImageUtils.compressImage
 * produces another file, whose URI is sent with false while the original path is still passed
 * along. Both result callbacks do nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

class SendFileTask extends AsyncExecutor.Callback {
    private String savedPath;
    final ChatActivity activity;
    final boolean compress;
    final String path;

    SendFileTask(final ChatActivity activity, final boolean compress, final String path) {
        this.activity = activity;
        this.compress = compress;
        this.path = path;
    }

    public void onError(final String s, final AbsException ex) {
    }

    public void onSuccess(final String s) {
    }

    public void sendFile(final String s) throws AbsException {
        if (this.compress) {
            ChatActivity.accessSendImageUri(this.activity, Uri.fromFile(new File(this.path)), this.compress, this.path);
            return;
        }
        this.savedPath = ImageUtils.compressImage(true, this.path);
        ChatActivity.accessSendImageUri(this.activity, Uri.fromFile(new File(this.savedPath)), false, this.path);
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onError((String) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.sendFile((String) o);
    }

    @Override
    public void success(final Object o) {
        this.onSuccess((String) o);
    }
}
