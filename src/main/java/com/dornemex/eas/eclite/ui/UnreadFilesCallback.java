/*
 * Handles the reply listing a chat's files split by read state. Entries of noReadFile become
 * localFiles marked unread, entries of readFile become remoteFiles marked read, and then the
 * activity merges and shows them and sets the footer to TheEnd. Failure shows the merged view from
 * whatever the lists already hold, and the tabs are made clickable again on both paths.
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

class UnreadFilesCallback implements ResponseCallback<FormPostRequest> {
    final ChatFilesActivity activity;

    UnreadFilesCallback(ChatFilesActivity chatFilesActivity) {
        this.activity = chatFilesActivity;
    }

    @Override
    public void onSuccess(int statusCode, FormPostRequest response) {
        // Clearing before parsing means a missing array leaves that list empty rather than stale.
        activity.localFiles.clear();
        activity.remoteFiles.clear();

        try {
            if (response.jsonObject != null) {
                JSONObject dataObj = response.jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray localArray = dataObj.optJSONArray("noReadFile");
                    if (localArray != null) {
                        // A fresh list sized to the array replaces the cleared one; entries that
                        // are not objects are skipped.
                        activity.localFiles = new ArrayList<>(localArray.length());
                        for (int i = 0; i < localArray.length(); i++) {
                            JSONObject item = localArray.optJSONObject(i);
                            if (item != null) {
                                DocInfo doc = new DocInfo(item);
                                doc.isRead = false;
                                activity.localFiles.add(doc);
                            }
                        }
                    }

                    JSONArray remoteArray = dataObj.optJSONArray("readFile");
                    if (remoteArray != null) {
                        activity.remoteFiles = new ArrayList<>(remoteArray.length());
                        for (int i = 0; i < remoteArray.length(); i++) {
                            JSONObject item = remoteArray.optJSONObject(i);
                            if (item != null) {
                                DocInfo doc = new DocInfo(item);
                                doc.isRead = true;
                                activity.remoteFiles.add(doc);
                            }
                        }
                    }
                }

                // requestSuccess is set only when a body was present; the footer then reaches
                // TheEnd, so the scroll listener requests no more.
                activity.requestSuccess = true;
                activity.showMergedFiles();
                activity.stateView.setState(LoadingFooter.FooterState.TheEnd);
            }
        } catch (Exception e) {
        }

        activity.setTabsClickable(true);
    }

    @Override
    public void onFailure(int statusCode, FormPostRequest response, AbsException error) {
        activity.showMergedFiles();
        activity.stateView.setState(LoadingFooter.FooterState.TheEnd);
        activity.setTabsClickable(true);
    }
}
