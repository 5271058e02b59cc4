/*
 * Base for GET requests. It fixes the method to GET, and its final overrides guarantee no body
 * parameters and no entity, so request data must travel as query parameters, as JsonRequest
 * supplies through getQueryParams. JsonRequest declares its own jsonObject, which hides this one.
 */
package com.melvenix.android.network;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;

import com.melvenix.android.network.request.HttpDefs.HttpMethod;
import com.melvenix.android.network.body.ProgressListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class GetRequest extends BaseRequest {
	public JSONObject jsonObject;
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public final oauth.signpost.c.RequestParameters getBodyParams() {
		return null;
	}

	@Override
	public final HttpEntity buildEntity(Context context, oauth.signpost.c.RequestParameters body, ProgressListener listener) throws UnsupportedEncodingException {
		return null;
	}


}
