/*
 * Request base that always reports a JSON body and adds fixed appkey and signature values, in that
 * order, as extra parameters. It supplies no form parameters, and buildJsonBody defers to
 * BaseRequest, which returns null.
 */
package com.dornemex.eas.eclite.support.net;

import org.json.JSONObject;

/**
 * 使用appkey和signature签名的请求
 */
public abstract class SignedRequest extends BaseRequest {

    @Override
    public JSONObject buildJsonBody() throws Exception {
        return super.buildJsonBody();
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public NameValuePair2[] getExtraParams() {
        return NameValuePair2.pairOf("appkey", "YOUR_APP_KEY")
                .add("signature", "YOUR_SIGNATURE")
                .build();
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

}
