/*
 * Process-wide singleton that runs download tasks on a pool of eight threads and keeps every
 * submitted task so that all of them can be cancelled together.
 */
package com.melvenix.android.ui.vedio.playvedio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载管理器
 */
public class DownloadManager {
    private static DownloadManager instance = null;
    ExecutorService executor = Executors.newFixedThreadPool(8 /* POOL_SIZE */);
    /**
     * Tasks stay here after they finish; only cancelAll empties the list.
     */
    private List<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();

    private DownloadManager() {

    }

    /**
     * 创建对象
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * 取消所有
     */
    public synchronized void cancelAll() {
        for (DownloadTask task : pendingTasks) {
            // Cancelling only clears the task's running flag, so a task stops at its next check
            // after writing a chunk.
            task.cancel();
        }
        pendingTasks.clear();
    }

    /**
     * 提交到线程池
     */
    public synchronized void submit(DownloadTask task) {
        if (!executor.isShutdown()) {
            executor.execute(task);
            pendingTasks.add(task);
        } else {
            // If the pool has been shut down, a fresh one replaces it and the submit is retried on
            // the new pool.
            executor = Executors.newFixedThreadPool(8 /* POOL_SIZE */);
            submit(task);
        }
    }
}
