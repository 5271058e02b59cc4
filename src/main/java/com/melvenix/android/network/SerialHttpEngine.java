/*
 * HTTP engine that runs requests one at a time on a single-thread executor and keeps a list of
 * submitted tasks for lookup and cancellation. submit rejects a null Context, runs the interceptor
 * over the whole request chain, records the task and hands it to the executor. onTaskFinished
 * removes the task and, when cancelOnError is set, cancels all tasks after a response code the
 * task does not count as retryable. Every access to runningTasks locks the list itself, because
 * submit, finish and the cancel methods all change it.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.config.DebugLog;
import com.melvenix.android.network.body.TransferListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executors;

/**
 * 串行Http 引擎 会限制最大连接数
 */
public class SerialHttpEngine extends HttpEngine
{

    /**
     * 构造函数 串行执行 即线程数为1
     */
    public SerialHttpEngine()
    {
        // A single thread means queued tasks run in submission order, one after another.
        executor = Executors.newFixedThreadPool(1);
        runningTasks = new LinkedList<HttpTask>();
    }

    /**
     * 提交请求 执行
     * 
     * @return 任务id，上下文为空时返回-1
     */
    @Override
    public int submit(ChainedRequest o, Context owner, ResponseCallback callback, TransferListener onUpload,
            TransferListener onDownload, int retryTime)
    {
        // A null owner is reported through callback.onFailure with id -1, and -1 is returned
        // without creating a task or taking an id.
        if (owner == null)
        {
            if (callback != null)
            {
                callback.onFailure(-1, o, new AbsException("context cant not be null!"));
            }
            return -1;
        }

        // 创建一个新的HttpTask 将请求保存到任务中,将任务添加到集合中
        // 使用线程池进行请求处理
        HttpTask task = new HttpTask(nextId(), o, this, owner, callback, onUpload, onDownload);
        // The loop visits o and each getNext() after it, so every request in the chain is
        // intercepted with the same task; o ends as null, but the task already holds the head
        // request.
        if (interceptor != null)
        {
            do
            {
                interceptor.intercept(this, o, task);
                o = o.getNext();
            } while (o != null);
        }
        // Interception finishes before startTask, so the executor only receives requests the
        // interceptor has already changed.
        startTask(task);
        DebugLog.w("GJSerialHttpEngineManager", "hashCode:" + owner.hashCode() + " class:"
                + owner.getClass().getSimpleName());
        return task.getId();
    }

    /**
     * 开始执行 任务
     */
    @Override
    protected void startTask(HttpTask task)
    {
        synchronized (runningTasks)
        {
            // Added before execution starts, so a task that finishes at once is already in the
            // list when onTaskFinished removes it.
            runningTasks.add(task);
        }
        task.executeOn(executor);
    }

    /**
     * 完成请求 可能是错误的请求
     */
    @Override
    public void onTaskFinished(HttpTask task, boolean success)
    {
        // 请求完成 将任务移除队列
        removeRunning(task);

        // 判断针对错误的请求 是否不需要重试
        // 错误信息不可恢复 取消所有任务
        if (!task.isRetryableCode(task.getResponseCode()) && cancelOnError)
        {
            // Runs only when cancelOnError is set and the task's response code is not retryable;
            // the success flag is not checked, so a successful task with such a code also triggers
            // it.
            cancelAll();
        }
    }

    /**
     * 将任务从队列中移除
     * 
     * @param task 任务
     * @return 移除结果
     */
    @Override
    protected boolean removeRunning(HttpTask task)
    {
        synchronized (runningTasks)
        {
            return runningTasks.remove(task);
        }
    }

    /**
     * 取消所有的任务
     */
    @Override
    public void cancelAll()
    {
        synchronized (runningTasks)
        {
            // Each listed task is cancelled with interruption allowed, then the list is emptied
            // under the same lock.
            for (int i = 0; i < runningTasks.size(); i++)
            {
                runningTasks.get(i).cancel(true);
            }
            runningTasks.clear();
        }
    }

    /**
     * 资源回收
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Cancels any still-listed tasks when the engine is garbage collected.
        cancelAll();
        super.finalize();
    }

    /**
     * 根据id查找任务
     * 
     * @param id ID号
     * @return 任务
     */
    public HttpTask findById(int id)
    {
        synchronized (runningTasks)
        {
            Iterator<HttpTask> iterator = runningTasks.iterator();
            HttpTask task;
            while (iterator.hasNext())
            {
                task = iterator.next();
                // Linear scan by mId; returns null for an id never issued or for a task already
                // removed after finishing or cancelling.
                if (task.mId == id)
                {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * 根据上下文取消所有任务
     * 
     * @param owner 上下文
     * @param mayInterruptIfRunning 是否中断正在执行
     */
    @Override
    public void cancelByContext(Context owner, boolean mayInterruptIfRunning)
    {
        synchronized (runningTasks)
        {
            // 移除指定的任务
            for (int i = runningTasks.size() - 1; i >= 0; i--)
            {
                // Walking from the end keeps earlier indexes valid after remove(i): with three
                // tasks where those at 0 and 2 match, index 2 is removed first and index 0 still
                // points to the right task.
                HttpTask task = runningTasks.get(i);
                // Owners are matched by equal hashCode values rather than by reference.
                if (task.getContext().hashCode() == owner.hashCode())
                {
                    task.cancel(mayInterruptIfRunning);
                    runningTasks.remove(i);
                }
            }
        }
    }

    /**
     * 根据id取消任务
     * 
     * @param ID id
     * @param mayInterruptIfRunning 是否中断
     */
    @Override
    public boolean cancelById(int ID, boolean mayInterruptIfRunning)
    {
        HttpTask task = findById(ID);
        if (task != null)
        {
            // Removed from the list before cancelling, so a later removeRunning for this task just
            // returns false; the result is what cancel returns.
            removeRunning(task);
            return task.cancel(mayInterruptIfRunning);
        }
        else
            return false;
    }

}
