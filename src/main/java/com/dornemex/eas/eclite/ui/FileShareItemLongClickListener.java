/*
 * Opens the file action popup for a long-pressed row, anchored on the adapter's parent group, with
 * that row's fileInfo and position.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.DirOrFile;

class FileShareItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileShareActivity activity;

    FileShareItemLongClickListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final DirOrFile item = activity.dirOrFiles.get(position);
        activity.showPopupMenu(activity.fileListAdapter.getParentGroup(), item.fileInfo, position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
