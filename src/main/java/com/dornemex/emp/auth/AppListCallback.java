/*
 * Handles a light app list result by storing its list in LoginHelper.cachedItems and starting a
 * new thread that rebuilds the chat bottom menu cache from that list. Only a LightAppListResponse
 * may be passed in, because the cast fails for any other subtype.
 */
package com.dornemex.emp.auth;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.LightAppListResponse;

final class AppListCallback extends ResultCallback<BaseResponse2> {

    @Override
    public void callback(BaseResponse2 response) {
        LoginHelper.cachedItems = ((LightAppListResponse) response).getList();
        new Thread(new CacheRefreshTask(this)).start();
    }
}
