/*
 * Builds and caches one process-wide Apache HttpClient. getClient, getHttpClient and
 * getOrCreateClient share a lazily created instance, which is built on first use with the user
 * agent cached from DeviceInfo. createClient builds a fresh client on each call. When device is
 * true, the client uses an SSL socket factory whose context leaves chain checks to the default
 * trust manager and applies browser-compatible hostname verification.
 */
package com.melvenix.android.network.client;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.SSLContexts;
import cz.msebera.android.httpclient.conn.ssl.TrustStrategy;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import com.melvenix.android.util.DeviceInfo;

import javax.net.ssl.SSLContext;

public class HttpClientFactory {

	/*--------------------------- 系统配置常量 ----------------------*/
	// 整个连接池最大连接数
	private static int maxConnTotal = 10;
	private static int maxPoolSize = 100;
	// BUFFER SIZE
	private static int bufferSize = 1024 * 1;

	private static HttpClient sharedClient;
	private static String userAgent;

	public static HttpClient getClient() {
		return getOrCreateClient(true);
	}

	/**
	 * Synchronized so that concurrent first calls build a single client; device only takes effect
	 * on the call that creates it, and later calls return the cached client unchanged.
	 */
	public static synchronized HttpClient getOrCreateClient(boolean device) {
		if (sharedClient == null) {
			sharedClient = createClient(getUserAgent(), device);
		}

		return sharedClient;
	}

	public static HttpClient getHttpClient() {
		return getOrCreateClient(true);
	}

	public static synchronized String getUserAgent() {
		if (userAgent == null) {
			userAgent = DeviceInfo.getUserAgent();
		}

		return userAgent;
	}

	/**
	 * 创建HttpClient，device为true时使用自定义的SSL连接工厂
	 *
	 * @param userAgent
	 * @param device
	 * @return
	 */
	public static HttpClient createClient(String userAgent, boolean device) {

		RequestConfig requestConfig = RequestConfig.custom().build();

		SSLContext sslContext = null;

		TrustStrategy trustStrategy = new DefaultTrustStrategy();

		try {
			// A failure here is only printed, which leaves sslContext null for the socket factory
			// built below.
			sslContext = SSLContexts.custom()
					.loadTrustMaterial(null, trustStrategy).build();
		} catch (Exception e) {
			e.printStackTrace();
		}

		SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(
				sslContext, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		// The pool allows 10 connections in total and 3 per route, where a route is one scheme,
		// host and port.
		HttpClientBuilder builder = HttpClients.custom()
				.setMaxConnTotal(maxConnTotal).setMaxConnPerRoute(3);

		if (device) {
			builder.setSSLSocketFactory(sslConnectionSocketFactory);
		}
		builder.setDefaultRequestConfig(requestConfig).setUserAgent(userAgent);

		return builder.build();
	}
}
