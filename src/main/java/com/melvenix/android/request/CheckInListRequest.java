/*
 * Sends a paged attendance list query as a UTF-8 form: operateType, start and limit on every call,
 * plus the query object serialized to JSON with Gson when one is set. The reply is parsed in
 * onData into jsonArray or jsonObject according to its first character. Callers set mInterfaceUrl
 * and the setters before sending, because buildEntity reads the fields at build time. It ignores
 * postParams, and getBodyParams returns null.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.google.gson.Gson;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤管理，列表查询
 */
public class CheckInListRequest extends PostRequest {

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	public String mInterfaceUrl = "";// 接口url
	/**
	 * Unset ints are sent as "0", so a request with no setters called goes out with operateType=0,
	 * start=0 and limit=0.
	 */
	private int operateType;
	private int mStart;
	private int limit;
	/**
	 * When null, the jsonParam field is left out entirely rather than sent empty.
	 */
	private AttendanceGroup checkInQuery;
	

	public CheckInListRequest() {
	}

	@Override
	public String getUrl() {
		return mInterfaceUrl;
	}

	@Override
	public RequestParameters getBodyParams() {
		return null;

	}

	@SuppressWarnings("deprecation")
	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {

		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair("operateType",""+operateType));
		formParams.add(new BasicNameValuePair("start",""+mStart));
		formParams.add(new BasicNameValuePair("limit",""+limit));
		// A new Gson is created per build; its output is the object's fields written as a JSON
		// string inside a single form value.
		if(checkInQuery!=null){
			Gson gson = new Gson();
			String json = gson.toJson(checkInQuery);
			formParams.add(new BasicNameValuePair("jsonParam",json));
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
			// Only a leading "[" selects JSONArray, so text with whitespace before the bracket
			// goes down the object branch.
			if (originalData.startsWith("[")) {
				jsonArray = new JSONArray(originalData);
			} else {
				jsonObject = new JSONObject(originalData);
			}

		} catch (UnsupportedEncodingException e) {
			// Failures are rethrown as AbsException, so jsonObject and jsonArray are left
			// unchanged for this response.
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}

	}


	public void setCheckInQuery(AttendanceGroup checkInQuery) {
		this.checkInQuery = checkInQuery;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Stored as mStart but sent under the form key "start".
	 */
	public void setStart(int mStart) {
		this.mStart = mStart;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}


}
