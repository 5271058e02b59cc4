/*
 * Compresses the photo in the activity's temp file on a background thread, then opens the photo
 * filter screen with it. doInBackground replaces the activity's tempFile with the compressed file.
 * onSuccess builds its image from tempFile, so it depends on that replacement having happened.
 * Both outcomes dismiss the activity's progress dialog; failure shows an image-processing toast
 * instead.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.util.ArrayList;

class ImageSaveTask extends AsyncTaskBase<Object> {

    final SessionFragmentActivity activity;

    ImageSaveTask(SessionFragmentActivity activity, Object action) {
        super(action);
        this.activity = activity;
    }

    @Override
    public void onError(int action, Object result, AbsException e) {
        activity.mProgressDialog.dismiss();
        ToastUtils.showToastById(activity, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(int action, Object result) {
        activity.mProgressDialog.dismiss();
        // A one-element list holds the compressed image, typed as an image, for the filter screen.
        ArrayList<Attachment> aArray = new ArrayList<Attachment>(1);
        ImageMessage item = new ImageMessage(activity.tempFile.getAbsolutePath());
        item.setType(Attachment.MediaType2.IMAGE);
        aArray.add(item);
        StatusNewActivity.startPhotoFilter(activity, aArray, 2, 0);
    }

    @Override
    public void doInBackground(Object action, Context context) throws AbsException {
        String filePath =
                ImageUtils.compressImage(NetworkUtils.isCmwapConnected(activity.getApplicationContext()),
                        activity.tempFile.getAbsolutePath());
        // A null path from compressImage means no compressed file exists, and the task fails with
        // an AbsException.
        if(filePath == null){
            throw new AbsException("save photo fail!");
        }
        // The original is deleted only after compression returned a path, so on failure the
        // original temp file is left in place.
        activity.tempFile.delete();
        activity.tempFile = new File(filePath);
    }

}
