/*
 * Handles a file being opened from the chat files list by marking it read and moving it from the
 * unread list (localFiles) to the front of the read list (remoteFiles), then recomputing the
 * unread count badge. On the first tab it also rebuilds the displayed list with unread files first
 * and refreshes the adapter after a short delay; on other tabs it only rebuilds recentFiles.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.adapter.ChatFileListAdapter;

import java.util.ArrayList;

class FileReadListener implements ChatFileListAdapter.FileActionListener {
    @Override
    public void onFileAction(DocInfo docInfo) {
        if (activity.currentIndex == 0) {
            if (!docInfo.isRead) {
                // Move from the unread list to the read list
                activity.localFiles.remove(docInfo);
                docInfo.isRead = true;
                activity.remoteFiles.add(0, docInfo);
                // The rebuild keeps unread files above read ones; e.g. with 3 unread, opening one
                // leaves 2 unread, so fileCount is 2 and the badge shows 2.
                activity.displayFiles.clear();
                activity.fileAdapter.setShowReadStatus(true);

                if (activity.localFiles != null && !activity.localFiles.isEmpty()) {
                    activity.displayFiles.addAll(activity.localFiles);
                    activity.fileCount = activity.localFiles.size();
                } else {
                    activity.fileCount = 0;
                }
                if (activity.remoteFiles != null && !activity.remoteFiles.isEmpty()) {
                    activity.displayFiles.addAll(activity.remoteFiles);
                }

                activity.updateCountBadge(activity.fileCount);

                if (!activity.displayFiles.isEmpty()) {
                    activity.recentFiles = new ArrayList<>();
                    activity.recentFiles.addAll(activity.displayFiles);
                } else {
                    activity.showEmpty(activity.getResources().getString(R.string.file_system_can_shar_one).toString());
                }
            }
            // One runnable is created lazily and reused for every later post; the adapter is
            // notified 500 ms later, even when the file was already read.
            if (activity.retryTask == null) {
                activity.retryTask = new NotifyAdapterRunnable(this);
            }
            activity.mHandler.postDelayed(activity.retryTask, 500L);
        } else {
            // Here the file is moved whatever its isRead value, and only recentFiles is rebuilt;
            // displayFiles and the adapter are left as they are.
            activity.localFiles.remove(docInfo);
            docInfo.isRead = true;
            activity.remoteFiles.add(0, docInfo);
            activity.recentFiles = new ArrayList<>();

            if (activity.localFiles != null && !activity.localFiles.isEmpty()) {
                activity.recentFiles.addAll(activity.localFiles);
                activity.fileCount = activity.localFiles.size();
            } else {
                activity.fileCount = 0;
            }
            if (activity.remoteFiles != null && !activity.remoteFiles.isEmpty()) {
                activity.recentFiles.addAll(activity.remoteFiles);
            }

            activity.updateCountBadge(activity.fileCount);
        }
    }

    final ChatFilesActivity activity;

    FileReadListener(ChatFilesActivity chatFilesActivity) {
        this.activity = chatFilesActivity;
    }
}
