/*
 * Request description for the HttpClient path, adding hooks to adjust the built message and to
 * supply a body entity. The defaults do nothing and return no entity.
 */
package com.melvenix.android.network.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.AbstractHttpMessage;

import com.melvenix.android.network.body.ProgressListener;

import java.io.UnsupportedEncodingException;
import java.net.URL;

public abstract class EntityRequest extends ChainedRequest {

	public void applyTo(URL url, AbstractHttpMessage methodOrRequest,
			boolean isPost) {
	}

	public HttpEntity buildEntity(Context context, oauth.signpost.c.RequestParameters params,
			final ProgressListener progressListener)
			throws UnsupportedEncodingException {
		return null;
	}
}
