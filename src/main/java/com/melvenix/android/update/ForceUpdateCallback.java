/*
 * Response callback for the forced-update config request. On success it hands the parsed request
 * to an ApkCheckTask run through AsyncExecutor; on failure it only prints the stack trace.
 */
package com.melvenix.android.update;

import android.content.Context;

import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

final class ForceUpdateCallback implements ResponseCallback<AndroidConfigRequest> {

    final Context context;

    ForceUpdateCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, AndroidConfigRequest req) {
         // The first argument is null; ApkCheckTask never reads the value it receives.
         AsyncExecutor.execute(null, new ApkCheckTask(this, req) , this.context);
    }
    
    @Override
    public void onFailure(int statusCode, AndroidConfigRequest req, AbsException err) {
        err.printStackTrace();
    }

}
