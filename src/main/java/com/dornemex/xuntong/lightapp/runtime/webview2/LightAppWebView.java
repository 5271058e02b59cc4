/*
 * Wraps a WebView from the host activity's layout and drives the light app runtime through it.
 * initWebView finds the view by id, sets up its settings, and installs a LightAppWebViewClient for
 * bridge URLs and responses, a LightAppChromeClient for title, full-screen and file choosing, and
 * a DownloadHandler. Most other methods use webView or cast the stored clients without a null
 * check, so initWebView must run first. The two file upload callbacks are shared with
 * LightAppChromeClient, which sets them, while onFileChosen delivers and clears them.
 */
package com.dornemex.xuntong.lightapp.runtime.webview2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;
import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.dornemex.xuntong.lightapp.runtime.js.Js;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

import java.io.File;

/**
 * A web view supporting light app. 
 */
public class LightAppWebView extends AbstractWebView {
	/**
	 * Set only by initWebView and null before it.
	 */
	WebView webView;
	JsViewHost host;
	/**
	 * Passed to the web view client, whose URL processor uses it to handle bridge requests.
	 */
	Js jsBridge;

	/**
	 * File upload callback for platform versions prior to Android 5.0
	 */
	public ValueCallback<Uri> fileUploadCallback;
	/**
	 * File upload callback for Android 5.0+
	 */
	public ValueCallback<Uri[]> fileUploadCallbacks;

	/**
	 * Read only in initWebView, so setAppid must be called before it to change the user agent
	 * choice.
	 */
	private String appid;
	
	public LightAppWebView(JsViewHost host, Js jsBridge) {
		super(host);
		this.host = host;
		this.jsBridge = jsBridge;
	}

	@Override
	public void onFileChosen(Uri uri, Uri[] uris) {
		// Callback on file upload
		if (fileUploadCallback != null) {
			// Each callback receives one value and is then cleared, so no result is delivered
			// twice and hasPendingFileCallback turns false.
			fileUploadCallback.onReceiveValue(uri);
			fileUploadCallback = null;
		}
		if (fileUploadCallbacks != null) {
			fileUploadCallbacks.onReceiveValue(uris);
			fileUploadCallbacks = null;
		}
	}

	@Override
	public void setPageListener(WebViewCallback pageListener) {
		((LightAppWebViewClient) webViewClient).setPageListener(pageListener);
		
	}

	@Override
	public void sendResponse(JsRequest request, JsResponse response, boolean loadUrl) {
		((LightAppWebViewClient)this.webViewClient).AsynloadResult(request, response, loadUrl);
	}

	@Override
	public void disableWideViewPort() {
		// getView returns webView, which is null until initWebView has run.
		if(getView() != null) {
			WebView webView = (WebView)getView();
			webView.getSettings().setUseWideViewPort(false);
		}
		
	}
	
	@Override
	public boolean hasPendingFileCallback() {
		return fileUploadCallback != null || fileUploadCallbacks != null;
	}

	@Override
	public boolean hideCustomViewIfShowing() {
		// Returns true only when a full-screen custom view was showing and has now been hidden.
		if (chromeClient != null && ((BaseChromeClient) chromeClient).getCustomView() != null) {
			((BaseChromeClient) chromeClient).onHideCustomView();
			return true;
		}
		return false;
	}


	@Override
	public Object getView() {
		return getWebView();
	}

	@Override
	public boolean canGoBack() {
		return webView.canGoBack();
	}

	@Override
	public boolean canGoForward() {
		return webView.canGoForward();
	}

