/*
 * Prepares a video message. The run step grabs a frame from the video and saves a square JPEG of
 * it into FileUtil.imageDir as the thumbnail. It then takes the message passed in or, when none
 * was given, builds one with buildVideoShareMessage. success passes that message, the thumbnail
 * path and index to ChatActivity.sendVideo. Failures are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.FileUtil;
import com.dornemex.eas.eclite.model.MessageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class VideoFrameTask extends AsyncExecutor.Callback<Object> {
    final ChatActivity activity;
    final int index;
    final String videoPath;
    final MessageItem message;
    private MessageItem resultMessage;
    /**
     * Stays null when the IOException happens before the compressed frame is written, and
     * sendVideo then receives null.
     */
    private String thumbnailPath;

    VideoFrameTask(final ChatActivity activity, final int index, final String videoPath, final MessageItem message) {
        this.activity = activity;
        this.index = index;
        this.videoPath = videoPath;
        this.message = message;
        this.thumbnailPath = null;
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
    }

    @Override
    public void run(final Object o) throws AbsException {
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        final Bitmap frameAtTime;
        try {
            mediaMetadataRetriever.setDataSource(this.videoPath);
            // With no time argument, the retriever picks a representative frame of the video.
            frameAtTime = mediaMetadataRetriever.getFrameAtTime();
        }
        finally {
            try {
                // release runs even if reading the frame fails. An exception from release is only
                // printed.
                mediaMetadataRetriever.release();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Every "mp4" in the video's file name is replaced by "jgp", so clip.mp4 becomes clip.jgp.
        // A name without "mp4" is kept unchanged.
        final String replace = new File(this.videoPath).getName().replace("mp4", "jgp");
        (new File(FileUtil.imageDir)).mkdirs();
        final File file = new File(FileUtil.imageDir, replace);
        try {
            // For an existing file createNewFile does nothing, and FileOutputStream then
            // overwrites it.
            file.createNewFile();
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Square thumbnail cut from the top-left corner, sized by the shorter side
            int n;
            // Example: a 1920x1080 frame gives n = 1080, so the thumbnail is a 1080x1080 crop from
            // the left edge.
            if (frameAtTime.getWidth() > frameAtTime.getHeight()) {
                n = frameAtTime.getHeight();
            }
            else {
                n = frameAtTime.getWidth();
            }
            // 100 is the highest JPEG quality.
            Bitmap.createBitmap(frameAtTime, 0, 0, n, n).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            this.thumbnailPath = file.getPath();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        if (this.message == null) {
            this.resultMessage = this.activity.buildVideoShareMessage(this.videoPath, this.index);
            return;
        }
        this.resultMessage = this.message;
    }

    @Override
    public void success(final Object o) {
        this.activity.sendVideo(this.resultMessage, this.thumbnailPath, this.index);
    }
}
