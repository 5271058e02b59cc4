/*
 * Handles the fetched list of networks for NetworkAllFragment. It parses the list, registers it
 * with Network, reloads and redraws the list and reapplies the cached unread counts. A parse
 * failure shows a network-error toast and a request failure shows a fetch-failure toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Network;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONArray;

class NetworksCallback implements ResponseCallback<JsonRequest> {
    final NetworkAllFragment fragment;

    NetworksCallback(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int status, JsonRequest request) {
        JSONArray jsonArray = request.jsonArray;
        try {
            // networkGroups is replaced before the list reload; the unread counts last cached by
            // the screen are applied to the reloaded list.
            fragment.networkGroups = Network.constructNetworks(jsonArray);
            Network.addNetworks(fragment.networkGroups);
            fragment.loadNetworkList();
            fragment.updateAdapter();
            fragment.updateMessageCounts(fragment.communityInfo);
        } catch (WeiboException e) {
            ToastUtils.showToastById(fragment, R.string.network_error, 1);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int status, JsonRequest request, AbsException e) {
        ToastUtils.showToastById(fragment, R.string.get_company_faild, 1);
    }
}
