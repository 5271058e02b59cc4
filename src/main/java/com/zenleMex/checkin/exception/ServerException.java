/*
 * Carries a code and message given by the caller; both overridden getters return them instead of
 * the base defaults.
 */
package com.zenleMex.checkin.exception;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

/**
 * 服务端返回的错误消息，携带错误码<code>errorCode</code>。
 *
 */
public class ServerException extends AppException {

    private int mErrorCode;

    private String mErrorMessage;

    /**
     * Implicitly calls the no-argument base constructor, so Throwable's own message and cause stay
     * unset and only getErrorMessage exposes the text.
     */
    public ServerException(int errorCode, String errorMessage) {
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorMessage() {
        // Only null falls back to the resource string; an empty message is returned as is.
        return mErrorMessage == null ? AppUtils.getAppString(R.string.ext_271) : mErrorMessage;
    }
}
