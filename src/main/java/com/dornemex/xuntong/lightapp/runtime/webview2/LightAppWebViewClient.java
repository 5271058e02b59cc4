package com.dornemex.xuntong.lightapp.runtime.webview2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.dornemex.xuntong.lightapp.runtime.js.Js;
import com.dornemex.xuntong.lightapp.runtime.js.ProcessUrlUtil;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightAppWebViewClient extends WebViewClient {
	public static String xuntongScheme = "xuntong:";
    public static int threadPoolSize = 20;
	protected ExecutorService executor;
    ProcessUrlUtil urlProcessor;
    
    private String currentPageUrl= "";
	private WebViewCallback pageListener;
	private String initialUrl = null;
	private boolean redirectPending = false;
	private boolean firstPage = true; // Record the first page
	private boolean resultPending = false; // Asynchronous result is pending
	protected JsViewHost host;

	private String allowedSchemes = "http:|ftp:|";

	public LightAppWebViewClient(JsViewHost host, Js jsBridge) {
		this.host = host;
		executor = Executors.newFixedThreadPool(threadPoolSize);
		urlProcessor = new ProcessUrlUtil(host, jsBridge);
	}

	

	// Determine whether it is a LightAppProtocol. If so, the returned object will help get the request content and response
	// Returns true if it needs to be processed, otherwise returns false
	private boolean handleXuntongUrl(String url) {

		if (!url.startsWith(xuntongScheme)) {
			return false;
		}
		LogUtil.debug("WkWebViewClient", "onLoadResource url:"+url);
		try{
			if(host != null){
				// Allow multithreaded interface calls
				if (!executor.isShutdown() && !host.isFinished()) {
					// Submit the method to be executed to the thread pool: process the interface call url, and return the execution result
					executor.execute(new UrlResourceTaskA(this, url));
				}
			}else if (host != null) {
				if (!executor.isShutdown() && !host.getHostActivity().isFinishing()) {
					// Submit the method to be executed to the thread pool: process the interface call url, and return the execution result
					executor.execute(new UrlResourceTaskB(this, url));
				}
			} else if (host != null) {
				if (!executor.isShutdown() && !host.getHostActivity().isFinishing()) {
					// Submit the method to be executed to the thread pool: process the interface call url, and return the execution result
					executor.execute(new UrlResourceTaskC(this, url));
				}
			} 
		}catch(Exception e){
			DebugLog.error("WkWebViewClient", "WkWebViewClient:"+e.getMessage());
		}
		return true;
	}
	
	public void AsynloadResult(JsRequest request, JsResponse response, boolean loadUrl){
		urlProcessor.AsynloadResult(request, response, loadUrl);
	}

	public void setPageListener(WebViewCallback pageListener) {
		this.pageListener = pageListener;
	}

	public boolean isResultPending() {
		return resultPending;
	}

	public void setResultPending(boolean resultPending) {
		this.resultPending = resultPending;
	}

	public void setRedirectPending(boolean redirectPending) {
		this.redirectPending = redirectPending;
	}
	
	public void onDestroy(){
		if(executor != null){
			this.executor.shutdown();
		}
	}
	
	@Override
	public void onLoadResource(WebView webView, String url) {
		super.onLoadResource(webView, url);
		if (!this.handleXuntongUrl(url)) {
			return;
		}
	}
	
	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		redirectPending = false;
			if (pageListener != null)
				pageListener.onPageFinishedCallback(webView, url);
		
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// Record the url of the first page loaded
		if(firstPage){
			currentPageUrl = url;
			firstPage = false;
		}
		super.onPageStarted(webView, url, favicon);

			if (pageListener != null)
				pageListener.onPageStartedCallback(webView, url, favicon);

	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// SSL certificate validation failed
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		LogUtil.debug("WkWebViewClient", "shouldOverrideUrlLoading url:" + url);
		if (handleXuntongUrl(url)) {
			return true;
		}

		// Reloading the initial url while a redirect is pending closes the page
		if (url != null && url.equals(initialUrl) && currentPageUrl.equals(webView.getUrl()) && redirectPending) {
			webView.stopLoading();
			if (host != null)
				host.finishActivity();
			
			redirectPending = false;
			return true;
		}
		
		redirectPending = false;
		if (!url.startsWith(xuntongScheme)) {
			if (initialUrl == null) {
				initialUrl = url;
			}
		}
		
		if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mailto:") || url.startsWith("weixin:") || url.startsWith("alipays:")) {
			Intent intent;
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (host != null) {
					host.startIntent(intent);
				} else if (host != null) {
					host.getHostActivity().startActivity(intent);
				} else if (host != null) {
					host.getHostActivity().startActivity(intent);
				}
			} catch (Exception e) {
				Log.e("WkWebViewClient", e.getMessage());
			}
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, url);
	}
}
