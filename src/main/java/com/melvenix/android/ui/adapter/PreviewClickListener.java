/*
 * Sends a tap on the row's content area to openPreview without starting a download, using the
 * record captured at bind time.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.DocInfo;

class PreviewClickListener implements View.OnClickListener {
    final ChatFileListAdapter adapter;
    final DocInfo fileInfo;
    
    PreviewClickListener(ChatFileListAdapter adapter, DocInfo info){
        this.adapter = adapter;
        this.fileInfo = info;
    }
    
    @Override
    public void onClick(View view) {
        adapter.openPreview(fileInfo, false);
    }
}
