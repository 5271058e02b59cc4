/*
 * Adds picked attachments to the remark screen's list as a background task, then refreshes the
 * photo grid. doInBackground appends the given attachments to mAttachments. onSuccess hides the
 * tips view when any attachment exists, hides the add button at four or more, and refreshes the
 * adapter and size hint, while onError shows an image-processing failure toast.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.view.View;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class ImageAttachCallback extends AsyncTaskBase<Object> {
    final MobileSignAddRemarkActivity activity;
    final ArrayList attachments;

    ImageAttachCallback(MobileSignAddRemarkActivity mobileSignAddRemarkActivity, Object params, ArrayList attachments) {
        super(params);
        this.activity = mobileSignAddRemarkActivity;
        this.attachments = attachments;
    }

    @Override
    public void onError(int from, Object params, AbsException error) {
        ToastUtils.showToastById(this.activity, R.string.image_processing_failed, 1);
    }

    @Override
    public void onSuccess(int from, Object params) {
        if (!this.activity.mAttachments.isEmpty()) {
            this.activity.tipsView.setVisibility(View.GONE);
            // Four is the count at which the add tile disappears: three attachments keep it, and a
            // fourth hides it.
            if (this.activity.mAttachments.size() >= 4) {
                this.activity.photoAdapter.setHideAddButton(true);
            } else {
                this.activity.photoAdapter.setHideAddButton(false);
            }
        } else {
            // An empty list is never full. The tips view is shown only when the list is empty.
            this.activity.photoAdapter.setHideAddButton(false);
            this.activity.tipsView.setVisibility(View.VISIBLE);
        }
        // The adapter is refreshed in both branches, and updateSizeHint is called after it.
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.updateSizeHint();
    }

    @Override
    public void doInBackground(Object params, Context context) throws AbsException {
        // The list is shared with the activity and its adapter, and no duplicates are removed, so
        // attaching the same item twice adds it twice.
        this.activity.mAttachments.addAll(this.attachments);
    }
}
