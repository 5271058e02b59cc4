/*
 * Routes a tap in the file browser list by row type. A directory, or a file flagged isConcration,
 * is entered: the current id and title are pushed onto the parent stacks and page 0 of the child
 * is loaded. In selection mode a file row toggles its selection. Otherwise a file is previewed, or
 * in PPT mode it is returned at once when a local copy exists. The back listener pops the stacks
 * pushed here, so both must grow together.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.DirOrFile;
import com.dornemex.eas.eclite.ui.util.FileHelper;

class FileShareItemClickListener implements AdapterView.OnItemClickListener {
    final FileShareActivity activity;

    FileShareItemClickListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps with no data, or at a position past the data such as a footer row, are ignored.
        if (activity.dirOrFiles.isEmpty()
                || position >= activity.dirOrFiles.size()) {
            return;
        }

        DirOrFile dof = activity.dirOrFiles.get(position);
        if (dof.dirInfo != null) {
            // 当前为目录
            activity.dirOrFiles.clear();

            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.footerLoader
                        .getView());
            }
            activity.listView.addFooterView(activity.footerLoader.getView(),
                    null, false);

            activity.listView.setAdapter(activity.fileListAdapter);
            activity.isRootLevel = true;
            // The current id and title are pushed before being overwritten, so the back listener
            // can restore this directory. For example, in folder P, entering D leaves both stacks
            // ending in P and sets currentParentId to D's id.
            activity.dirIdStack.add(activity.currentParentId);
            activity.dirTitleStack.add(activity.currentTitle);
            activity.currentParentId = dof.dirInfo.id;
            activity.currentTitle = dof.dirInfo.boxName;
            activity.mTitleBar.setTopTitle(activity.currentTitle);
            activity.loadPage(dof.dirInfo.id, 0);
        } else if (dof.fileInfo != null) {
            // 当前为文件
            if (activity.isShowSendBtn) {
                // In selection mode a file tap only toggles its row's selection and never opens
                // the file.
                activity.toggleSelection(view, position);
            } else {
                if (dof.fileInfo.isConcration) {// 当前为目录项
                    // Unlike a directory row, this path keeps the adapter and footer as they are
                    // and only notifies the adapter that the list was emptied.
                    activity.dirOrFiles.clear();
                    activity.fileListAdapter.notifyDataSetChanged();
                    activity.isRootLevel = true;
                    activity.dirIdStack.add(activity.currentParentId);
                    activity.dirTitleStack.add(activity.currentTitle);
                    activity.currentParentId = dof.fileInfo.fileID;
                    activity.currentTitle = dof.fileInfo.fileName;
                    activity.mTitleBar.setTopTitle(activity.currentTitle);
                    activity.loadPage(dof.fileInfo.fileID, 0);
                } else {
                    if (activity.isPptMode) {
                        String localPath = FileHelper.getLocalPath(dof);
                        // A local copy is returned directly as extra_share_file with RESULT_OK.
                        // Without one, the preview starts with startDownload set and request code
                        // 4, so its result comes back under that code.
                        if (localPath != null) {
                            Intent rintent = new Intent();
                            rintent.putExtra("extra_share_file", localPath);
                            activity.setResult(Activity.RESULT_OK, rintent);
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity,
                                    FilePreviewActivity.class);
                            intent.putExtra("previewfile", dof.fileInfo);
                            intent.putExtra("titleName", activity.topTitle);
                            intent.putExtra("startDownload", true);
                            activity.startActivityForResult(intent, 4);
                        }
                    } else {
                        Intent intent = new Intent(activity,
                                FilePreviewActivity.class);
                        intent.putExtra("previewfile", dof.fileInfo);
                        // An ordinary preview uses request code 0, which keeps its result apart
                        // from the PPT download preview's code 4.
                        activity.startActivityForResult(intent, 0);
                    }
                }
            }
        }
    }
}
