/*
 * Downloads one file with a JSON POST on a pool thread and streams the body into a temporary file.
 * Start, progress, success and failure go through a Handler, so callbacks run on the thread that
 * created the task, which must have a Looper. Progress reaching 100 percent renames the temporary
 * file to its final name. cancel clears a flag that is checked after each chunk. Any exception,
 * cancellation included, deletes the temporary file and reports failure.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.content.Context;
import android.os.Handler;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.download.Progress;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import app.support.FeatureFlags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class DownloadTask implements Runnable {
    /**
     * Message codes are 3 for start, 2 for progress, 1 for success and 0 for failure; the handler
     * turns them into callback calls.
     */
    Handler handler = new DownloadTaskHandler(this);
    DownloadCallback callback;
    public DocInfo fileInfo;
    /**
     * Written by the download thread and read by the handler when a progress message arrives.
     */
    Progress.ProgressBuilder progressBuilder;
    private Context context;
    private String url;
    private volatile boolean running = true;

    public DownloadTask(DocInfo fileInfo, String url, Context context) {
        super();
        this.fileInfo = fileInfo;
        this.url = url;
        this.context = context;
    }

    /**
     * 回调方法处理
     */
    final void updateProgress(Progress progress) {
        // With an unknown or zero total, no percentage is computed and no callback fires.
        if (progress.getTotal() <= 0)
            return;
        // Multiplies before dividing, so 524288 of 2097152 bytes gives 25. Integer division rounds
        // down, so 100 is reached only once every byte has arrived.
        int percent = (int) (progress.getCurrent() * 100 / progress.getTotal());
        if (callback != null)
            callback.onProgress(percent, fileInfo);
        if (percent == 100)
            VedioFileUtils.finishDownload(fileInfo);
    }

    public void cancel() {
        running = false;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback {
        void onSuccess();

        void onProgress(int i, DocInfo fileInfo);

        void onFailed(String fileId, String message);

        void onStart(DocInfo fileInfo);
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(3);
        progressBuilder = new Progress.ProgressBuilder();
        String filePath = VedioFileUtils.getTempPath(fileInfo);

        JSONObject jsonObject = new JSONObject();
        String url = this.url;
        long count = 0;
        HttpPost mHttpPost = new HttpPost(url);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Files flagged isQing are sent without the openToken header.
            if (!fileInfo.isQing) {
                mHttpPost.addHeader("openToken", HttpRemoter.openToken);
            }
            mHttpPost.setHeader("Content-Type", "application/json");
            // Asking for an uncompressed body keeps the counted bytes in line with the content
            // length used for progress.
            mHttpPost.setHeader("Accept-Encoding", "identity");
            jsonObject.put("fileId", fileInfo.fileID);
            jsonObject.put("networkId", UserPrefs.getNetworkId());
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            mHttpPost.setEntity(se);
            HttpResponse httpResponse = HttpRemoter.getOpenRemoter().getHttpClient().execute(mHttpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            // A missing body or any status other than 200 is reported as a failure without
            // touching the file.
            if (httpEntity != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                File file = new File(filePath);
                File pFile = file.getParentFile();
                pFile.mkdirs();
                if (file.exists()) {
                    file.delete();
                }
                new File(filePath).createNewFile();
                inputStream = httpEntity.getContent();
                fileOutputStream = new FileOutputStream(filePath);
                byte data[] = new byte[1024 * 1024];
                byte wps[] = new byte[1024 * 1024];

                long temp = httpEntity.getContentLength();
                if (temp <= 0) {
                    // An unknown length only shows a notice; the download still proceeds, but
                    // progress stays silent and no rename happens.
                    ToastUtils.showToastRes(context, R.string.file_error_not_download);
                }

                int n;
                while ((n = inputStream.read(data)) != -1) {
                    // 开启该模式时，按位取反后写入
                    if (ShellPreferences2.getInstance().isWpsOpenMode() && !FeatureFlags.isExcludedFromEncryption(filePath)) {
                        for (int i = 0; i < n; i++) {
                            wps[i] = (byte) ~data[i];
                        }
                        fileOutputStream.write(wps, 0, n);
                    } else {
                        fileOutputStream.write(data, 0, n);
                    }
                    count += n;

                    progressBuilder.setProgress(count, temp);
                    handler.sendEmptyMessage(2);
                    // Pauses 150 ms per chunk, which slows both the transfer and the rate of
                    // progress messages.
                    Thread.sleep(150);
                    if (!running) {
                        // Throwing sends cancellation down the same path as an error: the
                        // temporary file is deleted and failure is reported.
                        throw new Exception();
                    }
                }
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (new File(filePath).exists()) {
                new File(filePath).delete();
            }
            handler.sendEmptyMessage(0);
        } finally {
            try {
                // Aborting and releasing the request frees the connection whether or not the body
                // was fully read.
                mHttpPost.abort();
                mHttpPost.releaseConnection();
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
