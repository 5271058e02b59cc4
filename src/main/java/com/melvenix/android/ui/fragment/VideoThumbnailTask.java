/*
 * Prepares a recorded video for sending. On a background thread it records the file size, builds a
 * thumbnail from the video and saves it as a JPEG beside the video. On success it creates a video
 * message from both paths, stores it, sends it and refreshes the list. createVideoThumb fills in
 * the Attachment passed as the task's action, and onVideoReady reads it back. On failure the video
 * and thumbnail files are removed and a toast is shown.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.Toast;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ChatSession2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.view.SessionMessageController;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;

class VideoThumbnailTask extends AsyncTaskBase {

    final SessionFragmentActivity activity;

    VideoThumbnailTask(SessionFragmentActivity activity, Attachment action) {
        super(action);
        this.activity = activity;
    }

    public void onVideoReady(int action, Attachment result) {
        activity.mProgressDialog.dismiss();
        // The message is built from the original path and the thumb path set during the background
        // step, for the activity's current thread.
        ChatSession2 message = SessionMessageController.createVideoMessage(result.getOriginalUrl(), result.getThumbUrl(), activity.threadId);
        // The message is stored before onSendMessage is called, so it is in the database when
        // sending starts.
        activity.storeAndSend(activity.threadDao, activity.directMessageDao, message);
        activity.onSendMessage(message);
        activity.messageList.refreshList(true);
    }

    public void onVideoFailed(int action, Attachment result, AbsException e) {
        activity.mProgressDialog.dismiss();
        ToastUtils.showToastById(activity, R.string.video_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void onError(int action, Object result, AbsException e) {
        onVideoFailed(action, (Attachment)result, e);
    }

    public void createVideoThumb(Attachment result, Context context) throws AbsException {
        // File.length returns 0 for a missing file, so the size becomes 0 there rather than
        // raising an error.
        result.setSize(new File(result.getOriginalUrl()).length());
        Bitmap bitmap = ImageUtils.createVideoThumbnail(result.getOriginalUrl(), Thumbnails.MINI_KIND);

        // save video thumb file
        String videoThumbPath = result.getOriginalUrl().replace(".mp4", ".jpg");
        result.setThumbUrl(videoThumbPath);
        // If no thumbnail is created or saving fails, both the video and the thumb file are deleted
        // before the task fails.
        // The bitmap is recycled on both branches.
        if(bitmap == null || !ImageUtils.saveBitmap(NetworkUtils.isWifiConnected(activity.getApplicationContext()), bitmap, 0, videoThumbPath)) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            new File(result.getOriginalUrl()).delete();
            new File(videoThumbPath).delete();
            throw new AbsException("save videoThumb fail!");
        }
        else {
            bitmap.recycle();
        }
    }

    @Override
    public void onSuccess(int action, Object result) {
        onVideoReady(action, (Attachment)result);
    }

    @Override
    public void doInBackground(Object action, Context context) throws AbsException {
        createVideoThumb((Attachment)action, context);
    }

}
