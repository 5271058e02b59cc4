/*
 * Posts one sign record to /attendance/update_sign.json as a UTF-8 form body. The caller stores a
 * SignInData with setSignData and may add a photo id with setPhotoId. getBodyParams turns both,
 * plus device details, into a parameter map, buildEntity writes the first value of each key into
 * the form, and onData parses the JSON reply into jsonObject, rethrowing failures as AbsException.
 * setSignData must come before getBodyParams, and setPhotoId after setSignData, because new sign
 * data clears the photo id.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.zenleMex.checkin.attendance.DeviceInfo;
import com.zenleMex.checkin.share2.DeviceChecker;
import com.google.gson.Gson;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.exception.AbsException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSignRequest extends PostRequest
{
	public JSONObject jsonObject;

	private SignInData signData;

	private String photoId;

	public void setSignData(SignInData signData)
	{
		this.signData = signData;
		// 设置新的签到数据时清除之前的照片
		this.photoId = null;
	}

	public void setPhotoId(String photoId)
	{
		this.photoId = photoId;
	}

	@Override
	public RequestParameters getBodyParams()
	{
		// signData must be set by this point; if it is null, the first signData read throws
		// NullPointerException.
		RequestParameters param = new RequestParameters();
		if (!StringUtils2.isBlank(photoId))
		{
			param.put("photoId", photoId);
		}

		param.put("id", signData.id);
		// Doubles are written in Java's decimal form, so 31.2304 becomes "31.2304". They default
		// to 0.0 and are sent as "0.0" when the SignInData came from one of the signId
		// constructors.
		param.put("latitude", String.valueOf(signData.mLat));
		param.put("longitude", String.valueOf(signData.mLon));

		param.put("org_latitude", String.valueOf(signData.orgLatitude));
		param.put("org_longitude", String.valueOf(signData.orgLongitude));
		// These String fields pass through String.valueOf(Object), so a null field is sent as the
		// text "null", whereas id and clockInType are put as they are.
		param.put("featurename", String.valueOf(signData.mFeatureName));
		param.put("featurenamedetail", String.valueOf(signData.featureNameDetail));
		param.put("remark", String.valueOf(signData.mRemark));

		param.put("clockInType", signData.clockInType);
		if (!StringUtils2.isBlank(signData.clockInTime))
		{
			param.put("clockInTime", signData.clockInTime);
		}

		// 将设备信息一并传递回去
		DeviceInfo deviceInfo = DeviceChecker.buildDeviceInfo();
		// Device details are added only when DeviceChecker returns an object, which Gson
		// serialises into one JSON string under deviceInfo.
		if (deviceInfo != null)
		{
			Gson gson = new Gson();
			String deviceInfoJson = gson.toJson(deviceInfo);
			param.put("deviceInfo", deviceInfoJson);
		}

		return param;
	}

	@Override
	public String getUrl()
	{
		return "/attendance/update_sign.json";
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
			// Only the value getFirst returns for each key goes into the form.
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
			  Object userData) throws AbsException
	{
		try
		{
			String body = new String(data.array(), charset);
			jsonObject = new JSONObject(body);

		}
		catch (UnsupportedEncodingException e)
		{
			throw new AbsException(e);
		}
		catch (JSONException e)
		{
			throw new AbsException(e);
		}
	}

	public static class SignInData
	{
		/**
		 * Stays 0 unless one of the signId constructors sets it.
		 */
		public int signType = 0;

		public String id;
		public double mLat;
		public double mLon;
		public double orgLatitude;
		public double orgLongitude;

		public String mFeatureName;
		public String featureNameDetail;
		public String mRemark;

		public String clockInType;

		public String mInterfaceUrl;

		/**
		 * getBodyParams sends this only when it is not blank, so leaving it null omits the field.
		 */
		public String clockInTime;

		public String signId;
		
		public SignInData(
				  String id,
				  double latitude,
				  double longitude,
				  double orgLatitude,
				  double orgLongitude,
				  String featureName,
				  String featureNameDetail,
				  String remark,
				  String clockInType)
		{
			this.id = id;
			this.mLat = latitude;
			this.mLon = longitude;
			this.orgLatitude = orgLatitude;
			this.orgLongitude = orgLongitude;
			this.mFeatureName = featureName;
			this.featureNameDetail = featureNameDetail;
			this.mRemark = remark;
			this.clockInType = clockInType;

			// This form, which fills in coordinates and place names, records the update_sign path;
			// the signId forms below record /attendance/sign.json instead.
			mInterfaceUrl = "/attendance/update_sign.json";
		}

		public SignInData(
				  String id,
				  double latitude,
				  double longitude,
				  double orgLatitude,
				  double orgLongitude,
				  String featureName,
				  String featureNameDetail,
				  String remark,
				  String clockInType,
				  String clockInTime)
		{
			this(id, latitude, longitude, orgLatitude, orgLongitude, featureName, featureNameDetail,
					  remark, clockInType);
			this.clockInTime = clockInTime;
		}

		public SignInData(
				  String remark,
				  String clockInType,
				  String signId, 
				  int signType)
		{
			// id, coordinates and place names keep their defaults here (null and 0.0); only
			// remark, clock-in type, signId and signType are set.
			this.signId = signId;
			this.mRemark = remark;
			this.clockInType = clockInType;
			this.signType = signType;

			mInterfaceUrl = "/attendance/sign.json";
		}

		public SignInData(
				  String remark,
				  String clockInType,
				  String signId,
				  int signType,
				  String clockInTime)
		{
			this(remark, clockInType, signId, signType);
			this.clockInTime = clockInTime;
		}
	}
}
