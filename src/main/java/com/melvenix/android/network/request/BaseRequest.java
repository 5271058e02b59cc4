/*
 * Abstract request contract that also serves as the signpost HTTP request and response, so one
 * object can be signed and then read. Subclasses build the message, attach a body, send it and
 * read the reply. This class holds the target URL and a shared decoder for compressed responses.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import com.melvenix.android.network.HttpTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public abstract class BaseRequest implements oauth.signpost.http.HttpRequest,
		oauth.signpost.http.HttpResponse {
	
	protected URL url;
	
	public abstract void disconnect();
	
	/**
	 * Only a gzip Content-Encoding, matched ignoring case, is unwrapped; any other value,
	 * including null, returns the stream unchanged.
	 */
	static public InputStream decodeStream(InputStream in , String contentEncoding) throws IOException
	{
		if ("gzip".equalsIgnoreCase(contentEncoding)) {
			return new GZIPInputStream(in);
		}
		return in;
	}
	
	@Override
	public String getRequestUrl() {
		return url.toString();
	}
	
	public abstract void setMethod(HttpDefs.HttpMethod method) throws ProtocolException,
    URISyntaxException ;
	
	public abstract void configure(ChainedRequest task);
	
	public abstract String readResponse(Context context,ChainedRequest task,HttpTask callback) throws IOException ;

	public abstract void onBodySent(Context context, ChainedRequest task, HttpTask callback) throws IOException ;
	
	public abstract void attachBody(Context context, ChainedRequest task, HttpTask callback) throws IOException ;

	public abstract String getResponseEncoding(ChainedRequest task);

}
