/*
 * Sends the gallery selection held in the static ChatActivity.galleryPaths. Images go as filtered
 * images and other files as shares, and the list is cleared afterwards.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.client.R;

import java.io.File;

class SendFilesRunnable implements Runnable {

    final ChatActivity chatActivity;

    SendFilesRunnable(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void run() {
        // The setting is in megabytes; for example, 20 gives 20 × 1024 × 1024 = 20,971,520 bytes.
        long maxSize = AppConfig.AppSettings.getFileUploadMaxSize() * 1024 * 1024;
        int selectedItemCount = 0;
        for (String pathTemp : ChatActivity.galleryPaths) {
            // The counter rises before each path is handled, so at most nine paths are looked at,
            // including files later rejected for size.
            if (selectedItemCount >= 9) {
                break;
            } else {
                selectedItemCount++;
            }
            String[] strs = pathTemp.split("\\.");
            if (strs != null) {
                // The extension is the text after the last dot, compared case-sensitively, so
                // "JPG" takes the file branch. A path without a dot yields the whole path.
                String fmt = strs[strs.length - 1];
                if ("jpg".equals(fmt) || "png".equals(fmt) || "jpeg".equals(fmt) || "gif".equals(fmt)
                        || "bmp".equals(fmt) || "tiff".equals(fmt)) {
                    //send thumb image
                    ImageMessage is = new ImageMessage(pathTemp);
                    is.setRotateDegree(0);
                    is.mContentType = "image/png";
                    is.setType(Attachment.MediaType2.IMAGE);
                    // Images are sent by their thumbnail URL with rotation 0.
                    chatActivity.sendFilteredImage(is.getThumbUrl());
                } else {
                    final File file = new File(pathTemp);
                    // Paths that are not regular files are skipped silently.
                    if (file != null && file.isFile()) {
                        long fileSize = file.length();
                        String fileName = file.getName();
                        String maxFileSizeToast = String.format(chatActivity.getString(R.string.file_upload_max_size),
                                fileName, AppConfig.AppSettings.getFileUploadMaxSize());
                        // An oversized file gets a toast naming it and the limit, and the loop
                        // moves on.
                        if (fileSize > maxSize) {
                            Toast.makeText(chatActivity, maxFileSizeToast, Toast.LENGTH_LONG).show();
                            continue;
                        }
                        chatActivity.shareFile(pathTemp, 8);
                    }
                }
            }
        }
        // The selection is cleared once processed, so a later run does not resend it.
        ChatActivity.galleryPaths = null;
    }
}
