package com.melvenix.android.network.body;

import com.melvenix.android.network.request.ChainedRequest;

/**
 * Upload or download progress of an HttpTask, on the main thread. total is -1 or less when the
 * length is unknown.
 */
public interface TransferListener
{
    void onProgress(int id, Object resource, ChainedRequest request, long transferred, long total);
}
