/*
 * Handles a JS request to start audio recording and answers through the web view when the
 * recording ends or fails. start stores the request and response, registers for recorder events
 * and lets RecordStartCallback start the recorder. onRecordStopped builds resultJson and, when its
 * last flag is true, uploads the file; the upload callbacks add the server id or the error, send
 * the response and unregister from both sources. Request, response and resultJson are shared
 * fields, so one instance serves one request at a time.
 */
package com.meltelin.media;

import android.app.Activity;
import android.util.Base64;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始录音
 */
public class StartRecordOperation implements RecordingEvents.RecordListener , FileTransferManager.UploadListener{
	
	/**
	 * Kept between calls; start changes it only when the request has a boolean returnBase64.
	 */
	private boolean returnBase64 = false ;
	private AbstractWebView iWebView;
	Activity activity ;
	JSONObject resultJson ;
	AudioRecorder audioRecorder;
	JsRequest mReq ;
	JsResponse mResp ;
	private FileTransferManager fileUploader ;

	
	public StartRecordOperation(Activity activity, AbstractWebView webView) {
		this.activity = activity ;
		this.iWebView = webView;
		this.audioRecorder = (AudioRecorder) MediaFactory.getRecorder() ;
		this.fileUploader = MediaFactory.createShareplayClient() ;
	}

	private void requestRecordStart(final long startTimestamp) {
		AsyncExecutor.executeDefault(null, new RecordStartCallback(this , startTimestamp));
	}
	
	@Override
	public void onUploadSuccess(String fileName, String serverId) {
		try {
			// resultJson is built in onRecordStopped before the upload starts, so it is set when
			// this runs.
			resultJson.put("fileId", serverId) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mResp.setSuccess(true);
		callBack(resultJson);
		mResp.setData(resultJson);
		
		fileUploader.unregister(this) ;
		audioRecorder.unregister(this) ;
	}

	@Override
	public void onRecordError(RecordingEvents.RecordError error, String cause, boolean shouldCallback) {
		mResp.setSuccess(false);
		mResp.setError(cause);
		
		// Codes: permission 100, other 101, record 200; RECORD_ERROR falls through into default,
		// which only breaks.
		switch (error) {
		case PERMISSION_ERROR:
			mResp.setErrorCode(100);
			break;
		case OTHER_ERROR:
			mResp.setErrorCode(101);
			break;
		case RECORD_ERROR:
			mResp.setErrorCode(200);
		default:
			break;
		}
		
		// The empty object keeps success false and the cause, since callBack swaps in the cancel
		// message only for null.
		if (shouldCallback) {
			this.callBack(new JSONObject());
		}
		audioRecorder.unregister(this) ;
	}

	/* 
	 * 开始录音
	 */
	public void start(JsRequest mReq , JsResponse mResp) {
		this.mReq = mReq ;
		this.mResp = mResp ;
		
		JSONObject parameterJson = mReq.getParams() ;
		if(parameterJson!=null){
			if(parameterJson.has("returnBase64")){
				try {
					returnBase64 = parameterJson.getBoolean("returnBase64") ;
				} catch (JSONException e) {
					e.printStackTrace() ;
				}
			}
		}
		
		long startTimestamp = System.currentTimeMillis() ;
		audioRecorder.register(this) ;
		requestRecordStart(startTimestamp) ;
	}

	@Override
	public void onRecordStopped(String fileName, long timeStamp,final String milliSecond, long fileSize,boolean isCancel) {
		resultJson = new JSONObject() ;
		
		try {
			resultJson.put("localId", fileName) ;
			resultJson.put("len", timeStamp) ;
			resultJson.put("format", milliSecond) ;  
			resultJson.put("size", fileSize) ; 
			if(returnBase64){
				resultJson.put("base64", encodeFileToBase64(fileName)) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Only a true last flag uploads; the overtime message set here stays on upload success and
		// is replaced on failure.
		if (isCancel) {
			fileUploader.register(this) ;
			mResp.setError(AppUtils.getAppString(R.string.overtime_after_60s_return));
			List<String> paths = new ArrayList<String>() ;
			paths.add(fileName) ;
			fileUploader.uploadFileList(paths,activity) ;
		}
		
	}

	@Override
	public void onUploadFailure(String errorMessage) {
		mResp.setSuccess(false);
		mResp.setError(errorMessage);
		mResp.setData(resultJson);
		callBack(resultJson);
		
		fileUploader.unregister(this) ;
		audioRecorder.unregister(this) ;
	}
	
	//将文件转换为base64
	public String encodeFileToBase64(String fileName){
		String base64="";
		File file=new File(fileName);
		if(file.exists()){
			byte[] buffer= new byte[(int) file.length()];
			FileInputStream in=null;
			try {
				in = new FileInputStream(file);
				try {
					in.read(buffer);
				} finally {
					in.close();
				}
				base64=Base64.encodeToString(buffer, Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return base64;
	}
	

	/**
	 * A null payload marks the response failed with the fixed cancel message; nothing is sent
	 * before start has stored a request.
	 */
	public void callBack(JSONObject resData ) {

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
