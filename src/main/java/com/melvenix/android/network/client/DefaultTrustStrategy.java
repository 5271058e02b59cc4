/*
 * Trust strategy that returns false for every chain, so certificates are checked by the default
 * trust manager.
 */
package com.melvenix.android.network.client;

import cz.msebera.android.httpclient.conn.ssl.TrustStrategy;

import java.security.cert.X509Certificate;

/**
 * 交由系统默认的证书校验处理
 */
final class DefaultTrustStrategy implements TrustStrategy{ 

	@Override
	public boolean isTrusted(X509Certificate[] chain, String authType){ 
		return false; 
	} 
}
