/*
 * Provides static helpers that wrap the FileDownloadRequest and UriDownloadRequest constructors,
 * passing the URL and path straight through.
 */
package com.melvenix.android.request;

import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.UriDownloadRequest;

public class RequestFactory
{

	public static FileDownloadRequest createFileDownloadRequest(String url, String path)
	{
		FileDownloadRequest request = new FileDownloadRequest(url, path);
		return request;
	}

	/**
	 * Same as createFileDownloadRequest.
	 */
	public static FileDownloadRequest createDownloadRequest(String url, String path)
	{
		return createFileDownloadRequest(url, path);
	}

	
	/**
	 * Builds a UriDownloadRequest from the same url and path arguments, with no further setup.
	 */
	public static UriDownloadRequest createUriDownloadRequest(String url, String path) {
		UriDownloadRequest request = new UriDownloadRequest(url, path);
		return request;
	}

}
