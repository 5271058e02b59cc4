/*
 * Handles the network reply for one page of a colleague search. On success it parses the JSON body
 * into a contact list, stores it on the activity, and asks the activity to refresh its load-more
 * footer and its list for that page. On a parse failure or a failed request it ends the loading
 * state and shows a toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ContactList;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class ColleagueSearchResultCallback implements ResponseCallback<JsonRequest> {
    final ColleagueSearchFragmentActivity activity;
    /**
     * Page index this request asked for; a parse failure shows the empty-result toast only when
     * this is 0, so later pages fail without that toast.
     */
    final int page;
    ColleagueSearchResultCallback(ColleagueSearchFragmentActivity activity, int page) {this.activity = activity;this.page = page;}
    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        JSONObject json = response.jsonObject;
        try {
            ContactList list = ContactList.constructStatuses(json.toString());
            // fetchedResults is overwritten with only this page's contacts on every reply, and the
            // two calls below take no list argument, so the field has to be set before they run.
            activity.fetchedResults = list.addressBook_list;
            activity.updateLoadMoreState();
            activity.updateList(page);
        } catch (WeiboException e) {
            activity.showLoadEnd();
            if (page == 0) {
                ToastUtils.showToastWithDuration(activity, DeviceInfo.getAppString(R.string.have_not_connects), 1);
            }
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException exception) {
        activity.showLoadEnd();
        ToastUtils.showToast(activity, activity.getString(R.string.conn_timeout));
    }
}
