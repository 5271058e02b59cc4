/*
 * Flips MyFileActivity between two modes on each click, keyed on activity.readOnly. Entering
 * read-only hides the send layout and the list checkboxes, and leaving it shows them again. The
 * right title button is then labelled with the mode that the next click will switch to.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.client.R;

class FilePreviewToggleListener implements View.OnClickListener {
    final MyFileActivity activity;

    FilePreviewToggleListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.readOnly == false) {
            activity.mTitleBar.setRightBtnText(activity.getResources().getString(R.string.send_mode));
            activity.readOnly = true;
            activity.sendFileLayout.setVisibility(View.GONE);
            activity.fileAdapter.setShowCheckbox(false);
        } else {
            activity.mTitleBar.setRightBtnText(activity.getResources().getString(R.string.preview_mode));
            activity.readOnly = false;
            activity.sendFileLayout.setVisibility(View.VISIBLE);
            activity.fileAdapter.setShowCheckbox(true);
        }
        // Needed in both branches so the list redraws its rows with the new checkbox visibility.
        activity.fileAdapter.notifyDataSetChanged();
    }
}
