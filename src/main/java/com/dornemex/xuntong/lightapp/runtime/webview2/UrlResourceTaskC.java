/*
 * Processes a single bridge URL as a pool task: parse into a JsRequest, let the owner's URL
 * processor fill a JsResponse, then deliver it. Exceptions become a failed response, and delivery
 * is skipped once when the owner's result-pending flag is set.
 */
package com.dornemex.xuntong.lightapp.runtime.webview2;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

class UrlResourceTaskC implements Runnable {
    final String url;
    final LightAppWebViewClient owner;

    UrlResourceTaskC(LightAppWebViewClient owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        JsRequest request = new JsRequest();
        JsResponse response = new JsResponse();
        try {
            request.parse(this.url);
            owner.urlProcessor.process(request, response);
        } catch (Exception e) {
            // Reflection wraps the real error in InvocationTargetException, so its cause is used
            // when present, with toString covering a null message.
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            response.fail(cause.getMessage() != null ? cause.getMessage() : cause.toString());
        }
        // The pending flag is shared by every task on the owner's pool, so which finished task has
        // its response dropped depends on timing.
        if (!owner.isResultPending()) {
            owner.AsynloadResult(request, response, true);
        } else {
            owner.setResultPending(false);
        }
    }
}
