/*
 * Click listener for the file screen's action button; each click hands the current selection back
 * through returnSelectedFiles.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FileShareActionListener implements View.OnClickListener {
    final FileShareActivity activity;

    FileShareActionListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSelectedFiles();
    }
}
