/*
 * Handles a JS request to stop audio recording: start stores the request and response, registers
 * for recorder events and calls stopRecording with the current time. The recorder then reports
 * onRecordStopped or onRecordError. A stopped recording becomes resultJson and, when the last flag
 * is false, the file is uploaded, after which the upload callbacks send the response and
 * unregister. Shared fields hold the request, response and resultJson, so one instance handles one
 * request at a time.
 */
package com.meltelin.media;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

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
 * 结束录音
 *
 */
public class StopRecordOperation implements RecordingEvents.RecordListener , FileTransferManager.UploadListener{

private boolean returnBase64 = false ;
	
	Activity activity ;
	JsRequest mReq ;
	JsResponse mResp ;
	JSONObject resultJson ;
	private AbstractWebView iWebView;
	private FileTransferManager fileUploader ;
	private AudioRecorder audioRecorder;
	
	public StopRecordOperation(Activity activity, AbstractWebView webView) {
		super();
		this.activity = activity ;
		iWebView = webView;
		this.audioRecorder = (AudioRecorder) MediaFactory.getRecorder() ;
		this.fileUploader = MediaFactory.createShareplayClient() ;
	}

	@Override
	public void onUploadSuccess(String fileName, String serverId) {
		try {
			// resultJson is filled in onRecordStopped before the upload is queued.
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
		
		// Same codes as starting: 100, 101 and 200, with RECORD_ERROR falling through to default.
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
		
		// With shouldCallback false a null payload is sent, so callBack marks it failed and swaps
		// the cause for the cancel message; with true nothing is sent here.
		if (!shouldCallback) {
			this.callBack(null);
		}
		audioRecorder.unregister(this) ;
	}

	/* 
	 * 结束录音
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
		
		long stopTimestamp = System.currentTimeMillis() ;
		audioRecorder.register(this) ;
		audioRecorder.stopRecording(false , stopTimestamp) ;
	}

	@Override
	public void onRecordStopped(String fileName, long timeStamp,
			final String milliSecond, long fileSize,boolean isSuccess) {
		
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
		
		// Upload happens only when the last flag is false; otherwise no response is sent from here
		// and this listener stays registered.
		if (!isSuccess) {
			Log.e("atto", "StopRecordOperation onRecordStop: filePath=" + fileName + "  len=" + timeStamp);
			fileUploader.register(this) ;
			List<String> paths = new ArrayList<String>() ;
			paths.add(fileName) ;
			fileUploader.uploadFileList(paths,activity) ;
		}
	}

	/**
	 * Same as the start operation's encoder: whole file, flag 0 (Base64.DEFAULT), and an empty
	 * string on a missing file or IOException.
	 */
	public String encodeFileToBase64(String fileName)
	{
		String base64 = "";

		File file = new File(fileName);
		if (file.exists()) {
			byte[] buffer = new byte[(int) file.length()];
			try
			{
				FileInputStream in = new FileInputStream(file);
				try {
					in.read(buffer);
				} finally {
					in.close();
				}
				base64 = Base64.encodeToString(buffer, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return base64;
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
	
	/**
	 * Sends with the keep flag true; null data turns the response into a failure with the fixed
	 * cancel message.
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
