/*
 * Routes list item clicks in MyFileActivity. Data indexes are one less than list positions, so
 * position 3 maps to dirOrFiles index 2. If the title equals "选择文件" and the activity is not
 * read-only, the click toggles the item's selection; otherwise the item is opened.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.DirOrFile;

class MyFileItemClickListener implements AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    MyFileItemClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position 0 is the list header
        if (position - 1 >= 0) {
            if ("选择文件".equals(activity.titleName) && !activity.readOnly) {
                activity.toggleFileSelection(view, position - 1);
            } else {
                activity.openFile((DirOrFile) activity.dirOrFiles.get(position - 1));
            }
        }
    }
}
