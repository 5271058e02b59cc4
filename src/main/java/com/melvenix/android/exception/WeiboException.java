/*
 * Carries a server error code and detail text alongside the message and status kept by
 * AbsException. Only the (msg, statusCode) constructor parses the body as JSON to fill both
 * fields. The three-argument constructor sets code directly, and the others leave code at -1 and
 * detail_error empty for ExceptionUtil to read.
 */
package com.melvenix.android.exception;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo 异常包装类
 *
 */
public class WeiboException extends AbsException {
    private static final long serialVersionUID = -2623309261327598087L;
    public int code = -1;
    public String detail_error = "";

    public WeiboException(Exception cause) {
        super(cause);
    }

    public WeiboException(String msg) {
        super(msg);
    }


    public WeiboException(String msg, int statusCode) {
        super(msg, statusCode);

        try {
            JSONObject json = new JSONObject(msg);
            if (json != null && StringUtils2.isNotEmpty(msg)) {
                // code is assigned before "message" is read, so a body with a "code" but no
                // "message" keeps the code and an empty detail. Non-JSON text or a missing "code"
                // leaves both defaults.
                code = json.getInt("code");
                detail_error = json.getString("message");

            }
        } catch (JSONException e) {
            // Failed to retrieve
        }

    }
    
    public WeiboException(String msg, int statusCode, int code) {
        super(msg, statusCode);
        this.code = code;
    }

    public WeiboException(String msg, Exception cause) {
        super(msg, cause);
    }

    public WeiboException(String msg, Exception cause, int statusCode) {
        super(msg, cause, statusCode);
    }

    public int getCode() {
        return code;
    }

    public String getDetailError(){
    	return detail_error;
    }
}
