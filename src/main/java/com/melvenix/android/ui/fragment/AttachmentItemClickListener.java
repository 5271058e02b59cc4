/*
 * Opens a tapped attachment of the status that CreateTaskAttachmentsCallback parsed into the
 * create-task fragment, passing the tapped index to ActivityNavigator.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;

import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.impl.AttachmentsItem;
import com.melvenix.android.util.ActivityNavigator;

class AttachmentItemClickListener implements AttachmentsItem.AttachmentListener {
    final CreateTaskAttachmentsCallback callback;

    AttachmentItemClickListener(CreateTaskAttachmentsCallback createTaskAttachmentsCallback) {
        this.callback = createTaskAttachmentsCallback;
    }

    @Override
    public void onAttachmentClick(int position) {
        // dataHelper is read when the tap happens, so the latest parsed status is used; no office
        // service is passed.
        ActivityNavigator.openStatusAttachment((Context) this.callback.fragment, (Status) this.callback.fragment.dataHelper, position, (cn.norvavio.moffice.b.OfficeService) null);
    }
}
