package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

/**
 * Result of a request submitted to an HttpEngine, delivered on the main thread with the task id
 * and the request (the last one of a chain). The engines call onSuccess and onFailure; the other
 * names are the forms the implementations use, so each default hands on to the next form until
 * one is implemented. An implementation overrides one form of each.
 */
public interface ResponseCallback<T>
{
    default void onSuccess(int id, T request)
    {
        success(id, request);
    }

    default void success(int id, T request)
    {
        onResult(id, request);
    }

    default void onResult(int id, T request)
    {
        handleSuccess(id, request);
    }

    /**
     * Last form of success: a callback that overrides none of them ignores the result.
     */
    default void handleSuccess(int id, T request)
    {
    }

    default void onFailure(int id, T request, AbsException exception)
    {
        onFail(id, request, exception);
    }

    default void onFail(int id, T request, AbsException exception)
    {
        onError(id, request, exception);
    }

    default void onError(int id, T request, AbsException exception)
    {
        fail(id, request, exception);
    }

    default void fail(int id, T request, AbsException exception)
    {
        handleFailure(id, request, exception);
    }

    /**
     * Last form of failure: a callback that overrides none of them ignores the error.
     */
    default void handleFailure(int id, T request, AbsException exception)
    {
    }
}
