/*
 * Sends a URL-encoded form as an HTTP POST through the shared client from HttpRemoter, with the
 * openToken header attached, and returns true only when the server answers with status 200. Any
 * exception, from a malformed URL to a network failure, is logged and yields false.
 */
package com.dornemex.eas.eclite.ui.util;

import android.content.Context;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;

import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.io.InputStream;
import java.net.URI;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class HttpPoster {
	public static boolean postFormWithToken(Context activity, String url, List<NameValuePair> nvps) {
		boolean postSuccess = false;
		InputStream in = null;
		HttpClient client = HttpRemoter.getEmpRemoter().getHttpClient();
		HttpPost post = null;

		try {
			try {
				// A malformed url throws here and lands in the catch below, so the method returns
				// false.
				URI uri = new URI(url);
				post = new HttpPost(uri);
				post.addHeader("openToken", HttpRemoter.openToken);				
				if (nvps != null && nvps.size() > 0) {
					// A null or empty list sends no body at all.
					post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				}
				HttpResponse rsp = client.execute(post);
				if (rsp.getStatusLine().getStatusCode() != 200) {
					if (post != null) {
						post.abort();
					}
				} else {
					postSuccess = true;
				}

			} catch (Exception e) {
				DebugLog.info("ScanCaptureUtil", e.getMessage(), e);
			}
		} finally {
			// Runs on every path, so the request's connection is released even after an exception.
			if (post != null) {
				post.abort();
				post.releaseConnection();
			}
		    IOUtils.closeQuietly(in);
		}
		return postSuccess;
	}

	public static boolean postForm(String url, List<NameValuePair> nvps) {
		return postFormWithToken(null, url, nvps);
	}
}
