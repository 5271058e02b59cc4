/*
 * Network failure exception that wraps a cause, reports code 1003 and returns a fixed resource
 * message whatever the cause says.
 */
package com.zenleMex.checkin.exception;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

/**
 * 由于网络(未连接、服务不可用等)引起的异常
 *
 */
public class NetworkException extends AppException {

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public int getErrorCode() {
        return 1003;
    }

    @Override
    public String getErrorMessage() {
        return AppUtils.getAppString(R.string.ext_270);
    }
}
