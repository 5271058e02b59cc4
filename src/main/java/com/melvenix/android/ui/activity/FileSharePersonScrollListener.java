/*
 * Loads the next page of file-share people when the scroll view reaches its bottom, but only when
 * the network is available and the footer is neither Loading nor TheEnd.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.baseview.impl.MyScrollView;
import com.melvenix.android.ui.view.LoadingFooter;

import org.json.JSONException;

class FileSharePersonScrollListener implements MyScrollView.OnScrollToBottomListener {
    final FileSharePersonActivity activity;

    FileSharePersonScrollListener(FileSharePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolledToBottom(View view) {
        if (AppSession.isNetworkAvailable() && activity.personView.getState() != LoadingFooter.FooterState.Loading && activity.personView.getState() != LoadingFooter.FooterState.TheEnd) {
            try {
                // The next page number comes from the people already held: 40 people with a page
                // size of 20 gives page 3.
                this.activity.loadReaders(this.activity.persons.size() / FileSharePersonActivity.PAGESIZE + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
