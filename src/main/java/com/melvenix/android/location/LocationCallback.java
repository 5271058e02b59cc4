/*
 * Receives the outcome of one location run: a result on success, or an error code and message on
 * failure.
 */
package com.melvenix.android.location;

/**
 * 定位回调
 *
 */
public interface LocationCallback {
    public void locationSuccess(LocationResult result);

    public void locationFail(int errCode, String msg);
}
