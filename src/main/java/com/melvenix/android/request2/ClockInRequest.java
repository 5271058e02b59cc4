/*
 * Builds the clock-in POST to /attendance/sign.json: setClockInInfo and setPhotoId store inputs,
 * getBodyParams copies them into a parameter map, buildEntity form-encodes a map as UTF-8, and
 * onData parses the reply into responseJson. setClockInInfo must run before getBodyParams, which
 * dereferences clockInInfo; the four coordinates are always sent as 0 and both place-name fields
 * as empty.
 */
package com.melvenix.android.request2;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.zenleMex.checkin.attendance.DeviceInfo;
import com.zenleMex.checkin.share2.DeviceChecker;
import com.google.gson.Gson;
import com.melvenix.android.request.UpdateSignRequest.SignInData;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInRequest extends PostRequest {

    /**
     * One map lives as long as the request, so a second getBodyParams call keeps keys such as
     * managerOId from the first even when it now skips them.
     */
    private RequestParameters params = new RequestParameters();

    /**
     * Stays null until onData parses a reply successfully.
     */
    public JSONObject responseJson;

    private SignInData clockInInfo;
    private String photoId;

    @Override
    public RequestParameters getBodyParams() {
        this.params.put("photoId", this.photoId);

        this.params.put("latitude", String.valueOf(0));
        this.params.put("longitude", String.valueOf(0));
        this.params.put("org_latitude", String.valueOf(0));
        this.params.put("org_longitude", String.valueOf(0));
        this.params.put("featurename", "");
        this.params.put("featurenamedetail", "");
        this.params.put("remark", this.clockInInfo.mRemark);
        this.params.put("clockInType", this.clockInInfo.clockInType);
        this.params.put("inCompany", String.valueOf(this.clockInInfo.signType));
        // managerOId and clockInTime are only sent when their values are non-empty.
        if (!StringUtils2.isEmpty(this.clockInInfo.signId)) {
            this.params.put("managerOId", this.clockInInfo.signId);
        }
        if (!StringUtils2.isEmpty(this.clockInInfo.clockInTime)) {
            this.params.put("clockInTime", this.clockInInfo.clockInTime);
        }
        DeviceInfo deviceInfo = DeviceChecker.buildDeviceInfo();
        // Device details are added as Gson JSON only when buildDeviceInfo returns an object.
        if (null != deviceInfo) {
            this.params.put("deviceInfo", new Gson().toJson(deviceInfo));
        }
        return this.params;
    }

    @Override
    public String getUrl() {
        return "/attendance/sign.json";
    }

    @Override
    public HttpEntity buildEntity(Context ctx, RequestParameters params, ProgressListener progressListener)
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
        // Only the first value of each key is sent, and it is the map passed in, not the field,
        // that gets encoded.
        for (String key : params.keySet()) {
            BasicNameValuePair pair = new BasicNameValuePair(key, params.getFirst(key));
            pairList.add(pair);

        }
        ProgressFormEntity entity = new ProgressFormEntity(pairList, "utf-8", null);
        entity.setContentEncoding("utf-8");
        return entity;

    }

    public void setClockInInfo(SignInData clockInInfo) {
        this.clockInInfo = clockInInfo;
    }

    @Override
    public void onData(ByteBuffer bb, String encoding, BaseRequest rq, Object arg3) throws AbsException {
        try {
            // The whole backing array of bb is decoded with the given encoding, ignoring the
            // buffer's position and limit.
            String strData = new String(bb.array(), encoding);
            responseJson = new JSONObject(strData);

        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON errors both surface as AbsException, leaving responseJson as it
            // was.
            throw new AbsException(e);
        } catch (JSONException e) {
            throw new AbsException(e);
        }
    }

    public void setPhotoId(String mediaId) {

        this.photoId = mediaId;

    }
}
