/*
 * Task that appends a batch of pending attachments to the add-remark screen's list in the
 * background, then refreshes the photo grid. The add button is hidden once four or more photos are
 * held and shown otherwise. After the grid is refreshed, updatePhotoSize runs. A failure only
 * shows an image-processing toast.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class RemarkAttachmentLoadTask extends AsyncTaskBase<Object> {

    final MobileSignAddRemarkActivity activity;
    final ArrayList pendingAttachments;

    RemarkAttachmentLoadTask(MobileSignAddRemarkActivity activity,
                             Object obj, ArrayList arraylist) {
        super(obj);
        this.activity = activity;
        pendingAttachments = arraylist;
    }

    @Override
    public void onFail(int i, Object obj, AbsException absexception) {
        ToastUtils.showToastById(activity, R.string.image_processing_failed, 1);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        // Example: with 3 photos the add button stays visible, and a fourth photo hides it. The
        // empty branch gives the same result as fewer than four.
        if (!activity.mAttachments.isEmpty()) {
            if (activity.mAttachments.size() >= 4) {
                activity.photoPicker.setHideAddButton(true);
            } else {
                activity.photoPicker.setHideAddButton(false);
            }
        } else {
            activity.photoPicker.setHideAddButton(false);
        }
        activity.photoPicker.notifyDataSetChanged();
        activity.updatePhotoSize();
    }

    @Override
    public void doInBackground(Object obj, Context context)
            throws AbsException {
        // addAll puts the batch after the existing entries, keeping its order.
        activity.mAttachments.addAll(pendingAttachments);
    }
}
