/*
 * Form-posts a comma-joined photoId field built from the mIDs of FileUploadRequests earlier in a
 * chain, and stores a previous PhotoSaveRequest's result locally. On attach, it first walks back
 * through getPrevious from current.getNext() to the nearest PhotoSaveRequest with photoInfo. It
 * turns that request's jsonObject into a CheckinRecord, replaces the stored record under
 * photoInfo.id, removes the offline entry and marks it saved. It then collects upload ids in chain
 * order and joins them for getBodyParams.
 */
package com.melvenix.android.request;

import com.melvenix.android.dao.SignDao;
import com.melvenix.android.dao.SignOfflineDao;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.c.RequestParameters;

import java.util.ArrayList;

/**
 * 照片保存
 */
public class PhotoSaveRequest extends FormPostRequest {

	public String photoIds;

	public ArrayList<String> photoIdList = new ArrayList<String>();
	
	private SignOfflineDao photoInfoDao = new SignOfflineDao("");
	private SignDao photoDetailDao = new SignDao("");
	
	public SignInInfo photoInfo;
	/**
	 * Set to true by a later request's saveChain once this request's result has been written.
	 */
	public boolean saved;
	public PhotoSaveRequest(boolean isStreaming) {
		super(isStreaming);
	}

	@Override
	public RequestParameters getBodyParams() {
		if(!CommonUtils.isEmptyOrNull(photoIds)){
			params.put("photoId", photoIds);
		}
		return params;

	}

	@Override
	public boolean isStreaming() {
		// Always returns true, whatever value was passed to the constructor.
		return true;
	}

	/**
	 * Produces a trailing comma, for example ["a","b"] gives "a,b,".
	 */
	public void joinPhotoIds(){
		StringBuffer sb = new StringBuffer();
		for (String s : photoIdList){
			sb.append(s).append(",");
		}
		photoIds = sb.toString();
	}
	
	@Override
	public void onError(ChainedRequest current, AbsException exception) {
		super.onError(current, exception);
	}
		
	@Override
	public void onAttached(ChainedRequest current) {
		// 保存前面已完成的照片保存请求的结果到数据库
		saveChain(current.getNext());
		
		ChainedRequest uperRequest = current;
		ArrayList<String> list = new ArrayList<String>();
		// The walk stops at the first request that is not a FileUploadRequest, so only the
		// unbroken run of uploads directly before this one is collected, earliest first.
		while (uperRequest != null && uperRequest instanceof FileUploadRequest) {
			list.add(0,((FileUploadRequest) uperRequest).mID);
			uperRequest = uperRequest.getPrevious();
		}
		// With no uploads found, photoIds keeps its earlier value.
		if(list == null || list.isEmpty()){
			return;
		}
		photoIdList.addAll(list);
		joinPhotoIds();
	}
	
	public void saveChain(ChainedRequest request){
	    
		try {
			ChainedRequest uperRequest = request;
			while (uperRequest != null) {
				// getPrevious is called before the checks, so the starting request itself is never
				// examined.
				uperRequest = uperRequest.getPrevious();
				if(!(uperRequest instanceof PhotoSaveRequest))
					continue;
				if(((PhotoSaveRequest)uperRequest).photoInfo == null)
					continue;
				// The record is built from the earlier request's jsonObject, so that request must
				// already hold its parsed reply.
				CheckinRecord photoDetail = new CheckinRecord(((PhotoSaveRequest)uperRequest).jsonObject);
				if(photoDetail != null){
					photoDetailDao.deleteById(((PhotoSaveRequest)uperRequest).photoInfo.id);
					photoDetailDao.insertSign(photoDetail);
					photoInfoDao.deleteById(((PhotoSaveRequest)uperRequest).photoInfo.id);
					((PhotoSaveRequest)uperRequest).saved = true;
				}
				// Only the nearest matching request is stored per call.
				break;
			}
		} catch (Exception e) {
		    // 保存失败时忽略
		}
	}

}
