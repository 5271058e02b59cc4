/*
 * Downloads one document on a job thread into a temp file path from ApiRequests, AES-encrypting
 * the bytes unless FeatureFlags.skipEncryption exempts that path. download builds a
 * FileDownloadRequest, sets headers on the shared ApiHttpClient and streams the response in 1 KB
 * reads. Results go out through the PausableJob hooks: publish for progress, notifyError for
 * failures and waitWhilePaused between chunks. onCancel sets isStop, which the read loop checks
 * after each read.
 */
package com.dornemex.eas.eclite.download;

import android.content.Context;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.DocInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.http.ApiHttpClient;
import com.dornemex.eas.eclite.support.net.http.ResponseData;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.support.FeatureFlags;

/**
 * 文件下载Job
 * FeatureFlags.skipEncryption根据保存路径判断文件是否不加密直接保存
 */
public class FileDownloader extends PausableJob {

    private Context context;

    /**
     * 是否取消了
     */
    private volatile boolean isStop = false;

    /**
     * This is the relative path appended to the server base URL for requests with a fileID; only
     * the four-argument constructor sets it, otherwise it stays null.
     */
    String relativeUrl;

    public FileDownloader(DocInfo doc, String savepath, Context context) {
        super(doc, savepath);
        this.context = context;
    }

    public FileDownloader(DocInfo doc, String savepath, String url, Context context) {
        super(doc, savepath);
        this.relativeUrl = url;
        this.context = context;
    }

    @Override
    protected Object execute(Object in) {
        DocInfo fileInfo = (DocInfo) in;
        download(fileInfo);
        return "";
    }

    @Override
    protected void onCancel() {
        // This only raises the flag; a read already blocked on the stream is not interrupted.
        isStop = true;
    }

    /**
     * 下载文件到临时路径，需要时加密保存
     */
    public void download(DocInfo docInfo) {
        Progress.ProgressBuilder progressbuilder = new Progress.ProgressBuilder();
        String filePath = ApiRequests.getTempFilePath(docInfo);
        FileDownloadRequest fileRequest = new FileDownloadRequest(this, docInfo);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Headers live on the shared client instance, so they are cleared and rebuilt for
            // every download.
            ApiHttpClient.getInstance().clearHeaders();
            ApiHttpClient.getInstance().addHeader("User-Agent", HttpRemoter.getUserAgent());
            if (!StringUtil.isBlank(docInfo.fileID))//带着openToken请求
                ApiHttpClient.getInstance().addHeader("openToken", HttpRemoter.openToken);

            ResponseData res = new ResponseData();
            ApiHttpClient.getInstance().executeToStream(fileRequest, res);
            // A missing stream or any status other than 200 ends the download before the temp file
            // is touched.
            if (res.stream == null || res.code != 200) {
                notifyError("download faild!");
                return;
            }

            File tempFile = new File(filePath);
            // Any old file at the path is replaced with an empty one before writing.
            tempFile.getParentFile().mkdirs();
            if (tempFile.exists()) {
                tempFile.delete();
            }
            new File(filePath).createNewFile();

            is = res.stream;
            fos = new FileOutputStream(filePath);
            byte[] buf = new byte[1024];
            int len = 0;
            long current = 0;
            long total = res.contentLength;

            //加密操作
            final String key = "YOUR_AES_KEY_16B";
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // One cipher serves the whole download, so update calls chain across chunks and
            // doFinal emits the final padded block.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            while (((len = is.read(buf)) != -1)) {
                // Cancel is checked after a chunk is read but before it is written, so that chunk
                // is dropped.
                if (isStop) { //被取消了，不继续读取了
                    break;
                }
                // Blocks here while paused; resume or cancel wakes it.
                waitWhilePaused();

                // skipEncryption is evaluated again for every chunk, always with the same path.
                if (!FeatureFlags.skipEncryption(filePath)) {
                    fos.write(cipher.update(buf, 0, len));
                    fos.flush();
                } else {
                    fos.write(buf, 0, len);
                }

                current += len;
                // Progress is published only when the content length is known and positive; e.g.
                // 512 of 2048 bytes gives current 512, total 2048.
                if (total > 0) {
                    progressbuilder.setProgress(current, total);
                    publish(progressbuilder.build());
                }

            }
            // doFinal also runs after a cancel, so a cancelled encrypted file still ends with a
            // padded block.
            if (!FeatureFlags.skipEncryption(filePath)) {
                fos.write(cipher.doFinal());
                fos.flush();
            }
            // len is -1 only when the stream ended, not on cancel, so a completed download of
            // unknown size reports 100 of 100.
            if (len == -1 && total <= 0) { //下载完成但总长度未知
                progressbuilder.setProgress(100L, 100L);
                publish(progressbuilder.build());
            }
            fos.close();
            is.close();

        } catch (Exception e) {
            // Any exception deletes the partial file and reports the error; a cancel is not an
            // exception, so its partial file remains.
            e.printStackTrace();
            if (new File(filePath).exists())
                new File(filePath).delete();
            notifyError("download faild!");
        } finally {
            // Runs on every exit, including the early return after a bad response and any
            // exception.
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Closes a stream that may be null and swallows any IOException.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
