package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.DocInfo;

/**
 * Tapping the owner name opens the share screen for this row's file.
 */
class ShareClickListener2 implements View.OnClickListener {
    final FileListAdapter2 adapter;
    final DocInfo fileInfo;
    
    ShareClickListener2(FileListAdapter2 adapter, DocInfo info){
        this.adapter = adapter;
        this.fileInfo = info;
    }
    
    @Override
    public void onClick(View view) {
        adapter.shareFile(fileInfo);
    }
}
