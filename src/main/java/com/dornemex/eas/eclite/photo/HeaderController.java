/*
 * Supplies rounded-corner avatar bitmaps for list items, taken from a disk store or downloaded
 * over HTTP on a dedicated background thread. loadLogos runs on the caller's thread. It skips
 * items that already have a bitmap, tries the disk store by photoId, and puts misses that have
 * both an id and a url into a shared blocking queue. The thread started by the constructor takes
 * items from that queue, downloads them, saves them to disk as PNG, and re-queues failures a few
 * times. Once a bitmap is set, a delayed message goes to the registered Handler if the item is
 * visible in the attached ListView or grid.
 */
package com.dornemex.eas.eclite.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ListView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.io.FileUtils;

/**
 * 该类控制Header的加载，更新。
 */
public class HeaderController extends Thread {
    public static abstract class ContextTask<T> extends BaseListAdapter<T> {
        public ContextTask(Context context, int layoutId) {
            super(context, layoutId);
        }
    }

    public static class HeaderImageStore {
        /**
         * Directory path with a trailing separator, so file names are appended directly. The
         * directory is created at class load if missing.
         */
        public static String storageDir = PathConfig.headersDir + File.separator;

        private static void createStorageDir() {
            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        static {
            createStorageDir();
        }

        /**
         * Resolves fileName under the store directory and returns null when its canonical path
         * falls outside that directory. For example, a photoId of "../x" resolves to the parent
         * directory and yields null.
         */
        private static File resolveImageFile(String fileName) throws IOException {
            String basePath = new File(storageDir).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            File file = new File(storageDir + fileName);
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
            return file;
        }

        public static Bitmap loadCachedBitmap(PhotoItem phi) throws Exception {
            // Blank ids and the literal text "null" yield no bitmap without touching the disk.
            if (phi == null || StringUtil.isBlank(phi.photoId) || "null".equalsIgnoreCase(phi.photoId)) {
                return null;
            }
            Bitmap b = null;
            String fileName = phi.photoId;
            File file = resolveImageFile(fileName);
            if (file != null && file.exists()) {
                try {
                    b = AppUtils.BitmapUtils.decodeSampledFile(file);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            return b;
        }

        public static void saveImage(PhotoItem phi, byte[] bs) throws Exception {
            File file = resolveImageFile(phi.photoId);
            // An id that resolves outside the store directory is refused with an IOException
            // instead of being written.
            if (file == null) {
                throw new IOException("Invalid photoId: " + phi.photoId);
            }
            FileUtils.writeByteArrayToFile(file, bs);
        }
    }

    public static abstract class PhotoItem implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Counts failed downloads. run re-queues an item while this is below 3, so an item is
         * attempted at most four times.
         */
        public int failCount = 0;
        public String photoId;
        public String photoUrl;
        /**
         * Transient, so the bitmap is not serialized with the item and is null after
         * deserialization.
         */
        public transient Bitmap logoBitmap;
    }

    private static Map<String, Integer> cacheMap = new HashMap<String, Integer>();

    private ListView listView;
    private Handler handler;

    private GridView gv;

    /**
     * Shared between callers that offer and the worker thread that takes; loadLogos keeps it near
     * 100 entries.
     */
    private BlockingQueue<PhotoItem> downloadQueue = new LinkedBlockingQueue<PhotoItem>();
    private boolean running = true;

    /**
     * Blocking HTTP GET on the calling thread; a non-200 status or any thrown error returns false.
     * On success the image is decoded and given rounded corners of radius 5. It is then set on
     * phi.logoBitmap and written to disk as PNG under photoId.
     */
    public static boolean download(PhotoItem phi) {
        boolean success = false;
        HttpClient http = HttpRemoter.getEmpRemoter().getHttpClient();
        try {
            DebugLog.debug("HeaderController", "HeaderController download begin:" + phi.photoUrl);
            HttpGet get = new HttpGet(new URI(phi.photoUrl));
            HttpResponse response = http.execute(get);
            int code = response.getStatusLine().getStatusCode();
            if (code != HttpStatus.SC_OK) {
                DebugLog.debug("HeaderController", "HeaderController download failed!statuscode:" + code + ":"
                        + phi.photoUrl);
            } else {
                HttpEntity entity = response.getEntity();
                byte[] ins = EntityUtils.toByteArray(entity);
                int radius = 5;

                Bitmap bitmap = BitmapFactory.decodeByteArray(ins, 0, ins.length);
                bitmap = AppUtils.BitmapUtils.toRoundedCorners(bitmap, radius);
                phi.logoBitmap = bitmap;

                byte[] bytes = AppUtils.BitmapUtils.toPngBytes(phi.logoBitmap);
                HeaderImageStore.saveImage(phi, bytes);

                DebugLog.debug("HeaderController", "HeaderController download ok:" + phi.photoUrl);
                success = true;
            }
        } catch (Throwable e) {
            DebugLog.debug("HeaderController", "HeaderController download failed:" + phi.photoUrl + "\nmessage:"
                    + e.getMessage());
        }
        return success;
    }

    public void setListView(ListView listView, Handler handler) {
        this.listView = listView;
        this.handler = handler;
    }

    protected void notifyIfVisible(PhotoItem img) {
        if (listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            // Scans only the currently visible positions. The first item whose photoId matches
            // img's, or any non-null item when img.photoId is null, schedules an empty message
            // with what 16 after 150 ms. At most one message is sent per call.
            for (int i = first; i <= last; i++) {
                Object o = null;

                try {
                    o = listView.getItemAtPosition(i);
                } catch (Exception e) {
                }
                // Visible items must be PhotoItem instances, because this cast sits outside the
                // try.
                if (o != null && (img.photoId == null || img.photoId.equals(((PhotoItem) o).photoId))) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(16, 150);
                    }
                    break;
                }
            }
        } else if (gv != null) {
            int first = gv.getFirstVisiblePosition();
            int last = gv.getLastVisiblePosition();
            for (int i = first; i <= last; i++) {
                Object o = null;

                try {
                    o = gv.getItemAtPosition(i);
                } catch (Exception e) {
                }
                if (o != null && (img.photoId == null || img.photoId.equals(((PhotoItem) o).photoId))) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(16, 150);
                    }
                    break;
                }
            }
        }
    }

    public HeaderController() {
        // The worker thread starts during construction, so items queued by loadLogos are processed
        // right away.
        super.setName("HeaderController");
        super.start();
    }

    public void loadLogos(List<? extends PhotoItem> photoItems) {
        if (photoItems != null) {
            for (PhotoItem phi : photoItems) {
                try {
                    // Items that already hold a bitmap are left alone. A disk hit is assigned and
                    // announced without a download.
                    if (phi.logoBitmap != null) {
                        continue;
                    }
                    if (!StringUtil.isNullOrBlank(phi.photoId)) {
                        phi.logoBitmap = HeaderImageStore.loadCachedBitmap(phi);
                        if (phi.logoBitmap != null) {
                            notifyIfVisible(phi);
                            continue;
                        }
                    }
                } catch (Throwable e) {
                    // A failure while reading the disk store is logged, and the item falls through
                    // to the download check.
                    DebugLog.error("HeaderController", "Throwable: " + e.getMessage());
                }
                if (!StringUtil.isNullOrBlank(phi.photoId) && !"null".equalsIgnoreCase(phi.photoId)
                        && !StringUtil.isNullOrBlank(phi.photoUrl)) {
                    downloadQueue.offer(phi);
                    // When the queue grows past 100, the oldest entry at the head is dropped, so
                    // the newest requests are kept.
                    if (downloadQueue.size() > 100) {
                        try {
                            downloadQueue.remove();
                        } catch (Exception e) {
                        }
                    }
                    DebugLog.debug("HeaderController", "downloadQueue size:" + downloadQueue.size());
                }
            }
        }
    }

    public void onDestroy() {
        DebugLog.debug("HeaderController", "HeaderController OnStop!");
        // Clearing running before the interrupt makes the loop exit once the interrupt ends its
        // blocking take. Clearing the queue drops the pending downloads.
        running = false;
        interrupt();
        downloadQueue.clear();
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (running) {
                    // Blocks until an item arrives. An interrupt here throws and sets running to
                    // false, so the next pass takes the else branch, logs and returns.
                    PhotoItem phi = downloadQueue.take();
                    if (download(phi)) {
                        notifyIfVisible(phi);
                    } else {
                        // A failed item goes back to the tail of the queue while failCount is
                        // below 3.
                        if (phi.failCount < 3) {
                            phi.failCount++;
                            downloadQueue.offer(phi);
                        }
                    }
                    // After each item the loop continues unless the thread has been interrupted;
                    // otherwise it reaches the return below and the thread ends.
                    if (!isInterrupted()) {
                        continue;
                    }
                } else {
                    DebugLog.info("HeaderController", "HeaderController Thread stopped!");
                }
                return;
            } catch (InterruptedException e) {
                running = false;
            }
        }
    }

}
