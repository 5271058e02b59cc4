/*
 * Declares the page start and finish events that LightAppWebViewClient forwards from its WebView,
 * with T as the WebView type.
 */
package com.dornemex.xuntong.lightapp.runtime.base;

import android.graphics.Bitmap;

/**
 * WebView回调
 *
 * @param <T> WebView类型
 */
public interface WebViewCallback<T> {
	public void onPageStartedCallback(T view, String url, Bitmap favicon);
	public void onPageFinishedCallback(T view, String url);
}
