/*
 * Posts a form to the caller-set mInterfaceUrl carrying the department ids joined by commas and
 * the group id, then parses the response into jsonArray or jsonObject. Callers assign
 * mInterfaceUrl and call the setters before the request is sent, because buildEntity reads the
 * fields only when the body is built. getBodyParams returns null, and buildEntity ignores the
 * postParams it is handed, so the body comes only from these fields.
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

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片组保存
 */
public class AttachmentGroupRequest extends PostRequest {

	/**
	 * Only one of jsonObject and jsonArray is set per response, chosen by the first character; the
	 * other keeps its earlier value, which is null on a fresh instance.
	 */
	public JSONObject jsonObject;
	public JSONArray jsonArray;

	/**
	 * Empty by default, so getUrl returns "" until the caller assigns the endpoint path.
	 */
	public String mInterfaceUrl = "";// 接口url
	/**部门Id Array*/
	private List<String> deptIds;
	/**附件Id Array**/
	private List<String> attachmentIds;

	//组ID
	private String attSetGroupId ;
	
	public AttachmentGroupRequest() {
	}

	@Override
	public String getUrl() {
		return mInterfaceUrl;
	}

	public void setAttachmentIds(List<String> attachmentIds) {
		this.attachmentIds = attachmentIds;
	}
	/**部门Id Array*/
	public void setDeptIds(List<String> deptIds) {
		this.deptIds = deptIds;
	}
	
	@Override
	public RequestParameters getBodyParams() {
		return null;

	}

	@SuppressWarnings("deprecation")
	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {

		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		// A null list and an empty list both send deptIds as an empty string, so the key is always
		// present; for example ["3","7"] is sent as "3,7".
		if(deptIds!=null&&deptIds.size()>0){
			formParams.add(new BasicNameValuePair("deptIds",StringUtils.join(deptIds, ",")));
		}else{
			formParams.add(new BasicNameValuePair("deptIds",""));
		}
		// String concatenation turns an unset group id into the text "null" rather than leaving
		// the field out.
		formParams.add(new BasicNameValuePair("attSetGroupId",attSetGroupId+""));

		// The form is encoded as UTF-8, and null is passed where a progress listener could go, so
		// the listener argument is not used for this body.
		ProgressFormEntity formEntity = new ProgressFormEntity(formParams, "utf-8", null);
		formEntity.setContentEncoding("utf-8");
		
		return formEntity;
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) throws AbsException {

		String originalData;
		try {
			// Decodes the entire backing array with the charset the network layer supplies; text
			// starting with "[" is parsed as an array and anything else as an object.
			originalData = new String(buffer.array(), charset);
			if (originalData.startsWith("[")) {
				jsonArray = new JSONArray(originalData);
			} else {
				jsonObject = new JSONObject(originalData);
			}

		} catch (UnsupportedEncodingException e) {
			// Decoding and parsing failures are both wrapped in AbsException, so the caller sees a
			// single failure type.
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}

	}

	public void setAttSetGroupId(String attSetGroupId) {
		this.attSetGroupId = attSetGroupId;
	}
	
}
