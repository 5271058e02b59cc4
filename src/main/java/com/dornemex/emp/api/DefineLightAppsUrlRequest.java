/*
 * Requests the GetDefineLightAppsURL action with a mid, a string of app IDs and a URL parameter
 * set through the setters. getParams also adds personId, reading CurrentUser.get().id at the
 * moment it runs rather than when the setters are called.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class DefineLightAppsUrlRequest extends BaseRequest {
    private String mid;

    private String appIds;

    private String urlParam;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "GetDefineLightAppsURL.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("mid", mid)
                .pairOf("appids", appIds)
                .pairOf("urlParam", urlParam)
                .pairOf("personId", CurrentUser.get().id)
                .toArray();
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

}
