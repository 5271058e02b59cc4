/*
 * Receives the network reply for a page of the colleague list and applies it to
 * ColleagueAllFragmentActivity. On success it parses the JSON into a ContactList, stores the
 * address book entries in mResults, and refreshes the load-more state and the list. On failure it
 * shows a toast and marks the load as ended. In both paths, a request for position 0 also ends the
 * pull-to-refresh animation.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.ContactList;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class ColleagueListCallback implements ResponseCallback<JsonRequest> {
    final ColleagueAllFragmentActivity activity;
    /**
     * The page position the request was made for. 0 marks a refresh from the top.
     */
    final int position;

    ColleagueListCallback(ColleagueAllFragmentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        JSONObject jo = request.jsonObject;
        try {
            // The JSON is turned back into text because ContactList parses from a string.
            ContactList contactList = ContactList.constructStatuses(jo
                    .toString());
            // mResults is set before updateLoadMoreState and updateList so that both see the new
            // page.
            activity.mResults = contactList.addressBook_list;
            activity.updateLoadMoreState();
            activity.updateList(position);
        } catch (WeiboException e) {
            ToastUtils.showToast(activity.mContext,
                    activity.getResString(activity.mContext, R.string.have_not_connects));
            e.printStackTrace();
        }
        // Only a position-0 request started the pull-to-refresh, so only it ends it. Otherwise the
        // spinner would keep running.
        if (position == 0) {
            activity.pullToRefreshLayout.setRefreshComplete();
        }

    }

    @Override
    public void onError(int requestCode, JsonRequest request, AbsException ex) {

        ToastUtils.showToastSimple(
                activity, activity.getString(R.string.conn_timeout));
        if (position == 0) {
            activity.pullToRefreshLayout.setRefreshComplete();
        }
        // showLoadEnd runs for every failed page, whatever its position.
        activity.showLoadEnd();
        ex.printStackTrace();
    }
}
