/*
 * Implements AbstractWebView on top of the SDK WebView found in the host activity's layout.
 * initWebView must run first: it looks up the view, builds the LightAppWebViewClient and
 * FileChooserChromeClient, and applies the settings, and most other methods use webView or the
 * clients without a null check. File chooser callbacks are public fields written by
 * FileChooserChromeClient and answered and cleared by onFileChosen. Bridge responses, the page
 * listener and the reload and exit flags are passed on to the LightAppWebViewClient.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;
import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.dornemex.xuntong.lightapp.runtime.js.Js;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

/**
 * 基于 com.tencent.smtt.sdk.WebView 的实现
 *
 *
 */
public class SystemWebView extends AbstractWebView {

	private WebView webView;
	/**
	 * Callback from the single-file openFileChooser path; non-null while a pick is waiting.
	 */
	public ValueCallback<Uri> fileCallback;
	/**
	 * Callback from onShowFileChooser; non-null while a pick is waiting.
	 */
	public ValueCallback<Uri[]> fileCallbackArray;
	public Js js;
	/**
	 * Hides the protected field of the same name in AbstractWebView; both are set from the same
	 * constructor argument.
	 */
	public JsViewHost jsViewHost;

	public SystemWebView(JsViewHost jsViewHost, Js js) {
		super(jsViewHost);
		this.js = js;
		this.jsViewHost = jsViewHost;
	}

	@Override
	public void onFileChosen(Uri fileNotify, Uri[] pictureLocalFileNotify) {
		// Each waiting callback is answered and then cleared, so hasPendingFileCallback turns
		// false afterwards.
		if (fileCallback != null) {
			fileCallback.onReceiveValue(fileNotify);
			fileCallback = null;
		}
		if (fileCallbackArray != null) {
			fileCallbackArray.onReceiveValue(pictureLocalFileNotify);
			fileCallbackArray = null;
		}
	}


	@Override
	public void setPageListener(WebViewCallback callback){
		((LightAppWebViewClient)webViewClient).setCallback(callback);
	}

	@Override
	public void sendResponse(JsRequest jsRequest, JsResponse response, boolean finished) {
		((LightAppWebViewClient)webViewClient).AsynloadResult(jsRequest, response, finished);
	}


	@Override
	public void disableWideViewPort() {
		if (webView != null) {
			webView.getSettings().setUseWideViewPort(false);
		}
	}

	@Override
	public boolean hasPendingFileCallback() {
		return fileCallback != null || fileCallbackArray != null;
	}

	@Override
	public boolean hideCustomViewIfShowing() {
		// True only when a custom view was showing and has just been hidden.
		boolean result = false;
		if(chromeClient != null){
            if(((LightAppChromeClient)chromeClient).getCustomView() != null){
                ((LightAppChromeClient)chromeClient).onHideCustomView();
                result = true;
            }
        }
		return result;
	}

	/**
	 * Returns Object because the class extends the raw AbstractWebView type.
	 */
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

	@Override
	public void setReloading(boolean loading) {
		((LightAppWebViewClient)webViewClient).setReloading(loading);
	}

	@Override
	public void setRedirectPending(boolean pending) {
		// Unlike setReloading, this may be called before initWebView and then does nothing.
		if(webViewClient != null){
			((LightAppWebViewClient)webViewClient).setExitPending(pending);
		}
	}

	@Override
	public void goBack() {
		webView.goBack();
	}

	@Override
	public void goForward() {
		webView.goForward();
	}

	@Override
	public void loadUrl(String url){
		webView.loadUrl(url);
	}
	
	@Override
	public void initWebView(int id) {
		// id must name an SDK WebView in the host activity's current layout.
		webView = (WebView) jsViewHost.getHostActivity().findViewById(id);
		webViewClient = new LightAppWebViewClient(jsViewHost, js);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient((WebViewClient)webViewClient);
		// The prefix built in AbstractWebView goes before the WebView's default string, so calling
		// initWebView twice on one object adds the default string twice.
		userAgent += webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(userAgent);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);  //使用WIDE窗口
        webView.getSettings().setSavePassword(false);
		webView.setBackgroundColor(jsViewHost.getHostActivity().getResources().getColor(R.color.backgroud_1));
		
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		if (android.os.Build.VERSION.SDK_INT > 10) {
			// 3.0版本以上的SDK，才支持该属性,不显示缩放控件
			webView.getSettings().setDisplayZoomControls(false);

			// 尽可能的删除有风险的系统接口
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");

		}
		// On API 17 and later media waits for a user gesture; NoSuchMethodError from an engine
		// without the method is ignored.
		if (android.os.Build.VERSION.SDK_INT > 16) {
			try {
				webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
			} catch (NoSuchMethodError e) {
				//Intentionally Blank
			}
		}
		// On API 21 and later mixed content is allowed in compatibility mode, passing the platform
		// constant to the SDK settings.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		WebSettings settings = webView.getSettings();
		settings.setMinimumFontSize(8);
		settings.setMinimumLogicalFontSize(8);
		settings.setDefaultFontSize(16);
		settings.setDefaultFixedFontSize(13);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 10); // 10M
		// The cache goes in the app-private lightapp directory, in a subfolder per user openId, or
		// in the directory itself with a trailing separator when openId is null.
		String appCachePath = jsViewHost.getHostActivity().getApplicationContext().getDir("lightapp", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(appCachePath + File.separator + (CurrentUser.get().openId != null ? CurrentUser.get().openId : ""));
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // The geolocation database goes in a database folder beside the per-user cache folders, so
        // all users share it.
        String databasePath = appCachePath + File.separator + "database";
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databasePath);
		webView.setDownloadListener(new DownloadStarter(this));
		
		// The chrome client keeps this object so chooser callbacks land in fileCallback and
		// fileCallbackArray.
		chromeClient = new FileChooserChromeClient(this, jsViewHost);
		webView.setWebChromeClient((WebChromeClient)chromeClient);
	}
	
	@Override
	public void onDestroy(){
		// The steps run in order inside one try; an exception stops the rest, including the pool
		// shutdown of the client, and is only printed.
		try {
			webView.stopLoading();
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.clearHistory();
			webView.destroy();
			((LightAppWebViewClient)webViewClient).onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void reload(){
		webView.reload();
	}
	
	@Override
	public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
		webView.setOnLongClickListener(onLongClickListener);
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener){
		webView.setOnTouchListener(onTouchListener);
	}
}
