/*
 * Exchanges a username and password for an access token and secret through an xAuth-style POST to
 * /oauth/access_token, with an empty path suffix. getBodyParams builds the credential parameters.
 * buildEntity turns whatever parameters it is handed into a UTF-8 form, so the body depends on the
 * postParams the network layer passes in. onData splits the plain-text reply and stores
 * accessToken and accessSecret.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.request.BaseRequest;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LoginRequest extends PostRequest {

	public String username;
	public String password;
	public String source;

	public String accessToken;
	public String accessSecret;

	public LoginRequest(String username, String password) {
		this.username = username;
		this.password = password;
		// source is read from ServerConfig.oauthKey once, at construction, so later changes to
		// that value do not reach an existing request.
		this.source = ServerConfig.oauthKey;
	}

	@Override
	public RequestParameters getBodyParams() {
		RequestParameters map = new RequestParameters();
		map.put("x_auth_username", username);
		map.put("x_auth_password", password);
		// A fixed mode value is sent with every login, next to the caller's credentials and the
		// source key.
		map.put("x_auth_mode", "client_auth");
		map.put("source", source);

		return map;
	}

	@Override
	public String getUrl() {
		return "/oauth/access_token";
	}

	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		Set<String> keySet = postParams.keySet();
		for (String key : keySet) {
			// Only the first value of each key is sent; any repeated values for a key are dropped.
			formParams.add(new BasicNameValuePair(key, postParams.getFirst(key)));
		}

		ProgressFormEntity formEntity = new ProgressFormEntity(formParams, "utf-8", null);
		formEntity.setContentEncoding("utf-8");

		return formEntity;
	}

	@Override
	public String getPathSuffix() {
		// An empty suffix keeps the parent's default suffix off the token path.
		return "";
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) {
		try {
			String originalData = new String(buffer.array(), charset);
			// Expects "name=value&name=value"; the value of the first pair becomes the token and
			// the value of the second the secret, for example
			// "oauth_token=abc&oauth_token_secret=xyz" gives "abc" and "xyz". Only position
			// matters, because the names are not checked.
			String[] tokens = originalData.split("&");
			String token = tokens[0].split("=")[1];
			this.accessToken = token.trim();
			String secret = tokens[1].split("=")[1];
			// Both values are trimmed, so trailing whitespace or a newline in the reply is not
			// stored.
			this.accessSecret = secret.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
