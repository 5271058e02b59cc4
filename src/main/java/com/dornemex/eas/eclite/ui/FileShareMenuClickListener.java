/*
 * Handles a tap in a file's action popup. In the my-downloads or my-favorites listing the item is
 * deleted on a new thread; the popup is dismissed in every case.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.model.DocInfo;

class FileShareMenuClickListener implements View.OnClickListener {
    final FileShareActivity activity;
    final DocInfo item;
    final int position;

    FileShareMenuClickListener(FileShareActivity activity, DocInfo item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.titleName.equals(activity.getResources().getString(R.string.my_download))
                || activity.titleName.equals(
                activity.getResources().getString(R.string.my_favorites))) {
            // deleteFile runs off the UI thread; FileShareMenuRunnable catches its JSONException.
            new Thread(new FileShareMenuRunnable(this)).start();
        }

        activity.actionPopupMenu.dismissPopup();
    }
}
