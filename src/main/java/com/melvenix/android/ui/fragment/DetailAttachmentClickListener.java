/*
 * Opens a tapped attachment of the status that DetailTaskAttachmentsCallback parsed into the task
 * detail fragment, passing the tapped index to ActivityNavigator.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;

import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.impl.AttachmentsItem;
import com.melvenix.android.util.ActivityNavigator;

class DetailAttachmentClickListener implements AttachmentsItem.AttachmentListener {
    final DetailTaskAttachmentsCallback callback;

    DetailAttachmentClickListener(DetailTaskAttachmentsCallback detailTaskAttachmentsCallback) {
        this.callback = detailTaskAttachmentsCallback;
    }

    @Override
    public void onAttachmentClick(int position) {
        // attachHelper is read when the tap happens, so the latest parsed status is used; no
        // office service is passed.
        ActivityNavigator.openStatusAttachment((Context) this.callback.fragment, (Status) this.callback.fragment.attachHelper, position, (cn.norvavio.moffice.b.OfficeService) null);
    }
}
