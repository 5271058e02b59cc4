/*
 * Routes taps on file-list rows to the presenter, based on which view inside the row was tapped.
 * It reads the presenter's shared state (fileDataSource, selectFileMode, currentTab,
 * folderFileResult) and calls back into toggleSelect or onFileClicked, or opens a folder screen.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.zenleMex.checkin.activity.KdNormalFileListActivity;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.client.R;

class FileItemClickListener extends ListItemViewHolder.ItemClickListener {
    final FileSelectPresenter presenter;

    FileItemClickListener(FileSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside the current data, such as the loading footer row, are ignored, so
        // getFile is only asked for a valid index.
        if (!this.presenter.fileDataSource.isEmpty() && position < this.presenter.fileDataSource.getSize()) {
            FileItem file = this.presenter.fileDataSource.getFile(position);
            switch (view.getId()) {
                // Tapping the thumbnail always opens the file, even in select mode.
                case R.id.item_image:
                    if (file != null) {
                        this.presenter.onFileClicked(file);
                    }
                    break;
                // Either check icon toggles selection whether or not the item is a file.
                case R.id.item_check:
                case R.id.left_check_icon:
                    this.presenter.toggleSelect(position);
                    break;
                default:
                    if (file != null) {
                        if (file.isFolder()) {
                            // Request code 22 makes onActivityResult store the folder's picks in
                            // folderFileResult. Passing the current total lets the folder screen
                            // apply the same 10-file limit.
                            KdNormalFileListActivity.start(this.presenter.activity, 22,
                                    file.getFileName(), file.getTpFileId(),
                                    this.presenter.getTabRequestType(this.presenter.currentTab),
                                    this.presenter.folderFileResult, this.presenter.getSelectedCount());
                        } else {
                            // A tap anywhere else on a plain file picks it in select mode and
                            // opens it otherwise.
                            if (this.presenter.selectFileMode) {
                                this.presenter.toggleSelect(position);
                            } else {
                                this.presenter.onFileClicked(file);
                            }
                        }
                    }
            }

        }
    }
}
