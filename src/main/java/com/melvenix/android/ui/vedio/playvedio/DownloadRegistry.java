/*
 * Tracks which view holder shows each file download and allows one download per file ID at a time.
 * download binds a holder to the ID by tag and map entry. Only for a non-empty ID that is not
 * already pending does it build a task, whose adapter reports back through those maps. A watcher
 * thread starts with the singleton and polls every 300 ms. Once the activity from the last
 * download call is destroyed, it cancels all tasks and clears both collections.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.vedio.ui.VedioHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRegistry {
    /**
     * Maps each file ID to the holder that should receive callbacks; a later download or register
     * call for the same ID replaces the entry.
     */
    static Map<String, VedioHolder> viewsById = Collections.synchronizedMap(new HashMap<String, VedioHolder>());
    static List<String> pendingIds = Collections.synchronizedList(new ArrayList<String>());
    private static Activity activity;
    private static DownloadRegistry instance = null;

    private DownloadRegistry() {
        new Thread(new ActivityWatcher()).start();
    }

    /**
     * 创建实例对象
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
    }

    public static DownloadRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Returns the live synchronized list, so callers that iterate it should synchronize on it.
     */
    public List<String> getPendingIds() {
        return pendingIds;
    }

    private static void startDownload(String url, DocInfo fileInfo, Context context, DownloadRegistryListener listener) {
        DownloadTask task = new DownloadTask(fileInfo, url, context);
        task.setCallback(new DownloadCallbackAdapter(listener));
        DownloadManager.getInstance().submit(task);
    }

    public void download(String url, DocInfo fileInfo, VedioHolder v, Context context, DownloadRegistryListener listener) {
        synchronized (DownloadRegistry.class) {
        // The context must be an Activity or the cast throws ClassCastException; only the most
        // recent one is watched.
        activity = (Activity) context;
        v.setTag(fileInfo.fileID);
        viewsById.put(fileInfo.fileID, v);
        // A repeated request for a pending ID only rebinds the holder, so the task already running
        // reports to the new one.
        if (!TextUtils.isEmpty(fileInfo.fileID) && !pendingIds.contains(fileInfo.fileID)) {
            pendingIds.add(fileInfo.fileID);
            startDownload(url, fileInfo, context, listener);
        }
        }
    }

    public void register(String vedioId, VedioHolder v) {
        v.setTag(vedioId);
        viewsById.put(vedioId, v);
    }

    public VedioHolder getView(String vedioId) {
        return viewsById.get(vedioId);
    }

    public interface DownloadRegistryListener {
        void onFailed(VedioHolder v, String err);

        void onDownloaded(VedioHolder v);

        void onStart(VedioHolder v);

        void onProgress(VedioHolder v, int i);
    }

    class ActivityWatcher implements Runnable {
        @Override
        public void run() {
            while (true) {
                // Holds the same class lock as download, so a cleanup cannot interleave with a
                // registration.
                synchronized (DownloadRegistry.class) {
                if (activity != null && activity.isDestroyed()) {
                    DownloadManager.getInstance().cancelAll();
                    viewsById.clear();
                    pendingIds.clear();
                    activity = null;
                }
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
