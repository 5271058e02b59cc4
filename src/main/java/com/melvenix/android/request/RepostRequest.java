/*
 * Reposts a status by POSTing to /statuses/repost.json and wraps the returned status JSON in a
 * Status object. getBodyParams fills the shared params with the optional text and status id plus
 * the is_comment flag. buildEntity turns the first value of each key it is handed into a UTF-8
 * form. Decoding and JSON errors are rethrown as AbsException.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RepostRequest extends PostRequest {

	public String mText;
	public String mStatusID;
	/**
	 * Sent as is_comment on every request, as "0" unless changed.
	 */
	public int commentType = 0;
	public Object mTag;
	//返回的是一条新微博
	public Status repostStatus;

	/**
	 * Created once per instance and filled on every getBodyParams call; nothing clears it, so
	 * entries from an earlier call stay in the map.
	 */
	private RequestParameters params;
	
	public RepostRequest() {
		params = new RequestParameters();
	}
	
	@Override
	public RequestParameters getBodyParams() {
		
		// A null or empty text or id leaves its key out rather than sending it blank.
		if(!CommonUtils.isEmptyOrNull(mText)){
			params.put("status", mText);
		}
		if (!CommonUtils.isEmptyOrNull(mStatusID)) {
			params.put("id", mStatusID);
		}

		params.put("is_comment", String.valueOf(commentType));

		return params;

	}

	@Override
	public String getUrl() {
		return "/statuses/repost.json";
	}

	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {

		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		Set<String> keySet = postParams.keySet();
		for (String key : keySet) {
			// Only the first value stored under each key is written into the form.
			formParams.add(new BasicNameValuePair(key, postParams.getFirst(key)));
		}
		
		ProgressFormEntity formEntity = new ProgressFormEntity(formParams, "utf-8", null);
		formEntity.setContentEncoding("utf-8");
		return formEntity;
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) throws AbsException {

		String originalData;
		try {
			originalData = new String(buffer.array(), charset);
			JSONObject jo = new JSONObject(originalData);
			// The reply is expected to be a single JSON object; the Status built from it is the
			// result callers read in repostStatus.
			repostStatus = new Status(jo);
		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}

	}

}
