/*
 * Serializes a request task's signed body parameters onto an HttpURLConnection, as either a
 * URL-encoded or a multipart form, chosen from the task's form content type. writeBody picks the
 * writer by prefix. Each writer gets its parameters from task.sign on the task's body params, sets
 * Content-Length before opening the output stream, writes, then closes the stream. Progress goes
 * to the HttpTask callback with false as its last argument, counting bytes sent against the
 * declared total.
 */
package com.melvenix.android.network.body;

import android.content.Context;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.request.HttpRequestTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;

public class BodyWriter {

    public static void writeUrlEncoded(Context context, HttpURLConnection conn,
                             HttpRequestTask task, HttpTask callback) throws IOException {
        // Nothing is written and no Content-Length is set when signing yields null or the
        // parameters produce no bytes.
        oauth.signpost.c.RequestParameters params = task.sign(context, task.getBodyParams());
        if (params == null) {
            return;
        }
        byte[] postData = params.toBytes();
        if (postData == null) {
            return;
        }
        // The length is set before getOutputStream because HttpURLConnection rejects request
        // properties once the connection is open.
        conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
        OutputStream pw = conn.getOutputStream();
        pw.write(postData);
        pw.flush();
        pw.close();
        // Progress is reported once, at the end, with progress equal to total, for example 37 of
        // 37 bytes.
        callback.reportProgress(
                postData.length, postData.length, false);
    }

    public static void writeMultipart(Context context, HttpURLConnection conn,
                            HttpRequestTask task, HttpTask callback) throws IOException {
        oauth.signpost.c.RequestParameters params = task.sign(context, task.getBodyParams());
        if (params == null) {
            return;
        }
        long totalSize = 0;

        // Each part opens with this boundary line; its trailing CRLF is cut off again below to
        // build the closing delimiter.
        String boundary = "--------------------------7dc2fd5c0894" + "\r\n";
        StringBuffer sb = new StringBuffer();
        // Each text field is written as the boundary, a disposition header, a blank line, the
        // first value for the key and a CRLF. Only getFirst is used, so extra values under one key
        // are not sent.
        for (String key : params.keySet()) {
            sb.append(boundary);
            sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
            sb.append(params.getFirst(key));
            sb.append("\r\n");
        }
        byte[] postData = null;
        // postData stays null when there are no text fields, so the write below is skipped.
        if (sb.length() > 0) {
            postData = sb.toString().getBytes("utf-8");
            totalSize += postData.length;
        }

        Hashtable<String, oauth.signpost.c.RequestParameters.FilePart> formFiles = params.getFiles();
        Hashtable<String, String> fileHeas = new Hashtable<String, String>();
        Hashtable<String, File> files = new Hashtable<String, File>();
        if (formFiles != null) {
            StringBuilder fileHead = new StringBuilder();
            for (String key : formFiles.keySet()) {
                oauth.signpost.c.RequestParameters.FilePart p = formFiles.get(key);
                File file = new File(p.path);
                fileHead.delete(0, fileHead.length());
                fileHead.append(boundary);
                fileHead.append("Content-Disposition: form-data;name=\"" + p.key + "\";filename=\""
                        + p.name + "\"\r\n");
                fileHead.append("Content-Type:" + p.contentType + "\r\n\r\n");
                // Content-Length is computed in advance as header bytes plus file.length() plus 2
                // for the CRLF that ends the part. A 100-byte header and a 5000-byte file add
                // 5102, and the bytes streamed later match only if the file keeps that size until
                // it is copied.
                totalSize += fileHead.toString().getBytes("utf-8").length + file.length()
                        + "\r\n".getBytes("utf-8").length;
                // Headers and File objects are kept by key so the write loop can pair each part
                // with its precomputed header.
                fileHeas.put(key, fileHead.toString());
                files.put(key, file);
            }
        }

        // The closing delimiter is the boundary without its CRLF, followed by "--" and CRLF. It is
        // counted and written only when some part exists, so an empty form declares Content-Length
        // 0 and sends no bytes.
        byte[] endBoundary = (boundary.substring(0, boundary.length() - 2) + "--\r\n").getBytes("utf-8");
        if (totalSize > 0) {
            totalSize += endBoundary.length;
        }
        conn.setRequestProperty("Content-Length", String.valueOf(totalSize));
        OutputStream pw = conn.getOutputStream();
        long progress = 0;
        if (postData != null && postData.length > 0) {
            progress += postData.length;
            pw.write(postData);
            callback.reportProgress(progress, totalSize, false);
        }
        if (files != null && files.size() > 0) {
            byte[] b = new byte[1024];
            // Iterates formFiles again, the same Hashtable whose keys filled fileHeas and files,
            // so every lookup finds its entry.
            for (String key : formFiles.keySet()) {
                File file = files.get(key);
                byte[] head = fileHeas.get(key).getBytes("utf-8");
                pw.write(head);
                progress += head.length;
                callback.reportProgress(progress, totalSize, false);
                // Copies the file in 1024-byte chunks and reports after each chunk; the finally
                // block closes the input even when a write to the connection fails.
                FileInputStream in = new FileInputStream(file);
                try {
                    int i;
                    while ((i = in.read(b)) != -1) {
                        pw.write(b, 0, i);
                        progress += i;
                        callback.reportProgress(progress, totalSize, false);
                    }
                    pw.write("\r\n".getBytes("utf-8"));
                    progress += "\r\n".getBytes("utf-8").length;
                    callback.reportProgress(progress, totalSize, false);
                } finally {
                    in.close();
                }
            }
        }
        if (totalSize > 0) {
            pw.write(endBoundary);
            progress += endBoundary.length;
            callback.reportProgress(progress, totalSize, false);
        }
        pw.flush();
        pw.close();
    }

    public static void writeOther(Context context, HttpURLConnection conn,
                                   HttpRequestTask task, HttpTask callback) throws IOException {
        //other body type
    }

    public static void writeBody(Context context, HttpURLConnection conn,
                                 HttpRequestTask task, HttpTask callback) throws IOException {
        // startsWith lets types that carry parameters, such as a boundary or charset suffix, still
        // match; any other type goes to writeOther.
        if (task.getFormContentType().startsWith("multipart/form-data")) {
            writeMultipart(context, conn, task, callback);
        } else if (task.getFormContentType().startsWith("application/x-www-form-urlencoded")) {
            writeUrlEncoded(context, conn, task, callback);
        } else {
            writeOther(context, conn, task, callback);
        }
    }
}
