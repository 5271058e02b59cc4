/*
 * Receives the result of the device-removal request that LoginFlowUtil.logout sends. Success and
 * failure are only written to the debug log, so logout never waits for this outcome or reacts to
 * it.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.network.exception.AbsException;

class DeviceTokenRemoveCallback implements ResponseCallback<ChainedRequest> {
    final LoginFlowUtil owner;

    DeviceTokenRemoveCallback(LoginFlowUtil owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(int httpCode, ChainedRequest request) {
        LogUtil.debug("RegisterFlowUtil", "remove deviceToke success.");
    }

    @Override
    public void onFailure(int httpCode, ChainedRequest request, AbsException ae) {
        // Reads ae.msg directly, so the engine must pass a non-null exception on failure.
        LogUtil.debug("RegisterFlowUtil", "remove deviceToke fail." + ae.msg);
    }
}
