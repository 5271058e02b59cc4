/*
 * Handles one page of the chat files list from a form post reply. Each object in the data array
 * becomes a DocInfo in pageResult, after which the activity is told that the page at pageIndex has
 * loaded and the footer is set to TheEnd. Failure reports the same page without touching
 * pageResult, and both paths make the tabs clickable again.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReadFilesCallback implements ResponseCallback<FormPostRequest> {
    final ChatFilesActivity activity;
    final int pageIndex;

    ReadFilesCallback(ChatFilesActivity chatFilesActivity, int i) {
        this.activity = chatFilesActivity;
        this.pageIndex = i;
    }

    @Override
    public void onSuccess(int statusCode, FormPostRequest response) {
        try {
            if (response.jsonObject != null) {
                JSONArray dataArray = response.jsonObject.optJSONArray("data");
                if (dataArray != null) {
                    // pageResult is replaced only when data is an array; entries that are not
                    // objects are skipped, so it can be shorter than the array.
                    activity.pageResult = new ArrayList<>(dataArray.length());
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.optJSONObject(i);
                        if (item != null) {
                            DocInfo doc = new DocInfo(item);
                            activity.pageResult.add(doc);
                        }
                    }
                }

                activity.requestSuccess = true;
                activity.onPageLoaded(pageIndex);
                activity.stateView.setState(LoadingFooter.FooterState.TheEnd);
            }
        } catch (Exception e) {
        }
        // Runs even after a missing body or an exception, so the tabs are always released.
        activity.setTabsClickable(true);
    }

    @Override
    public void onFailure(int statusCode, FormPostRequest response, AbsException error) {
        activity.onPageLoaded(pageIndex);
        activity.stateView.setState(LoadingFooter.FooterState.TheEnd);
        activity.setTabsClickable(true);
    }
}
