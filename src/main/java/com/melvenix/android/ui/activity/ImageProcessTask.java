package com.melvenix.android.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/** Processes a captured photo and adds it to the attachments */
class ImageProcessTask extends AsyncTaskBase<Object> {
    final StatusNewActivity activity;
    
    ImageProcessTask(StatusNewActivity a, Object o) {
        super(o);
        activity = a;
    }
    
    @Override
    public void onError(int what, Object obj, AbsException e) {
        // On error the user only sees a toast; nothing is undone here.
        ToastUtils.showToastById(activity, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }
    
    @Override
    public void onSuccess(int what, Object resp) {
        activity.attachmentAdapter.notifyDataSetChanged();
        activity.updateRightButtonState();
    }
    
    /**
     * Requires activity.captureFile, which is set when the camera was chosen. The rotation is read
     * from the compressed file, not from the capture.
     */
    @Override
    public void doInBackground(Object obj, Context context) throws AbsException {
        // Compress the captured photo and keep its rotation
        String path = ImageUtils.compressImage(activity.getApplicationContext(), activity.captureFile.getAbsolutePath());
        int degree = ImageUtils.readRotateDegree(path);
        ImageMessage im = new ImageMessage(path);
        im.setRotateDegree(degree);
        // The list grows here, before onSuccess refreshes the adapter.
        activity.mAttachments.add(im);
        activity.syncPhotoAttachments();
    }
}
