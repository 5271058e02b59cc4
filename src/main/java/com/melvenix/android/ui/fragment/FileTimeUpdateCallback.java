/*
 * After a file download finishes, counts the records in the downloaded file and stores the count
 * as the file time of the message's first attachment. The count is written both to the in-memory
 * session and to the stored DirectMessage, and then the list adapter is refreshed. Download errors
 * are ignored, and an IOException while counting is only printed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.RecordFileCounter;
import com.melvenix.android.model.DirectMessage;

import java.io.IOException;

class FileTimeUpdateCallback implements ResponseCallback<FileDownloadRequest> {
    final FileDownloadRunnable owner;

    FileTimeUpdateCallback(FileDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int i, FileDownloadRequest fileDownloadRequest) {
        try {
            owner.message.mAttachments.get(0).setFileTime(RecordFileCounter.countRecords(owner.file));
            // The stored message is found by service id and thread; if it is absent, only the
            // in-memory copy changes.
            DirectMessage msg = owner.activity.directMessageDao.findById(owner.message.mServiceID,
                    owner.activity.threadId);
            if (msg != null) {
                msg.attachments.get(0).setFileTime(owner.message.mAttachments.get(0).getFileTime());
                owner.activity.directMessageDao.updateById(msg);
            }
            owner.activity.messageList.adapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, FileDownloadRequest fileDownloadRequest, AbsException e) {

    }
}
