/*
 * Posts photo ids collected from a chain of upload requests as a UTF-8 form to mInterfaceUrl, and
 * parses the reply into jsonArray or jsonObject. When the request is attached, onAttached walks
 * back from the given request through getPrevious, reads each FileUploadRequest's mID and joins
 * the ids, earliest first, into photoIds. getBodyParams then puts that string into params as
 * "photoId", and buildEntity writes the first value of each key it is handed. The ids must
 * therefore be collected before getBodyParams runs.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片附加
 */
public class PhotoAttachRequest extends PostRequest {

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	public String mInterfaceUrl = "";// 接口url
	/**
	 * Public and created up front, so fields added by callers are sent along with photoId.
	 */
	public RequestParameters params = new RequestParameters();

	public String photoIds;

	public ArrayList<String> photoIdList = new ArrayList<String>();
	
	public PhotoAttachRequest() {
	}

	@Override
	public String getUrl() {
		return mInterfaceUrl;
	}

	@Override
	public RequestParameters getBodyParams() {
		// An empty or null photoIds leaves photoId out of params.
		if(!CommonUtils.isEmptyOrNull(photoIds)){
			params.put("photoId", photoIds);
		}
		return params;

	}

	/**
	 * Every id is followed by a comma, so ["a","b"] gives "a,b," and an empty list gives an empty
	 * string.
	 */
	public void joinPhotoIds(){
		StringBuffer sb = new StringBuffer();
		for (String s : photoIdList){
			sb.append(s).append(",");
		}
		photoIds = sb.toString();
	}
	
	@SuppressWarnings("deprecation")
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
	public void onError(ChainedRequest current, AbsException exception) {
		super.onError(current, exception);
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) throws AbsException {

		String originalData;
		try {
			originalData = new String(buffer.array(), charset);
			// Text starting with "[" is parsed as an array and anything else as an object, and
			// failures are rethrown as AbsException.
			if (originalData.startsWith("[")) {
				jsonArray = new JSONArray(originalData);
			} else {
				jsonObject = new JSONObject(originalData);
			}

		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}

	}

	@Override
	public void onAttached(ChainedRequest current) {
		//重新排序photoId
		ChainedRequest uperRequest = current;
		ArrayList<String> list = new ArrayList<String>();
		while (uperRequest != null) {
			// Each request back from current, current included, is cast to FileUploadRequest;
			// inserting at index 0 while walking backwards puts the earliest upload first, so
			// uploads U1<-U2<-U3 give [U1,U2,U3].
			list.add(0,((FileUploadRequest) uperRequest).mID);
			uperRequest = uperRequest.getPrevious();
		}

		// The new ids are appended to any already in the list, so a second onAttached call repeats
		// them in photoIds.
		photoIdList.addAll(list);
		joinPhotoIds();
	}
}
