/*
 * Base for POST requests: it fixes the method to POST and redeclares getBodyParams as abstract, so
 * each concrete subclass must say what goes in the body.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.request.HttpDefs.HttpMethod;

public abstract class PostRequest extends BaseRequest {

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public abstract oauth.signpost.c.RequestParameters getBodyParams();

}
