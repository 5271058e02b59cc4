/*
 * Runs caller-supplied Callback work through task pools: each call wraps the parameter and
 * callback in a CallbackWrapper and submits it to one of two TaskManager pools held by a lazily
 * created singleton. The worker pool is sized from the CPU count, and its submit returns an
 * Integer id. The io pool uses TaskManager's default setup, and its submission id is discarded.
 * Calls that take no Context use the application-wide context from EContactApplication.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.task.TaskManager;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.exception.AbsException;

/**
 * 异步执行类
 */
public class AsyncExecutor
{

    /**
     * Contract for one unit of work: run is called from the task's doInBackground, and success or
     * fail from its onSuccess or onFail, all with the same param object; fail also receives the
     * AbsException.
     */
    public static abstract class Callback<T>
    {
        public abstract void run(T param) throws AbsException;

        public abstract void success(T param);

        public abstract void fail(T param, AbsException e);
    }

    private TaskManager workerPool = TaskManager.create(POOL_SIZE);
    private TaskManager ioPool = TaskManager.createDefault();

    /**
     * Example: on a 4-core device this gives 4 * 2 + 1 = 9 as the worker pool size.
     */
    public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static AsyncExecutor instance;

    private AsyncExecutor()
    {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; both pools are built as
     * instance fields when it is constructed.
     */
    public static synchronized AsyncExecutor getInstance()
    {
        if (instance == null)
        {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    /**
     * 将回调接口包装成异步类
     * 
     * @param param 参数
     * @param callback 回调接口
     * @return 异步类
     */
    public static <T> AsyncTaskBase<T> wrapCallback(T param, Callback<T> callback)
    {

        return new CallbackWrapper<T>(param, callback);
    }

    /**
     * 执行回调接口
     */
    public static <T> Integer execute(T param, Callback<T> callback, Context owner)
    {
        AsyncTaskBase<T> entity = wrapCallback(param, callback);
        return AsyncExecutor.getInstance().getWorkerPool().submit(entity, owner);
    }

    /**
     * 执行回调接口，使用全局上下文
     */
    public static <T> Integer execute(T param, Callback<T> callback)
    {
        return executeDefault(param, callback);
    }

    /**
     * 使用全局上下文执行异步
     */
    public static <T> Integer executeDefault(T param, Callback<T> callback)
    {
        AsyncTaskBase<T> entity = wrapCallback(param, callback);
        return AsyncExecutor.getInstance().getWorkerPool().submit(entity, EContactApplication.getContext());
    }

    /**
     * 使用ioPool和全局上下文执行异步
     */
    public static <T> void executeAsync(T param, Callback<T> callback)
    {
        // The id from the io pool is not returned, so a task submitted here cannot be looked up by
        // id from this call.
        AsyncTaskBase<T> entity = wrapCallback(param, callback);
        AsyncExecutor.getInstance().getIoPool().submit(entity, EContactApplication.getContext());
    }

    public TaskManager getIoPool()
    {
        return ioPool;
    }

    /**
     * @return the workerPool
     */
    public TaskManager getWorkerPool()
    {
        return workerPool;
    }
}
