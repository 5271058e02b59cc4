/*
 * Processes a freshly captured camera photo off the UI thread and then hands it to the photo
 * filter screen. runInBackground copies the file named by fragment.photoFile into the cache and
 * records the normalized cache path as the message's original URL. onSuccess wraps that message in
 * a one-item list and starts the filter with request code 2, while onFail shows an error toast.
 * Both outcomes dismiss fragment.mProgressDialog without a null check, so that dialog must exist.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.task.AsyncTaskBase;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class CameraPhotoTask extends AsyncTaskBase<ImageMessage> {

    final DiscussTaskFragment fragment;

    CameraPhotoTask(DiscussTaskFragment discussTaskFragment,
                    ImageMessage gValue) {
        super(gValue);

        fragment = discussTaskFragment;
    }


    @Override
    public void onSuccess(int action,
                          ImageMessage camera) {
        fragment.mProgressDialog.dismiss();

        ArrayList<Attachment> list = new ArrayList<Attachment>(1);
        list.add(camera);
        StatusNewActivity.startPhotoFilter(fragment, list, 2, 0);
    }

    @Override
    public void onFail(int action,
                       ImageMessage gValue,
                       AbsException exception) {
        fragment.mProgressDialog.dismiss();
        ToastUtils.showToastById(fragment, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void runInBackground(ImageMessage camera, Context ctx) throws AbsException {
        String path = ImageUtils.copyToCache(fragment.getApplicationContext(), fragment.photoFile.getAbsolutePath());
        String normalizedPath = ImageUtils.normalizePath(path);
        camera.setOriginalUrl(normalizedPath);
    }
}
