/*
 * Stores the URL from the app info response on the fragment before calling loadInitialUrl, so the
 * load sees it; any response that is not a LightAppInfoResponse makes the cast throw.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class JobDataCallback extends ResultCallback<BaseResponse2> {
    final JobFragment fragment;
    JobDataCallback(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(BaseResponse2 data) {
        LightAppInfoResponse resp = (LightAppInfoResponse) data;

        fragment.url = resp.getUrl();
        fragment.loadInitialUrl();
    }
}
