package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * A light app asked to send a picture into this chat: the picture is fetched from imageUrl into
 * path and then sent as an original-size image, if the chat is still the one it was meant for.
 */
class LightAppImageThread extends Thread {
    final ChatActivity activity;
    final String groupId;
    final String imageUrl;
    final String path;

    LightAppImageThread(ChatActivity activity, String groupId, String imageUrl, String path) {
        this.activity = activity;
        this.groupId = groupId;
        this.imageUrl = imageUrl;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            in = new URL(imageUrl).openStream();
            out = new FileOutputStream(file);
            IOUtils.copy(in, out);
        } catch (Exception e) {
            DebugLog.error("LightAppImage", "download failed: " + imageUrl, e);
            return;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        if (groupId.equals(activity.groupId) && !activity.isFinishing()) {
            ChatActivity.accessSendImageUri(activity, Uri.fromFile(file), true, path);
        }
    }
}
