/*
 * Keeps two request ids and cancels each positive one through the AsyncExecutor worker pool. Both
 * start at 0, which means there is nothing to cancel.
 */
package com.zenleMex.checkin.sync;

import com.melvenix.android.network.AsyncExecutor;

/**
 * 用于取消网络请求的类
 * 
 */
public class RequestCanceller {

	/**
	 * Request回调接口
	 * 
	 * 
	 */
	public interface Callback {

	}

	private int firstRequestId,secondRequestId;
	private Callback listener;

	public RequestCanceller() {
		firstRequestId = 0;
		secondRequestId = 0;
	}


	public void setListener(Callback listener) {
		this.listener = listener;
	}

	/**
	 * 取消请求
	 */
	public void cancelRequests() {
		// Each id is checked on its own, so one request can be cancelled while the other id is
		// still 0.
		if(0 < firstRequestId){
			AsyncExecutor.getInstance().getWorkerPool().cancelRequest(firstRequestId,true);
		}
		if(0 < secondRequestId){
			AsyncExecutor.getInstance().getWorkerPool().cancelRequest(secondRequestId,true);
		}
	}


}
