/*
 * Collects the stored attachments whose files exist locally into the activity's
 * pendingAttachments. It then opens DownloadedAnnexActivity if any were found, or shows a no-data
 * toast otherwise.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

class TimelineAttachmentsClickListener implements View.OnClickListener {
    final TimelineMoreAttachmentsActivity activity;

    TimelineAttachmentsClickListener(TimelineMoreAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        List<FileAttachment> attachments = this.activity.attachmentDao.findAll();
        // The list is created once and reused. It is cleared and refilled on each click.
        if (this.activity.pendingAttachments == null) {
            this.activity.pendingAttachments = new ArrayList<>();
        }
        this.activity.pendingAttachments.clear();
        for (FileAttachment attachment : attachments) {
            // A local name is the file id plus the original extension. A file named report.v2.pdf
            // with id 42 is checked as 42.pdf, since only the text after the last dot is kept; a
            // name with no dot is checked as the bare id.
            if (FileUtil.isAttachmentExist(attachment.getFileName().lastIndexOf(".") != -1 ? attachment.getFileId() + "." + attachment.getFileName().substring(attachment.getFileName().lastIndexOf(".") + 1) : attachment.getFileId())) {
                this.activity.pendingAttachments.add(attachment);
            }
        }
        if (this.activity.pendingAttachments.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity, DownloadedAnnexActivity.class);
            this.activity.startActivity(intent);
            // Returning here skips the no-data toast.
            return;
        }
        ToastUtils.showToast(this.activity.mContext, this.activity.getResources().getString(R.string.downloaded_file_no_data));
    }
}
