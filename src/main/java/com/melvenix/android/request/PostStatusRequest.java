/*
 * Posts a status, or an attendance sign-in share, with optional text, uploaded file ids, location,
 * address and group, and parses the reply into a Status. The constructors choose between a custom
 * path suffix and the attendance endpoint. onAttached gathers file ids from the chain of
 * FileUploadRequest predecessors and joins them into fileIds, which getBodyParams adds with the
 * other non-empty fields. buildEntity encodes the given parameters as a UTF-8 form, and onData
 * copies the local coordinates onto the parsed Status.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.Status;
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

public class PostStatusRequest extends PostRequest {
	public Status result;
	public String mText;
	public ArrayList<Attachment> mAttachments;
	public double mLat;
	public double longitude;
	public String mAddress;
	public String mGroupID;
	public Object mTag;
	private RequestParameters params = new RequestParameters();
	public ArrayList<String> fileIdList = new ArrayList<String>();
	public boolean attendance = false;
	public String fileIds;
	public String customPath;

	public PostStatusRequest() {
	}

	public PostStatusRequest(String path) {
		// A non-empty path replaces the inherited suffix in getPathSuffix.
		customPath = path;
	}

	public PostStatusRequest(boolean attendance) {
		this.attendance = attendance;
	}

	@Override
	@SuppressWarnings("unchecked")
	public RequestParameters getBodyParams() {

		if (!CommonUtils.isEmptyOrNull(mText)) {
			params.put("status", mText);
		}
		if (!CommonUtils.isEmptyOrNull(fileIds)) {
			params.put("fileids", fileIds);
		}
		// Location is sent only when both coordinates are nonzero, so a point exactly on the
		// equator or the prime meridian is not sent.
		if (mLat != 0 && longitude != 0) {
			params.put("lat", String.valueOf(mLat));
			params.put("long", String.valueOf(longitude));
		}
		if (!CommonUtils.isEmptyOrNull(mAddress)) {
			params.put("address", mAddress);
		}
		if (!CommonUtils.isEmptyOrNull(mGroupID)) {
			params.put("group_id", mGroupID);
		}
		return params;
	}

	@Override
	public String getUrl() {
		// The attendance flag takes precedence over the group. For example, attendance false with
		// mGroupID "7" selects /group/statuses/update.json.
		return attendance ? "/attendance/share_sign.json" : !CommonUtils
				.isEmptyOrNull(mGroupID) ? "/group/statuses/update.json"
				: "/statuses/update.json";
	}

	@Override
	public String getPathSuffix() {
		return CommonUtils.isEmptyOrNull(customPath) ? super.getPathSuffix()
				: customPath;
	}

	public void joinFileIds() {
		StringBuffer fileIds = new StringBuffer();
		// Ids are joined with a trailing comma, for example "a,b,". An empty list yields "", which
		// getBodyParams omits.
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
			jsonString = new String(buffer.array(), charset);
			result = new Status(new JSONObject(jsonString));
			// The coordinates are copied from this request onto the parsed Status rather than read
			// from the reply.
			result.latitude = mLat;
			result.longitude = longitude;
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
			// Insertion at the front puts the earliest upload first. Any link in the chain that is
			// not a FileUploadRequest causes a ClassCastException.
			fileIdArray.add(0, ((FileUploadRequest) previous).mID);
			previous = previous.getPrevious();
		}
		// The new ids are appended to any ids already held, and the joined string is rebuilt.
		fileIdList.addAll(fileIdArray);
		joinFileIds();
	}

}
