/*
 * Receives the person search response. A null or empty list posts ShowEmptyRunnable; otherwise the
 * adapter gets the results together with the keyword, and ShowResultsPanelRunnable is posted.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class SearchCallback extends ResultCallback<BaseResponse2> {
    final PersonSearchEditorActionListener outer;
    final String keyword;

    SearchCallback(PersonSearchEditorActionListener listener, String keyword) {
        this.outer = listener;
        this.keyword = keyword;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        // The cast expects the response object that PersonSearchEditorActionListener sends, a
        // PersonSearchResponse.
        List<Object> personList = ((PersonSearchResponse) baseResponse2).getPersonList();
        if (personList == null || personList.size() <= 0) {
            this.outer.activity.mHandler.post(new ShowEmptyRunnable(this));
            // Returning here leaves the adapter's previous data in place for an empty result.
            return;
        }
        // The view changes go through mHandler and run when its queue reaches them.
        this.outer.activity.scheduleSearch();
        this.outer.activity.adapter.setDataWithKeyword(personList, this.keyword);
        this.outer.activity.mHandler.post(new ShowResultsPanelRunnable(this));
    }
}
