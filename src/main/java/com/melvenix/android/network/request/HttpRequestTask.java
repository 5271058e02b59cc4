/*
 * Base for request tasks that keeps a cookie between exchanges and writes the standard form
 * headers onto a UrlConnectionRequest before it is sent.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import com.melvenix.android.network.config.NetworkUtils;

import java.net.URL;

import oauth.signpost.c.RequestParameters;

/**
 * Http请求的基类
 */
public abstract class HttpRequestTask extends ChainedRequest {

    private String cookie;

    /**
     * 获取到对应的Cookie的值
     *
     * @return
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * 设置对应的Cookie
     *
     * @param cookie
     */
    public void setCookie(String cookie) {
        // Null or unchanged values are ignored, so a response without Set-Cookie keeps the earlier
        // cookie.
        if (cookie != null
                && !cookie.equals(this.cookie)) {
            this.cookie = cookie;
        }
    }

    /**
     * Returns params as given; subclasses can override this to add a signature.
     */
    public RequestParameters sign(Context ctx, RequestParameters params) {
        return params;
    }

    public String getFormContentType() {
        return "application/x-www-form-urlencoded";
    }

    public void applyHeaders(URL url, UrlConnectionRequest request) {
        // Behind a proxy, the real host from parseUrl goes into X-Online-Host; a null parse result
        // skips the header.
        if (NetworkUtils.isProxy()) {
            String[] reals = NetworkUtils.parseUrl(url.toString());
            if (reals != null) {
                request.setRequestProperty("X-Online-Host", reals[0]);
            }
        }

        String cookie = getCookie();
        if (cookie != null) {
            request.setRequestProperty("Cookie", cookie);
        }

        request.setRequestProperty("Content-Type",
                getFormContentType());
        request.setRequestProperty("Connection", "Keep-close");
        request.setRequestProperty("Charset", getTag());
    }

}
