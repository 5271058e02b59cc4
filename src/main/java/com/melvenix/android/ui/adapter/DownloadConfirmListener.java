/*
 * Runs when the user confirms the non-Wi-Fi download dialog. It opens the preview with downloading
 * on, for the record held by the parent listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DownloadConfirmListener implements BaseDialog.OnButtonClickListener {
    final DownloadClickListener parentListener;
    
    DownloadConfirmListener(DownloadClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onBtnClick(View view) {
        parentListener.adapter.openPreview(parentListener.fileInfo, true);
    }
}
