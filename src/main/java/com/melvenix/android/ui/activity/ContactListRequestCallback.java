/*
 * Handles a page of contacts from the network. It parses the JSON array into users, appends them
 * to the activity's contacts, advances the activity's page counter and sets the loading footer. On
 * a parse or network failure it puts the footer back to Idle after a delay and shows a toast.
 */
package com.melvenix.android.ui.activity;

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

class ContactListRequestCallback implements ResponseCallback<JsonRequest> {
    final GetContactListActivity activity;

    ContactListRequestCallback(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, JsonRequest request) {
        JSONArray arr = request.jsonArray;

        try {
            List<UserInfo> users = UserInfo.constructUser(arr);
            // A short page means there is no more data: with a pageSize of 20, a page of 12 users
            // sets TheEnd, while 20 users puts the footer back to Idle after 3000 ms so more can
            // load.
            if (users != null && users.size() < this.activity.pageSize) {
                this.activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            } else {
                this.activity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
            }

            // The page counter advances only after a response parses; failures leave it unchanged.
            ++this.activity.page;
            if (this.activity.contacts == null) {
                this.activity.contacts = new ArrayList<>();
            }

            // contacts is created lazily just above, so appending also works for the first page.
            this.activity.contacts.addAll(users);
            this.activity.notifyDataSetChanged();
        } catch (WeiboException e) {
            this.activity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
            ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.network_exception), 1);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int status, JsonRequest request, AbsException error) {
        this.activity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
        ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.get_request_fail), 1);
    }

}
