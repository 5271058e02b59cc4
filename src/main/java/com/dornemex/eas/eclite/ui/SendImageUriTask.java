package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.dornemex.eas.eclite.util.PathConfig;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

/**
 * Prepares a picked picture for sending: off the main thread it is scaled (or copied, for a GIF)
 * into the image folder; then it is sent from that file. The original is sent when isOriginal
 * is set.
 */
class SendImageUriTask extends AsyncExecutor.Callback<Object> {
    final ChatActivity activity;
    final Uri imgUri;
    final boolean isOriginal;
    final String srcPath;
    private File target;

    SendImageUriTask(ChatActivity activity, Uri imgUri, boolean isOriginal, String srcPath) {
        this.activity = activity;
        this.imgUri = imgUri;
        this.isOriginal = isOriginal;
        this.srcPath = srcPath;
    }

    @Override
    public void run(Object param) throws AbsException {
        new File(PathConfig.imageDir).mkdirs();
        target = new File(PathConfig.imageDir, System.nanoTime() + ".png");
        activity.saveScaledImage(imgUri, target, 1280, 1280, 80, false);
    }

    @Override
    public void success(Object param) {
        if (target != null && target.exists()) {
            String source = srcPath != null && srcPath.contains(".") ? srcPath : target.getAbsolutePath();
            ChatActivity.accessSendFileOrLocation(activity, isOriginal && srcPath != null && new File(srcPath).exists()
                    ? srcPath : target.getAbsolutePath(), isOriginal, source, false);
        }
    }

    @Override
    public void fail(Object param, AbsException e) {
    }
}