	@Override
	public String getUrl() {
		return webView.getUrl();
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Sets the client's result-pending flag; the next bridge task that finishes while it is set
	 * drops its response and clears the flag.
	 */
	@Override
	public void setReloading(boolean pending) {
		((LightAppWebViewClient)webViewClient).setResultPending(pending);
	}

	@Override
	public void setRedirectPending(boolean pending) {
		// Only this forwarder checks for a missing client; setPageListener, sendResponse and
		// setReloading cast it without a check.
		if (webViewClient != null)
			((LightAppWebViewClient) webViewClient).setRedirectPending(pending);
	}

	
	@Override
	public void goBack(){
		webView.goBack();
	}
	
	@Override
	public void goForward(){
		webView.goForward();
	}
	

	@Override
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void initWebView(int id) {
		// Initialize WebView
		webView = (WebView) host.getHostActivity().findViewById(id);
		// Clear cache
		webView.clearCache(true);
		webViewClient = new LightAppWebViewClient(host, jsBridge); // Set web page controller
		// The WebView's default string is appended to whatever userAgent already holds, so calling
		// initWebView a second time would append it again.
		userAgent+=webView.getSettings().getUserAgentString();
		webView.setWebViewClient((WebViewClient) webViewClient);
		webView.getSettings().setJavaScriptEnabled(true); // Support JS
		// App 80009 keeps the WebView's default user agent
		if(!"80009".equals(appid))
		webView.getSettings().setUserAgentString(userAgent);
		// Enable zoom controls
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setUseWideViewPort(true);

		// Disable save password prompt popup
		webView.getSettings().setSavePassword(false);
		// Set layout algorithm
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);

		// SDK_INT above 10 means API 11 and up, where setDisplayZoomControls and
		// removeJavascriptInterface exist.
		if (Build.VERSION.SDK_INT > 10) {
			// Do not display zoom controls
			webView.getSettings().setDisplayZoomControls(false);
			//取消注册的api（可以引起远程代码执行漏洞），注销
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Allow only passive http content (such as images) in https pages
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// API 17 and up; the NoSuchMethodError catch lets setup go on where the method is absent.
		if (Build.VERSION.SDK_INT > 16) {
			try {
				webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
			} catch (NoSuchMethodError e) {
				// Not available on this platform
			}
		}

		// Font and cache settings
		final WebSettings settings = webView.getSettings();
		settings.setMinimumFontSize(8);
		settings.setMinimumLogicalFontSize(8);
		settings.setDefaultFontSize(16);
		settings.setDefaultFixedFontSize(13);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Configure local caching of the app
		settings.setDomStorageEnabled(true); // Enable HTML5 localStorage

		// 10 * 1024 * 1024 = 10,485,760 bytes, and the L suffix makes the product a long.
		settings.setAppCacheMaxSize(10 * 1024 * 1024L); // Store up to 10M of data
		String sdkCacheRootPath = host.getHostContext().getApplicationContext().getDir("lightapp", Context.MODE_PRIVATE).getPath();
		// The app cache goes under the private lightapp directory in a subdirectory named by the
		// current user's openId, with a fallback when openId is null.
		settings.setAppCachePath(sdkCacheRootPath + File.separator + ((CurrentUser.get().openId != null) ? CurrentUser.get().openId : ""));
		settings.setAllowFileAccess(true); // Allow file access
		settings.setAppCacheEnabled(true); // Enable application cache

		settings.setDatabaseEnabled(true);
		// The database path sits under the same root for every user and is used for the
		// geolocation database.
		String databasePath = sdkCacheRootPath + File.separator + "database";
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(databasePath);

		webView.setDownloadListener(new DownloadHandler(this));
		// Handle LightApp display and titleBar(WebChromeClient)
		chromeClient = new LightAppChromeClient(LightAppWebView.this, host);
		// chromeClient is kept in the inherited field so hideCustomViewIfShowing can reach the
		// custom view state.
		webView.setWebChromeClient((WebChromeClient) chromeClient);
	}

	/**
	 * 触点
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		webView.setOnTouchListener(listener);
	}
	
	/**
	 * 长按
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener listener){
		webView.setOnLongClickListener(listener);
	}
	
	
	@Override
	public void onDestroy() {
		// Steps run in order: stop, detach, clear history, destroy, then shut down the client's
		// executor; an exception is printed and the remaining steps are skipped.
		try{
			webView.stopLoading();
			ViewGroup viewGroup =(ViewGroup) webView.getParent();
			if(viewGroup != null){
				viewGroup.removeView(webView);
			}
			webView.clearHistory();
	        webView.destroy();
		   ((LightAppWebViewClient)this.webViewClient).onDestroy();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void reload() {
		// Unlike the other navigation methods, reload is a no-op before initWebView.
		if(webView!=null){
			webView.reload();
		}
	}

	/**
	 * 设置当前应用id
	 * @param appid
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}


}
