/*
 * Exchanges a login token for an access token and a token secret through a form-encoded POST to
 * /oauth/access_token. getBodyParams fills a parameter map with the login token and a fixed
 * exchange mode, buildEntity turns whatever map it is given into a UTF-8 form body, and onData
 * reads the plain-text reply into accessToken and tokenSecret. Both fields stay null until a reply
 * has been parsed.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.body.ProgressFormEntity;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oauth.signpost.c.RequestParameters;

public class AccessTokenRequest extends PostRequest
{
	/** access token. */
	public String accessToken;
	/** token 密钥 */
	public String tokenSecret;
	/** 令牌 */
	public String loginToken;

	public AccessTokenRequest(String token)
	{
		this.loginToken = token;
	}

	@Override
	public RequestParameters getBodyParams()
	{
		RequestParameters param = new RequestParameters();
		param.put("ex_auth_logintoken", loginToken);
		param.put("ex_auth_mode", "exchange_auth");
		return param;
	}

	@Override
	public String getUrl()
	{
		return "/oauth/access_token";
	}

	@Override
	public String getPathSuffix()
	{
		return "";
	}

	@Override
	public HttpEntity buildEntity(
			  Context context, 
			  RequestParameters params,
			  ProgressListener listener) throws UnsupportedEncodingException
	{
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();

		Set<String> keys = params.keySet();
		for (String key : keys)
		{
			// Each key contributes only the value getFirst returns, so any further values stored
			// under the same key are not sent.
			requestParams.add(new BasicNameValuePair(key, params.getFirst(key)));
		}
		ProgressFormEntity entity = new ProgressFormEntity(requestParams, "utf-8", null);
		entity.setContentEncoding("utf-8");
		return entity;
	}

	@Override
	public void onData(ByteBuffer data,
			 String charset,
			  BaseRequest request, 
			  Object userData)
	{
		try
		{
			// 响应格式: key=value&key=value
			String body = new String(data.array(), charset);
			String[] result = body.split("&");
			// Values are taken by position, not by key: the first pair gives the token and the
			// second the secret, so "oauth_token=abc&oauth_token_secret=xyz" yields "abc" and
			// "xyz". A value containing '=' keeps only the text before its second '='. A body with
			// fewer than two pairs, or a pair without '=', throws ArrayIndexOutOfBoundsException,
			// which the catch below does not handle.
			accessToken = result[0].split("=")[1].trim();
			tokenSecret = result[1].split("=")[1].trim();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
