/*
 * Runs one bridge URL on a pool thread: it parses the URL into a JsRequest, lets the client's
 * ProcessUrlUtil fill a JsResponse, and hands the result back through the client.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

class UrlLoadTask implements Runnable {

    final String url;
    final LightAppWebViewClient client;

    UrlLoadTask(LightAppWebViewClient client,String url) {
        this.url = url;
        this.client = client;
    }

    @Override
    public void run() {
        JsRequest jsRequest = new JsRequest();
        JsResponse response = new JsResponse();
        try {
            jsRequest.parse(url);
            client.urlProcessor.process(jsRequest, response);
        } catch (Exception ex) {
            // Errors thrown through reflection are unwrapped to their cause, and the failure text
            // falls back to toString when the cause has no message.
            Throwable cause = ex instanceof java.lang.reflect.InvocationTargetException && ex.getCause() != null ? ex.getCause() : ex;
            response.fail(cause.getMessage() != null ? cause.getMessage() : cause.toString());
        }
        // During a reload the result is dropped and the flag cleared, so only the first task to
        // finish after setReloading(true) is skipped.
        if (!client.isReloading()) {
            client.AsynloadResult(jsRequest, response, true);
        } else {
            client.setReloading(false);
        }
    }
}
