/*
 * Handles the reply for a status's attachments on the create-task fragment. The JSON is parsed
 * into the fragment's dataHelper. When that status holds attachments, they are bound into
 * attachsDetailLayout and attachsLayout is made visible. The shared loading dialog is dismissed on
 * success, on a null body and on failure.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.baseview.impl.AttachmentsItem;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

import org.json.JSONObject;

class CreateTaskAttachmentsCallback implements ResponseCallback<JsonRequest> {
    final CreateTaskFragment fragment;

    CreateTaskAttachmentsCallback(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest response) {
        JSONObject object = response.jsonObject;
        // A null body skips parsing and display but still reaches the dismiss below.
        if (object != null) {
            try {
                // If this throws, dataHelper keeps whatever value it held before.
                this.fragment.dataHelper = new Status(object);
            } catch (WeiboException e) {
                e.printStackTrace();
            }
            // Attachments are shown only with a parsed status, a non-null attachment list and a
            // count above 0.
            if (!(this.fragment.dataHelper == null || this.fragment.dataHelper.attachment == null || this.fragment.dataHelper.attachmentCount <= 0)) {
                // The click listener receives this callback, so each tap reads fragment.dataHelper
                // at the moment it happens.
                AttachmentsItem item = new AttachmentsItem(this.fragment, this.fragment.attachsDetailLayout, R.layout.fag_timeline_item_attachs, new AttachmentItemClickListener(this));
                item.bindAttachments(this.fragment.dataHelper.attachment);
                this.fragment.attachsLayout.setVisibility(View.VISIBLE);
            }
        }
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onFail(int requestCode, JsonRequest request, AbsException e) {
        LoadingDialog.getInstance().dismiss();
    }
}
