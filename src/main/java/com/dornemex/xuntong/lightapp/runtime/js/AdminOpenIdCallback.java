/*
 * Answers a light-app page's request for the administrators' open ids once the server responds.
 * The ids go back to the page under "adminOpenIds". A failed response, a blank id text or any
 * exception instead marks the JsResponse as failed, with an error text.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.OpenIdsResponse;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import org.json.JSONObject;

class AdminOpenIdCallback extends ResultCallback<BaseResponse2> {
    final JsImpl jsImpl;
    final JsResponse resp;
    final JsRequest req;

    AdminOpenIdCallback(JsImpl jsImpl, JsResponse response, JsRequest request) {
        this.jsImpl = jsImpl;
        this.resp = response;
        this.req = request;
    }

    @Override
    public void callback(BaseResponse2 response) {
        try {
            if (!UiHelper.isActivityAlive(this.jsImpl.activity)) {
                if (!response.isSuccessful()) {
                    this.resp.setSuccess(false);
                    this.resp.setError("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    // The last argument of callBackByData is true on every failure path here and
                    // false only when result data is sent.
                    this.jsImpl.callBackByData(null, this.req, this.resp, true);
                } else {
                    OpenIdsResponse openIdsResponse = (OpenIdsResponse) response;
                    // A successful response still fails the call when its openIds text is null or
                    // blank.
                    if (StringUtil.isNullOrBlank(openIdsResponse.openIds)) {
                        this.resp.setSuccess(false);
                        this.resp.setError("\u672a\u80fd\u83b7\u53d6\u7ba1\u7406\u5458\u4fe1\u606f");
                        this.jsImpl.callBackByData(null, this.req, this.resp, true);
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("adminOpenIds", openIdsResponse.openIds);
                    this.jsImpl.callBackByData(result, this.req, this.resp, false);
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including a JSONException from put or a failed cast to
            // OpenIdsResponse, so the page still receives an answer.
            this.resp.setSuccess(false);
            this.resp.setError("\u89e3\u6790\u53c2\u6570\u5f02\u5e38");
            this.jsImpl.callBackByData(null, this.req, this.resp, true);
        }
    }
}
