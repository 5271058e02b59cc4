package com.melvenix.android.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;

/** Adds a recorded video to the attachments and saves its thumbnail */
class VideoProcessTask extends AsyncTaskBase {
    final StatusNewActivity activity;
    
    VideoProcessTask(StatusNewActivity a, String path) {
        super(path);
        activity = a;
    }
    
    @Override
    public void onError(int what, Object obj, AbsException exception) {
        onVideoSaveFailed(what, (String) obj, exception);
    }
    
    // Adding the video failed
    public void onVideoSaveFailed(int what, String path, AbsException e) {
        ToastUtils.showToastById(activity, R.string.video_processing_failed, Toast.LENGTH_LONG);
    }
    
    @Override
    public void onSuccess(int what, Object resp) {
        // The task's result is cast to String, so it must be a String or null.
        onVideoSaved(what, (String) resp);
    }
    
    @Override
    public void doInBackground(Object obj, Context context) throws AbsException{
        saveVideoAttachment((String) obj, context);
    }
    
    // Save the thumbnail next to the video; on failure both files are deleted
    public void saveVideoAttachment(String oriUrl, Context ctx) throws AbsException {
        Attachment at = new Attachment();
        at.setType(Attachment.MediaType2.VIDEO);
        at.setOriginalUrl(oriUrl);
        // The size is taken from the file on disk before the thumbnail is made.
        at.setSize(new File(oriUrl).length());
        Bitmap bmp = ImageUtils.createVideoThumbnail(at.getOriginalUrl(), 1);
        // The thumbnail sits beside the video: /v/clip.mp4 gives /v/clip.jpg.
        String thumb = oriUrl.replace(".mp4", ".jpg");
        at.setThumbUrl(thumb);
        // On failure both files are removed and the bitmap is freed before throwing, which leads
        // to onError and its toast.
        if(!ImageUtils.saveVideoThumbnail(NetworkUtils.isWifiConnected(activity.getApplicationContext()), bmp, 0, thumb)) {
            new File(oriUrl).delete();
            new File(thumb).delete();
            if (bmp != null) {
                bmp.recycle();
            }
            throw new AbsException("save photo fail!");
        }
        // The attachment is added only after its thumbnail was saved, on the main thread, where the
        // list and the title bar are used; it runs before onVideoSaved, which is posted after it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.mAttachments.add(at);
                activity.updateRightButtonState();
                activity.syncVideoAttachments();
            }
        });
        bmp.recycle();
    }
    
    // Video added to the attachments
    public void onVideoSaved(int what, String obj) {
        activity.updateRightButtonState();
        activity.attachmentAdapter.notifyDataSetChanged();
    }
}
