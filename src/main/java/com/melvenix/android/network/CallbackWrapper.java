/*
 * Adapts an AsyncExecutor.Callback to the AsyncTaskBase hooks so the task pools can run it.
 * doInBackground calls run, onSuccess calls success and onFail calls fail, each with the task's
 * parameter. The integer tag and the owner Context are not passed on to the callback.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;

/**
 * 回调处理封装类
 */
final class CallbackWrapper<T> extends AsyncTaskBase<T>
{

    final AsyncExecutor.Callback<T> callback;

    /**
     * 构造函数
     * @param object 参数
     * @param callback 回调
     */
    CallbackWrapper(final T object, final AsyncExecutor.Callback<T> callback)
    {
        super(object);
        this.callback = callback;
    }

    /**
     * 失败回调
     */
    @Override
    public void onFail(int tag, T t, AbsException exception)
    {
        callback.fail(t, exception);
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(int tag, T t)
    {
        callback.success(t);

    }

    /**
     * 业务处理
     */
    @Override
    public void doInBackground(T t, Context owner) throws AbsException
    {
        callback.run(t);

    }

}
