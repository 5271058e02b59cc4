/*
 * Extends LightAppChromeClient to show page load progress in the host title bar and to route file
 * chooser requests from the page. Chooser callbacks are stored on the SystemWebView, where
 * onFileChosen later delivers the result and clears them.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import android.net.Uri;

import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class FileChooserChromeClient extends LightAppChromeClient {

	final SystemWebView systemWebView;
	
	FileChooserChromeClient(SystemWebView systemWebView, JsViewHost jsViewHost){
		super(jsViewHost);
		this.systemWebView = systemWebView;
	}
	
	@Override
	public void  onProgressChanged(WebView view, int newProgress){
		super.onProgressChanged(view, newProgress);
		systemWebView.jsViewHost.setTitleBarStyle(newProgress);
	}
	
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		// A newer request replaces the older one, so the older callback is answered with null
		// first and is not left waiting.
		if (systemWebView.fileCallbackArray != null) {
			systemWebView.fileCallbackArray.onReceiveValue(null);
		}
		systemWebView.fileCallbackArray = filePathCallback;
		if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0
                        && fileChooserParams.getAcceptTypes()[0].equals("file/*")) {
			systemWebView.js.selectPicFileAndLocalFile();
		} else {
			systemWebView.jsViewHost.onWebViewReady();
		}
		// Returning true tells the WebView the request is handled here, so the stored callback
		// must be answered later through onFileChosen.
		return true;
	}
	
	@Override
	public void openFileChooser(ValueCallback<Uri> uploadFile,
			String acceptType, String capture) {
		// The older single-file path stores its callback in a separate field, and it does not
		// answer a callback that is already waiting.
		systemWebView.fileCallback = uploadFile;
		if (acceptType.equals("file/*")) {
			systemWebView.js.selectPicFileAndLocalFile();
		} else {
			systemWebView.jsViewHost.onWebViewReady();
		}
	}
	
}
