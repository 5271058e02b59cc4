package com.melvenix.android.task;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;

/**
 * Work handed to a TaskManager: the background part runs on a pool thread with the parameter
 * given to the constructor and the owner context, then onSuccess or onFailure runs on the main
 * thread with the task id and the same parameter. A task that throws AbsException, or any other
 * exception, fails with it.
 * <p>
 * Subclasses override one form of each step; each default form hands on to the next form until
 * one is overridden.
 */
public abstract class AsyncTaskBase<T>
{
    private final T param;

    public AsyncTaskBase(T param)
    {
        this.param = param;
    }

    public AsyncTaskBase()
    {
        this(null);
    }

    public T getParam()
    {
        return param;
    }

    public void doInBackground(T param, Context owner) throws AbsException
    {
        runInBackground(param, owner);
    }

    public void runInBackground(T param, Context owner) throws AbsException
    {
        loadInBackground(param, owner);
    }

    public void loadInBackground(T param, Context owner) throws AbsException
    {
        run(param, owner);
    }

    /**
     * Last form of the background step: a task that overrides none of them only reports success.
     */
    public void run(T param, Context owner) throws AbsException
    {
    }

    public void onSuccess(int id, T param)
    {
        success(id, param);
    }

    /**
     * Last form of success: a task that overrides neither ignores it.
     */
    public void success(int id, T param)
    {
    }

    public void onFailure(int id, T param, AbsException exception)
    {
        onFail(id, param, exception);
    }

    public void onFail(int id, T param, AbsException exception)
    {
        onError(id, param, exception);
    }

    public void onError(int id, T param, AbsException exception)
    {
        fail(id, param, exception);
    }

    /**
     * Last form of failure: a task that overrides none of them ignores the error.
     */
    public void fail(int id, T param, AbsException exception)
    {
    }
}
