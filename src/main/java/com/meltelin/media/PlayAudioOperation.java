/*
 * Handles a JS play request for a local audio file and answers through the web view. play rejects
 * a missing parameter object or localId with error code 1, and a path with no file behind it with
 * a not-found message. Otherwise it calls the player from MediaFactory with that path and replies
 * with playStatus 1. Every outcome goes through sendResult, which sends with the keep flag true.
 */
package com.meltelin.media;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放语音
 */
public class PlayAudioOperation {

	private AbstractWebView iWebView;
	private MediaPlayerManager audioPlayer;
	
	public PlayAudioOperation(Activity activity, AbstractWebView iWebView) {
		this.iWebView = iWebView; 
		this.audioPlayer = MediaFactory.getPlayer() ;
	}

	/* 
	 * 播放声音
	 */
	public void play(JsRequest mReq , JsResponse mResp) {
		JSONObject parameterJson = mReq.getParams();
		if (parameterJson == null) {
			mResp.setSuccess(false);
			mResp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
			mResp.setErrorCode(1);
			// Error data is an empty object here, but the request parameters on the later error
			// paths.
			sendResult(new JSONObject(), mReq, mResp);
		} else {
			final String localId = parameterJson.optString("localId", null);
			if (TextUtils.isEmpty(localId)) {
				mResp.setSuccess(false);
				mResp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
				mResp.setErrorCode(1);
				sendResult(parameterJson, mReq, mResp);
			} else {
				// 检查文件是否存在
				File audioFile = new File(localId) ;
				
				if (!audioFile.exists()) {
					mResp.setSuccess(false);
					mResp.setErrorCode(1);
					mResp.setError(DeviceInfo.getAppString(R.string.local_file_not_exist));
					
					sendResult(parameterJson, mReq, mResp);
					return ;
				}
				
				audioPlayer.stop(localId) ;		

				// 返回播放状态
				JSONObject resData = new JSONObject();
				try {
					resData.put("playStatus", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				mResp.setSuccess(true);
				mResp.setData(resData);

				sendResult(resData, mReq, mResp);
			}
		}
	}

	/**
	 * Given data replaces whatever was set earlier; null data becomes a failure with the fixed
	 * cancel message. Nothing is sent when the request or response is null.
	 */
	public void sendResult(JSONObject resData ,JsRequest mReq , JsResponse mResp) {

		if (mResp == null || mReq == null)
			return;
		
		if(resData != null ){
			mResp.setData(resData);
		}else {
			mResp.setSuccess(false);
			mResp.setError("用户取消操作");
		}
		
		iWebView.sendResponse(mReq, mResp,true);
	}
}
