/*
 * On a successful search response, casts it to AppPageResponse, replaces the contents of the
 * activity's canAddApps with the returned apps and tells appAdapter to redraw. A failed response
 * leaves the list as it was.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.AppPageResponse;

import java.util.List;

class SearchResultCallback extends ResultCallback<BaseResponse2> {

    SearchResultCallback(ApplicationAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 resp) {
        if (resp.isSuccessful()) {
            AppPageResponse appsResp = (AppPageResponse) resp;
            List<AppInfo> searchApps = appsResp.getApps();
            // Refilled in place, so canAddApps stays the same list object across searches.
            activity.canAddApps.clear();
            activity.canAddApps.addAll(searchApps);
            activity.appAdapter.notifyDataSetChanged();
        }
    }

    final ApplicationAllSearchActivity activity;
}
