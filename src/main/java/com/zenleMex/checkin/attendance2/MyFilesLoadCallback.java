package com.zenleMex.checkin.attendance2;

import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;

/**
 * Sends the page request that MyFileListViewModel built for a category off the main thread, then
 * hands the reply to the view model; postAndParseMessage reports failures in the reply itself.
 */
class MyFilesLoadCallback extends AsyncExecutor.Callback<DocQueryParams> {

    final MyFileListViewModel owner;
    final MyFileListViewModel.FileCategory category;
    DirectoryListResponse response = new DirectoryListResponse();

    MyFilesLoadCallback(MyFileListViewModel owner, MyFileListViewModel.FileCategory category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void run(DocQueryParams request) throws AbsException {
        response = ActivityNavigator.postAndParseMessage(owner.activity, request);
    }

    @Override
    public void success(DocQueryParams request) {
        owner.showFiles(category, response);
    }

    @Override
    public void fail(DocQueryParams request, AbsException e) {
        owner.showFiles(category, response);
    }
}
