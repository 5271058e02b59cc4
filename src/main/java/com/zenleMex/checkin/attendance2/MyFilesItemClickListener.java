/*
 * Routes taps on file rows to the view model. A tap on the image opens the file, and a tap on
 * either check control toggles selection. Any other tap toggles selection in select mode and opens
 * the file otherwise.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.client.R;

class MyFilesItemClickListener extends ListItemViewHolder.ItemClickListener {

    final MyFileListViewModel owner;

    MyFilesItemClickListener(MyFileListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored when no rows are loaded or the position is not below the row count,
        // which keeps getFile inside fileData.
        if (!owner.fileData.isEmpty() && position < owner.fileData.getSize()) {
            FileItem file = owner.fileData.getFile(position);
            switch (view.getId()) {
                case R.id.item_image:
                    owner.openFile(file);
                    break;
                case R.id.item_check:
                case R.id.left_check_icon:
                    owner.toggleSelect(position);
                    break;
                default:
                    if (owner.selectMode) {
                        owner.toggleSelect(position);
                        return;
                    }
                    owner.openFile(file);
                    break;
            }
        }
    }
}
