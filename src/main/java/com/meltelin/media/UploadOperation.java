/*
 * Uploads one local file named by a JS request and answers with the server id. upload checks the
 * localId parameter, registers with a transfer manager from MediaFactory and queues the upload.
 * onUploadSuccess and onUploadFailure send the response and unregister. fileUploader is assigned
 * only on the valid path, so the callbacks rely on upload having got that far.
 */
package com.meltelin.media;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadOperation implements FileTransferManager.UploadListener {
	
	JsRequest mReq ;
	JsResponse mResp ;
	private AbstractWebView iWebView;
	private FileTransferManager fileUploader;
	Activity activity ;
	
	public UploadOperation( AbstractWebView webView,Activity activity) {
		this.iWebView = webView;
		this.activity = activity ;
	} 

	@Override
	public void onUploadSuccess(String fileName, String serverId) {
		
		mResp.setSuccess(true);
		
		JSONObject resData = new JSONObject() ;
		try {
			resData.put("serverId", serverId) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mResp.setData(resData);
		callBackByData(resData,mReq,mResp,true);
		
		fileUploader.unregister(this) ;
	}
	
	public void upload(JsRequest mReq , JsResponse mResp) {
		
		this.mReq = mReq ;
		this.mResp = mResp ;
		
		JSONObject parameterJson = mReq.getParams();
		if (parameterJson == null) {
			mResp.setSuccess(false);
			mResp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
			// A missing parameter object and an empty localId both answer with error code -1 and
			// no data.
			mResp.setErrorCode(-1);
			callBackByData(null,mReq,mResp,true);
		} else {
			final String localId = parameterJson.optString("localId", null);
			if (TextUtils.isEmpty(localId)) {
				mResp.setSuccess(false);
				mResp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
				mResp.setErrorCode(-1);
				callBackByData(null,mReq,mResp,true);
			} else {
				this.fileUploader = MediaFactory.createShareplayClient() ;
				fileUploader.register(this) ;
				
				List<String> paths = new ArrayList<String>() ;
				paths.add(localId) ;
				fileUploader.uploadFileList(paths,activity) ;
			} 
		}
	}

	@Override
	public void onUploadFailure(String errorMessage) {
		
		mResp.setSuccess(false);
		mResp.setError(errorMessage);
		// Null data with keepCallback true keeps the error message set just above.
		callBackByData(null,mReq,mResp,true);
		
		fileUploader.unregister(this) ;
	}
	
	/**
	 * Always sends with the keep flag true; keepCallback only decides whether null data becomes
	 * the cancel failure, and every call here passes true.
	 */
	public void callBackByData(JSONObject resData,JsRequest mReq,JsResponse mResp,boolean keepCallback) {

		if (mReq == null || mResp == null)
			return;
		
		if(resData != null ){
			mResp.setData(resData);
		}else {
			if (!keepCallback) {
				mResp.setSuccess(false);
				mResp.setError("用户取消操作");
			}
		}
		
		iWebView.sendResponse(mReq,mResp,true);
	}
}
