package com.melvenix.android.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool that runs AsyncTaskBase tasks and hands their outcome to the main thread. Each task gets an
 * id (ids start at 1 and are unique across pools, so 0 can mean "never submitted") and is kept
 * with its owner context until it ends, so that it can be cancelled by id or by owner. A
 * cancelled task gets no callback.
 */
public class TaskManager
{
    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    private final ExecutorService executor;
    private final Map<Integer, Entry> tasks = new HashMap<Integer, Entry>();

    private static final class Entry
    {
        final Context owner;
        Future<?> future;
        volatile boolean cancelled;

        Entry(Context owner)
        {
            this.owner = owner;
        }
    }

    private TaskManager(ExecutorService executor)
    {
        this.executor = executor;
    }

    /**
     * A pool of poolSize threads; further tasks wait in submission order.
     */
    public static TaskManager create(int poolSize)
    {
        return new TaskManager(Executors.newFixedThreadPool(poolSize));
    }

    /**
     * A pool that starts a thread whenever none is free, for blocking io.
     */
    public static TaskManager createDefault()
    {
        return new TaskManager(Executors.newCachedThreadPool());
    }

    /**
     * Starts the task and returns its id.
     */
    public <T> Integer submit(final AsyncTaskBase<T> task, final Context owner)
    {
        final int id = idGenerator.getAndIncrement();
        final Entry entry = new Entry(owner);
        synchronized (tasks)
        {
            tasks.put(id, entry);
            entry.future = executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    AbsException error = null;
                    try
                    {
                        task.doInBackground(task.getParam(), owner);
                    }
                    catch (AbsException e)
                    {
                        error = e;
                    }
                    catch (Throwable e)
                    {
                        // Any other failure, an OutOfMemoryError included, reaches the task as
                        // its error instead of ending the pool thread silently.
                        error = new AbsException(e);
                    }
                    deliver(id, entry, task, error);
                }
            });
        }
        return id;
    }

    public <T> int execute(AsyncTaskBase<T> task, Context owner)
    {
        return submit(task, owner);
    }

    private <T> void deliver(final int id, final Entry entry, final AsyncTaskBase<T> task, final AbsException error)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (tasks)
                {
                    tasks.remove(id);
                }
                if (entry.cancelled)
                {
                    return;
                }
                if (error == null)
                {
                    task.onSuccess(id, task.getParam());
                }
                else
                {
                    task.onFailure(id, task.getParam(), error);
                }
            }
        });
    }

    /**
     * Cancels the task with this id; false when it has already ended or was never submitted.
     */
    public boolean cancel(int id, boolean mayInterruptIfRunning)
    {
        Entry entry;
        synchronized (tasks)
        {
            entry = tasks.remove(id);
        }
        if (entry == null)
        {
            return false;
        }
        entry.cancelled = true;
        if (entry.future != null)
        {
            entry.future.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    public boolean cancelRequest(int id, boolean mayInterruptIfRunning)
    {
        return cancel(id, mayInterruptIfRunning);
    }

    public boolean cancelTask(int id, boolean mayInterruptIfRunning)
    {
        return cancel(id, mayInterruptIfRunning);
    }

    /**
     * Cancels every task submitted with this owner.
     */
    public void cancelByContext(Context owner, boolean mayInterruptIfRunning)
    {
        List<Integer> ids = new ArrayList<Integer>();
        synchronized (tasks)
        {
            for (Map.Entry<Integer, Entry> e : tasks.entrySet())
            {
                if (e.getValue().owner == owner)
                {
                    ids.add(e.getKey());
                }
            }
        }
        for (Integer id : ids)
        {
            cancel(id, mayInterruptIfRunning);
        }
    }

    public void cancelAll(Context owner, boolean mayInterruptIfRunning)
    {
        cancelByContext(owner, mayInterruptIfRunning);
    }
}
