/*
 * Handles the light-app lookup made after a scan: it takes the returned URL, or the scanned URL if
 * that is blank, and opens the scan screen with that URL's query split into extras. Its callback
 * builds one Intent from the response and the values fixed at construction, then starts it from
 * the handler's context.
 */
package com.google.zxing.scan;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.preview.ScanActivity;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.LightAppInfoResponse;

class AppLaunchCallback extends ResultCallback<BaseResponse2> {
    /**
     * Supplies the context to start from; the other three fields are fixed at construction and
     * copied into extras.
     */
    final ScanResultHandler handler;
    final String url;
    final String appId;
    final String mid;

    AppLaunchCallback(ScanResultHandler handler, String url, String appId, String mid) {
        this.handler = handler;
        this.url = url;
        this.appId = appId;
        this.mid = mid;
    }

    public void callback(BaseResponse2 result) {
        // The cast assumes the request was sent with a LightAppInfoResponse, which the handler
        // does.
        LightAppInfoResponse appInfo = (LightAppInfoResponse) result;
        String url = appInfo.getUrl();
        if (StringUtil.isNullOrBlank(url)) {
            url = this.url;
        }
        // Ticket and token come from whichever URL won above, so a blank server URL means they are
        // read from the scanned text instead.
        String ticket = Uri.parse(url).getQueryParameter("ticket");
        String token = Uri.parse(url).getQueryParameter("token");
        String name = appInfo.getName();
        Intent intent = new Intent(this.handler.context, ScanActivity.class);
        int queryStart = url.indexOf("?");
        intent.putExtra("result", queryStart >= 0 ? url.substring(0, queryStart) : url);
        intent.putExtra("appId", this.appId);
        intent.putExtra("mid", this.mid);
        intent.putExtra("ticket", ticket);
        intent.putExtra("token", token);
        intent.putExtra("name", name);
        this.handler.context.startActivity(intent);
    }
}
