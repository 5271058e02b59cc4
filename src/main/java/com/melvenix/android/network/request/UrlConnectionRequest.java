/*
 * Carries one HTTP exchange over an HttpURLConnection that is opened in the constructor.
 * HttpURLConnection needs the method and headers set before the body is written or the response is
 * read, so calls go setMethod, then configure or setHeader, then onBodySent for POST, then
 * readResponse, and finally disconnect. readResponse sends the request, streams the reply into a
 * file or into the task, and keeps the first cookie on the task.
 */
package com.melvenix.android.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.body.BodyWriter;
import com.melvenix.android.network.config.NetworkUtils;
import com.melvenix.android.network.config.PathChecker;
import com.melvenix.android.network.request.HttpDefs.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 基于HttpURLConnection的请求实现
 */
public class UrlConnectionRequest extends BaseRequest {

    private HttpURLConnection connection;

    /**
     * UrlConnectionRequest的构建构造器
     *
     * @param url
     * @param autoDecompress
     * @param device
     * @throws IOException
     */
    public UrlConnectionRequest(URL url, boolean autoDecompress, boolean device) throws IOException {
        this.url = url;

        if (autoDecompress) {
            NetworkUtils.prepareConnection();
        }
        // device assumes an https URL; a plain http URL makes the HttpsURLConnection cast throw
        // ClassCastException.
        if (device) {
            connection = (HttpsURLConnection) this.url.openConnection();
        } else {
            connection = (HttpURLConnection) this.url.openConnection();
        }
    }

    @Override
    public void disconnect() {
        // Nulls the field so a repeated call does nothing; the object cannot be used for anything
        // else afterwards.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public List<String> getCookies() {
        List<String> results = new ArrayList<>();

        // Reads a single Set-Cookie value and keeps only the part before the first ';', e.g.
        // "sid=42; Path=/" gives "sid=42", so the list holds zero or one entry.
        String cookies = connection.getHeaderField("Set-Cookie");
        if (null != cookies) {
            int end = cookies.indexOf(";");
            results.add(end >= 0 ? cookies.substring(0, end) : cookies);
        }

        return results;
    }

    @Override
    public InputStream getMessagePayload() throws IOException {
        return null;
    }

    @Override
    public String getContentType() {
        return connection.getRequestProperty("Content-Type");
    }

    @Override
    public String getMethod() {
        // Converts the connection's method name through the enum's name lookup, so a method other
        // than GET or POST throws IllegalArgumentException.
        return HttpMethod.valueOf(connection.getRequestMethod()).getVaule();
    }

    @Override
    public Map<String, String> getAllHeaders() {
        // Only the first value of each request header is kept.
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : connection.getRequestProperties().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                headers.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return headers;
    }

    @Override
    public Object unwrap() {
        return connection;
    }

    @Override
    public String getReasonPhrase() throws Exception {
        return connection.getResponseMessage();
    }

    @Override
    public InputStream getContent() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * 获得请求的内容编码格式
     */
    @Override
    public String getResponseEncoding(ChainedRequest req) {
        // A Content-Encoding header is returned as is. Otherwise the text after the first '=' in
        // Content-Type is used, e.g. "text/html; charset=GBK" gives "GBK", with utf-8 when there
        // is none.
        String encoding = connection.getContentEncoding();
        if (encoding == null) {
            encoding = "utf-8";
            String contentType = connection.getContentType();
            if (!TextUtils.isEmpty(contentType)) {
                int index = contentType.indexOf("=");
                if (index >= 0 && contentType.length() > index + 1) {
                    encoding = contentType.substring(index + 1);
                }
            }
        }
        return encoding;
    }

    /**
     * 获取到对应的请求map的值
     *
     * @param key
     * @return
     */
    @Override
    public String getHeader(String key) {
        return connection.getRequestProperty(key);
    }

