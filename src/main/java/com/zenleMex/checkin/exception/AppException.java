/*
 * Base checked exception for the app: getErrorCode supplies a numeric code, 1000 here, and
 * getErrorMessage builds its text from that code.
 */
package com.zenleMex.checkin.exception;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

/**
 * 系统内部所有异常的基类。子类可以通过重写方法<code>getErrorCode()</code>来实现个性化的错误码
 */
public class AppException extends Exception {

	public AppException() {
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}
	
	public int getErrorCode() {
		return 1000;
	}
	
	public String getErrorMessage() {
		// getErrorCode is called dynamically, so a subclass that overrides only the code gets its
		// own number formatted into the resource string.
		return String.format(AppUtils.getAppString(R.string.ext_269), getErrorCode());
	}

}
