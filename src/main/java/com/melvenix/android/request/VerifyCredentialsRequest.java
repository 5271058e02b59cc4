/*
 * Checks the account behind an OAuth signer with a GET to /account/verify_credentials.json, sent
 * with no query parameters and an empty path suffix. When chained after a LoginRequest, onAttached
 * loads that login's access token and secret into the signer, so the check runs as the logged-in
 * user. onData reads the user and company fields from the reply.
 */
package com.melvenix.android.request;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.request.ChainedRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCredentialsRequest extends GetRequest {

	public String mName;
	public JSONObject userJson;
	public String userId;
	public String companyId;
	public String companyName;


	public VerifyCredentialsRequest(OAuthConsumer s) {
		this.setSigner(s);
	}

	@Override
	public RequestParameters getQueryParams() {
		return null;
	}

	@Override
	public String getUrl() {
		return "/account/verify_credentials.json";
	}

	@Override
	public String getPathSuffix() {
		return "";
	}

	@Override
	public void onError(ChainedRequest req, AbsException e) {
		super.onError(req, e);
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request,
			Object tag) throws AbsException{
		String jsonString;
		try {
			jsonString = new String(buffer.array(), charset);
			userJson = new JSONObject(jsonString);
			// getString throws when a key is missing, so the fields after the missing key are not
			// set.
			userId = userJson.getString("id");
			companyId = userJson.getString("companyId");
			mName = userJson.getString("name");
			companyName = userJson.getString("companyName");
		} catch (UnsupportedEncodingException e) {
			new AbsException(e);
		} catch (JSONException e) {
			new AbsException(e);
		}

	}

	@Override
	public void onAttached(ChainedRequest request) {
		// Only a LoginRequest predecessor supplies credentials. Any other predecessor, or a null
		// signer, leaves the signer untouched.
		if (request instanceof LoginRequest) {
			final LoginRequest login = (LoginRequest) request;
			final OAuthConsumer signer = this.getSigner();
			if (signer != null) {
				signer.setTokenWithSecret(login.accessToken, login.accessSecret);
			}
		}
	}
}