    /**
     * 设定对应的请求头
     *
     * @param key
     * @param value
     */
    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    /**
     * 重新设置UrlConnection的路径
     *
     * @param url
     */
    @Override
    public void setRequestUrl(String url) {
        try {
            // Only the url field changes, and the open connection keeps its original target; a
            // malformed string is printed and the old url stays.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置请求头
     *
     * @param req
     */
    @Override
    public void configure(ChainedRequest req) {
        // req must be an HttpRequestTask, otherwise the cast throws ClassCastException; the
        // headers it writes need a connection that has not yet connected.
        HttpRequestTask task = (HttpRequestTask) req;
        task.applyHeaders(url, this);
    }

    /**
     * 写入请求体
     *
     * @param ctx
     * @param req
     * @param task
     * @throws IOException
     */
    @Override
    public void onBodySent(Context ctx, ChainedRequest req, HttpTask task) throws IOException {
        HttpRequestTask request = (HttpRequestTask) req;
        // req must be an HttpRequestTask; the body writer writes to this connection's output.
        BodyWriter.writeBody(ctx, connection, request, task);
    }

    /**
     * 实现接口的方法
     *
     * @param ctx
     * @param req
     * @param task
     * @return
     * @throws IOException
     */
    @Override
    public String readResponse(Context ctx, ChainedRequest req, HttpTask task) throws IOException {

        // Getting the input stream sends the request if it has not been sent, and
        // HttpURLConnection throws here for error statuses such as 404.
        InputStream rawIs = connection.getInputStream();
        if (rawIs == null) {
            throw new IOException("NO RESPONSE DATA");
        }

        String encoding = getResponseEncoding(req);
        InputStream is = BaseRequest.decodeStream(rawIs, encoding);

        // The content length is -1 when the server sends none, and it is passed on to progress
        // reports as is.
        long totalSize = connection.getContentLength();
        int totalReadSize = 0;
        int readSize = 0;
        byte[] buffer = new byte[7 * 1024];

        try {
        File outFile = req.getOutputFile();
        // A file is used only when one is set and PathChecker accepts its path; otherwise the
        // bytes go to the task through appendBody.
        if (outFile != null && PathChecker.checkPath(outFile.getAbsolutePath())) {
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
            while ((readSize = is.read(buffer)) != -1) {
                // Cancelling stops reading and returns early, so no cookie is stored; the finally
                // blocks still close the streams.
                if (task.isCancelled()) {
                    fos.close();
                    return "";
                }
                totalReadSize += readSize;
                fos.write(buffer, 0, readSize);
                task.reportProgress(totalReadSize, totalSize, true);
            }

            fos.flush();
            } finally {
                fos.close();
            }

        } else {
            while ((readSize = is.read(buffer)) != -1) {
                if (task.isCancelled()) {
                    return "";
                }

                totalReadSize += readSize;
                task.appendBody(buffer, 0, readSize);
                task.reportProgress(totalReadSize, totalSize, true);
            }
        }
        // The cookie is stored on the task only after the whole body has been read.
        List<String> cookies = getCookies();
        if (cookies != null && cookies.size() > 0) {
            ((HttpRequestTask) req).setCookie(cookies.get(0));
        }
        } finally {
            is.close();
            // 输入流关闭
            rawIs.close();
        }
        // The result is always empty; the body reaches the caller through the file or through
        // task.appendBody.
        return "";
    }

    /**
     * Http的请求方式
     *
     * @param method
     */
    @Override
    public void setMethod(HttpMethod method) throws ProtocolException {
        // POST turns on output for the body and disables caching; every other value, including
        // null, is sent as GET.
        if (HttpMethod.POST == method) {
            connection.setDoOutput(true); // Post需要设置为true
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(HttpMethod.POST.getVaule());
        } else {
            connection.setRequestMethod(HttpMethod.GET.getVaule());
        }
    }

    /**
     * 设置对应的Header
     *
     * @param name
     * @param value
     */
    @Override
    public void setHeader(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    @Override
    public void attachBody(Context ctx, ChainedRequest req, HttpTask task) throws IOException {

    }
}
