/*
 * Requests the GetLightAppsParamURL action with a mid, a string of app IDs and urlParam, adding
 * CurrentUser.get().id as personId when getParams runs. It sends the same four pairs as
 * DefineLightAppsUrlRequest and differs only in the action path.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class LightAppsParamRequest extends BaseRequest {

    private String mid;

    private String appIds;

    private String urlParam;

    @Override
    public void initRequest() {
        setTypeAndPath(2, "GetLightAppsParamURL.action");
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

}
