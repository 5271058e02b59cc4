/*
 * Posts a comment to /statuses/comment.json, optionally with the ids of files uploaded by earlier
 * chained requests, and parses the server's JSON reply into a Comment. onAttached walks back
 * through the chain of FileUploadRequest predecessors, stores their ids in fileIdList and joins
 * them into fileIds. getBodyParams then copies fileIds and the other non-empty fields into the
 * shared params object, and buildEntity turns the parameters it is given into a UTF-8 form body.
 * File ids are only sent if onAttached runs before getBodyParams.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.Comment;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentRequest extends PostRequest {

	public String mText;
	public ArrayList<Attachment> mAttachments;
	public Comment comment;
	public String mStatusID;
	public boolean forward = false;
	public String mCommentID;

	public Object mTag;
	private RequestParameters params = new RequestParameters();
	public ArrayList<String> fileIdList = new ArrayList<String>();
	public String fileIds;

	@Override
	public RequestParameters getBodyParams() {
		// Empty or null fields are left out, but forward is always sent, as "true" or "false",
		// under the key "foward".
		if (!CommonUtils.isEmptyOrNull(mText)) {
			params.put("comment", mText);
		}
		if (!CommonUtils.isEmptyOrNull(fileIds)) {
			params.put("fileids", fileIds);
		}
		if (!CommonUtils.isEmptyOrNull(mStatusID)) {
			params.put("id", mStatusID);
		}
		if (!CommonUtils.isEmptyOrNull(mCommentID)) {
			params.put("cid", mCommentID);
		}
		params.put("foward", String.valueOf(forward));

		return params;
	}

	@Override
	public String getUrl() {
		return "/statuses/comment.json";
	}

	public void joinFileIds() {
		// Each id is followed by a comma, so ids a and b give "a,b,". An empty list gives "",
		// which getBodyParams skips.
		StringBuffer fileIds = new StringBuffer();
		for (String fileId : fileIdList) {
			fileIds.append(fileId);
			fileIds.append(",");
		}
		this.fileIds = fileIds.toString();
	}

	@Override
	public HttpEntity buildEntity(Context context, RequestParameters bodyParams,
			ProgressListener listener) throws UnsupportedEncodingException {
		List<BasicNameValuePair>paramsList = new ArrayList<BasicNameValuePair>();
		// Only the first value stored under each key reaches the form body.
		for (String key : bodyParams.keySet()) {
			paramsList.add(new BasicNameValuePair(key, bodyParams.getFirst(key)));
		}
		ProgressFormEntity entity = new ProgressFormEntity(paramsList, "utf-8", null);
		entity.setContentEncoding("utf-8");
		return entity;
	}


	@Override
	public void onError(ChainedRequest req, AbsException e) {
		super.onError(req, e);
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request,
			Object tag) throws AbsException {
		String jsonString;
		try {
			// Decodes the buffer's whole backing array in the given charset. Encoding or JSON
			// errors are rethrown wrapped in AbsException.
			jsonString = new String(buffer.array(), charset);
			comment = new Comment(new JSONObject(jsonString));
		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}
	}

	@Override
	public void onAttached(ChainedRequest request) {
		// Walk back through the chained upload requests, keeping their file ids in upload order
		ArrayList<String> fileIdArray = new ArrayList<String>();
		ChainedRequest previous = request;
		while (previous != null) {
			// Inserting at index 0 reverses the backward walk. For a chain A, B, C where C is
			// attached, the list becomes [A, B, C]. Every link in the chain must be a
			// FileUploadRequest, or the cast throws ClassCastException.
			fileIdArray.add(0, ((FileUploadRequest) previous).mID);
			previous = previous.getPrevious();
		}
		// The new ids are appended after any already in fileIdList before the list is rejoined.
		fileIdList.addAll(fileIdArray);
		joinFileIds();
	}
}
