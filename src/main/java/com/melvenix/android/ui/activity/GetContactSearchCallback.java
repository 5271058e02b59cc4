/*
 * Handles the result of a contacts search. It always hides the loading layout and marks the footer
 * TheEnd. If the JSON reports success, it replaces the activity's contacts with the users under
 * the activity's resultKey, refreshes the list and the selected grid, and passes the parsed users
 * to uploadContacts.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GetContactSearchCallback implements ResponseCallback<JsonRequest> {
    final GetContactListActivity activity;

    GetContactSearchCallback(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, JsonRequest request) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // Paging ends on every response, so the scroll listener does not trigger another search.
        this.activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        JSONObject obj = request.jsonObject;
        if (obj != null) {
            try {
                if (obj.optBoolean("success")) {
                    JSONArray array = obj.optJSONArray(this.activity.resultKey);
                    List<UserInfo> list = null;
                    if (this.activity.contacts == null) {
                        this.activity.contacts = new ArrayList();
                    }

                    // The contacts are cleared only when the key holds an array; if it is missing,
                    // the old contacts stay but the adapter is still notified.
                    if (array != null) {
                        list = UserInfo.constructUser(array);
                        this.activity.contacts.clear();
                        if (list != null) {
                            this.activity.contacts.addAll(list);
                        }
                    }

                    this.activity.notifyDataSetChanged();
                    this.activity.refreshSelectedGrid();
                    // Only users parsed from this response are uploaded; if the array is absent,
                    // nothing is uploaded.
                    if (list != null) {
                        this.activity.uploadContacts(list);
                    }
                }
            } catch (WeiboException e) {
                // A parse failure shows the same no-connection toast as a failed request.
                ToastUtils.showToastById(this.activity, R.string.no_connection, 1);
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(int status, JsonRequest request, AbsException error) {
        error.printStackTrace();
        this.activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        this.activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToastById(this.activity, R.string.no_connection, 1);
    }

}
