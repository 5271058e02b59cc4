/*
 * Handles the server response for a timeline page. The body is either a bare array of statuses, or
 * an object holding statuses under "data" and deletion data under "delData". Parsing and storing
 * happen in StatusSaveTask, which reads this callback's fragment, dao and refresh flag. A failure
 * shows a toast, ends a pull refresh and resets the footer.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

class StatusRefreshCallback implements ResponseCallback<JsonRequest> {

    final TimeLineFragment fragment;

    final CategoryDao dao;

    final boolean refresh;

    StatusRefreshCallback(TimeLineFragment fragment, CategoryDao dao, boolean refresh) {
        this.fragment = fragment;
        this.dao = dao;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, JsonRequest req) {
        JSONArray statusArray = null;
        JSONArray deleteArray = null;

        // A bare array carries no deletion data, so deleteArray stays null in that case.
        if (req.jsonArray != null) {
            statusArray = req.jsonArray;
        } else {
            JSONObject json = req.jsonObject;
            statusArray = json.optJSONArray("data");
            deleteArray = json.optJSONArray("delData");
        }
        
        Logger.logInfoWithTag("TimeLineFragment", statusArray != null ? statusArray.toString() : "ja==null");
        AsyncTaskUtils.executeTask(new StatusSaveTask(this, statusArray, deleteArray));
    }

    @Override
    public void onFail(int code, JsonRequest req, AbsException e) {
        ToastUtils.showToastRes(EContactApplication.getContext(), R.string.refresh_list_failed);
        if (refresh) {
            fragment.pullRefreshLayout.setRefreshComplete();
        }
        fragment.resetFooterState();
        
        // The empty view appears only when the adapter holds nothing; rows already shown stay on
        // screen.
        if (fragment.timelineAdapter.getCount() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
