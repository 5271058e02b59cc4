package com.melvenix.android.push;

/**
 * Reports a request's outcome as success, a failure message or exception text.
 */
public interface StatusCallback {
	
	/**
	 * 请求成功
	 */
	public void onSuccess();
	
	/**
	 * 请求失败
	 * @param failped
	 */
	public void onFailed(String failped);
	
	/**
	 * 请求异常
	 * @param exception
	 */
	public void onError(String exception);
}
