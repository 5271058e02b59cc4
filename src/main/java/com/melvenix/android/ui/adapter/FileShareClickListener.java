/*
 * Sends a tap on the row's owner name to the adapter's shareFile, with the record captured when
 * the row was bound.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.DocInfo;

class FileShareClickListener implements View.OnClickListener {
    final ChatFileListAdapter adapter;
    final DocInfo fileInfo;
    
    FileShareClickListener(ChatFileListAdapter adapter, DocInfo info){
        this.adapter = adapter;
        this.fileInfo = info;
    }
    
    @Override
    public void onClick(View view) {
        adapter.shareFile(fileInfo);
    }
}
