/*
 * Adapts a BaseRequest to ApiRequest for one call: always POST, with a JSON body when the request
 * asks for one and a form body otherwise. HttpRemoter builds the parameters and body, and the URL
 * is the remoter's base URL followed by the request's full path.
 */
package com.dornemex.eas.eclite.support.net;

import com.dornemex.eas.eclite.support.net.http.ApiRequest;

import java.util.Map;

import org.json.JSONObject;

final class RemoteRequest extends ApiRequest {
	final BaseRequest request;
	final HttpRemoter remoter;

	RemoteRequest(BaseRequest request, HttpRemoter remoter) {
		this.request = request;
		this.remoter = remoter;
	}

	@Override
	public Map<String, String> getParams() {
		return HttpRemoter.buildParams(request);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public BodyType getBodyType() {
		return request.isJsonBody() ? BodyType.JSON : BodyType.FORM;
	}

	@Override
	public String getBody() {
		JSONObject object = HttpRemoter.buildJsonBody(request);
		return object != null ? object.toString() : "";
	}

	@Override
	public String getUrl() {
		return remoter.getURL() + request.getFullUrl();
	}

}
