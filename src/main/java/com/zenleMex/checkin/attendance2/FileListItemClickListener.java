/*
 * Routes a tap on a file row to the presenter, choosing the action by the id of the tapped view.
 * Tapping the image opens the file and tapping a check mark toggles its selection. Anywhere else
 * on the row enters a folder, or for a file toggles it in select mode and opens it otherwise.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.client.R;

class FileListItemClickListener extends ListItemViewHolder.ItemClickListener {

    final FileListPresenter outer;

    FileListItemClickListener(FileListPresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position at or past the current size is dropped, as happens when a click arrives after
        // the list was cleared for another folder or page.
        if (outer.dataSource.isEmpty() || position >= outer.dataSource.getSize())
            return;
        FileItem file = this.outer.dataSource.getFile(position);
        switch (view.getId()) {
            case R.id.item_image:
                if (file != null) {
                    this.outer.openFile(file);
                }
                break;
            case R.id.item_check:
            case R.id.left_check_icon:
                this.outer.toggleSelect(position);
                break;
            // A tap on the rest of the row lets folders win over select mode, so a folder is
            // entered even while files are being picked.
            default:
                if (file.isFolder()) {
                    this.outer.enterFolder(file);
                } else if (this.outer.selectFileMode) {
                    this.outer.toggleSelect(position);
                } else {
                    this.outer.openFile(file);
                }
        }
    }
}
