/*
 * Makes the header and footer rows of the file list span the full grid width while each file row
 * takes one column, by asking the shared view model's adapter and grid.
 */
package com.zenleMex.checkin.attendance2;

import android.support.v7.widget.GridLayoutManager;

class FileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyFileListViewModel owner;

    FileSpanSizeLookup(MyFileListViewModel viewModel) {
        owner = viewModel;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeader = owner.fileAdapter.isHeader(position);
        boolean isFooter = owner.fileAdapter.isFooter(position);
        return isHeader || isFooter ? owner.gridLayoutManager.getSpanCount() : 1;
    }
}
