package com.melvenix.android.network.body;

import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.request.ChainedRequest;

/**
 * Set on an HttpEngine, it sees every request of a submitted chain before the task starts, and may
 * change it (path, signer, headers).
 */
public abstract class RequestInterceptor
{
    public abstract void intercept(HttpEngine engine, ChainedRequest request, HttpTask task);
}
