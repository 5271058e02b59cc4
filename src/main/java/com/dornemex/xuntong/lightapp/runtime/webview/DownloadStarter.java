/*
 * Handles a download in the page by opening its URL with a VIEW intent from the host activity,
 * instead of downloading inside the WebView.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadStarter implements DownloadListener {

	final SystemWebView systemWebView;
	
	DownloadStarter(SystemWebView systemWebView){
		this.systemWebView = systemWebView;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Any failure, such as no activity matching the URI, is only printed, so the page keeps
		// running.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			systemWebView.jsViewHost.getHostActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
