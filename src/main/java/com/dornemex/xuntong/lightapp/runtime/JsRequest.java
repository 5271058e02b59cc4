package com.dornemex.xuntong.lightapp.runtime;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * A call from a light-app page: "xuntong:" + method + ":" + callbackId + ":" + the URL-encoded
 * JSON params. The callback id is handed back with the answer, the params may be left out.
 */
public class JsRequest {

    private static final String PREFIX = "xuntong:";

    private String method;
    private String callbackId;
    private JSONObject params;

    public void parse(String url) throws Exception {
        String body = url;
        if (body.startsWith(PREFIX)) {
            body = body.substring(PREFIX.length());
        }
        if (body.startsWith("//")) {
            body = body.substring(2);
        }
        String[] parts = body.split(":", 3);
        method = parts[0];
        callbackId = parts.length > 1 ? parts[1] : null;
        params = null;
        if (parts.length > 2 && parts[2].length() > 0) {
            params = new JSONObject(URLDecoder.decode(parts[2], "UTF-8"));
        }
    }

    public String getMethod() {
        return method;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }
}
