/*
 * Wraps one OkHttpClient behind a lazily created singleton and turns ApiRequest descriptions into
 * OkHttp requests. buildRequest adds each entry of the static shared header map, then attaches a
 * query string or a form or JSON body. executeToBytes and executeToStream run the call
 * synchronously and copy the status, headers and body into a caller-supplied ResponseData through
 * fillResponse. upload builds its own multipart request and returns the raw Response. The static
 * client is set only by the constructor, so getInstance must run before any call.
 */
package com.dornemex.eas.eclite.support.net.http;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiHttpClient {

    private static OkHttpClient client;
    /**
     * Shared by every request built after a key is added; addHeader and clearHeaders change it for
     * all callers, and a HashMap has no locking of its own.
     */
    private static Map<String, String> commonHeaders = new HashMap<String, String>();

    /**
     * volatile lets the double-checked test in getInstance see a fully constructed object without
     * taking the lock.
     */
    private static volatile ApiHttpClient instance = null;
    public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private ApiHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // Network interceptors run in the order added, so the logging timer surrounds the date
        // check and the network exchange.
        builder.networkInterceptors().add(new LoggingInterceptor());
        builder.networkInterceptors().add(new DateSyncInterceptor());//校正服务器时间拦截器
        builder.retryOnConnectionFailure(true);// 连接失败时重试
        client = builder.build();
    }

    private Request buildRequest(ApiRequest apiRequest) {

        Request.Builder builder = new Request.Builder();
        // Set first for every method; the GET branch replaces it with the URL plus query string.
        builder.url(apiRequest.getUrl());
        if (commonHeaders != null) {
            for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
                // OkHttp rejects null header values, so a null value is sent as an empty string.
                builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Map<String, String> params;
        String body;
        StringBuffer query;
        FormBody.Builder formBuilder;
        RequestBody requestBody;
        // A builder with no body defaults to GET, so the GET branch only has to change the URL.
        switch (apiRequest.getMethod()) {
            case GET:
                params = apiRequest.getParams();
                query = new StringBuffer();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A '?' is written before the first pair only and '&' after each pair; for
                        // {a=1, b=x y} this gives "?a=1&b=x%20y&" before the trailing '&' is
                        // removed.
                        query.append(query.length() == 0 ? "?" : "").append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
                    }
                    // Drops the trailing '&'; an empty map leaves the query empty and the URL
                    // unchanged.
                    if (query.length() > 0) {
                        query.deleteCharAt(query.length() - 1);
                    }
                }
                builder.url(apiRequest.getUrl() + query.toString());
                break;
            case POST:
                switch (apiRequest.getBodyType()) {
                    case FORM:
                        params = apiRequest.getParams();
                        formBuilder = new FormBody.Builder();
                        // Unlike GET, params are not null-checked here, so FORM requests must
                        // return a map.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            formBuilder.add(entry.getKey(), entry.getValue());
                        }
                        builder.post(formBuilder.build());
                        break;
                    case JSON:
                        builder.addHeader("Content-Type", "application/json");
                        body = apiRequest.getBody();
                        // The body string is encoded in UTF-8, as the media type's charset says.
                        requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
                        if (requestBody != null) {
                            builder.post(requestBody);
                        }
                        break;
                }
        }

        return builder.build();
    }

    private void fillResponse(ResponseData responseData, Response response, boolean stream) throws IOException {
        Headers headers = response.headers();
        // Cleared first so a reused ResponseData keeps no headers from an earlier response; the
        // map ignores case, so repeated names keep only the last value.
        responseData.headers.clear();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            responseData.headers.put(headers.name(i), headers.value(i));
        }
        // In stream mode the body stays open and the caller must read and close it; bytes() reads
        // the whole body into memory.
        if (stream) {
            responseData.stream = response.body().byteStream();
        } else {
            responseData.bodyBytes = response.body().bytes();
        }
        // contentLength is -1 when the length is not known.
        responseData.contentLength = response.body().contentLength();
        responseData.message = response.message();
        responseData.code = response.code();
        // successful is true only for codes 200 to 299; other codes do not throw, so callers must
        // check it.
        responseData.successful = response.isSuccessful();
    }

    public static ApiHttpClient getInstance() {
        if (instance == null) {
            synchronized (ApiHttpClient.class) {
                if (instance == null) {
                    instance = new ApiHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 创建SSLSocketFactory
     */
    private SSLSocketFactory createSslSocketFactory(TrustAllManager trustAll) {

        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustAll},
                    new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }


    /**
     * Runs on the calling thread and blocks until the whole body is read, so it must not run on
     * Android's main thread.
     */
    public ResponseData executeToBytes(ApiRequest apiRequest, ResponseData responseData) throws Exception {
        Request request = buildRequest(apiRequest);
        Response response = client.newCall(request).execute();
        responseData.code = response.code();
        fillResponse(responseData, response, false);
        return responseData;
    }

    /**
     * The common header map is not applied here; only the given headers are sent. The returned
     * Response is not consumed, so the caller must close it.
     */
    public Response upload(String url, Map<String, String> headers, Map<String, String> formParams,
                           Map<String, File> filsParams) throws IOException  {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        MultipartBody.Builder builder2 = new MultipartBody.Builder();
        Response response;
        builder2.setType(MultipartBody.FORM);
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        if (formParams != null) {
            for (String key : formParams.keySet()) {
                builder2.addFormDataPart(key, formParams.get(key));
            }
        }
        if (filsParams != null) {
            // Every file part is sent as application/octet-stream whatever its extension, with the
            // file's own name as filename.
            final MediaType MEDIA_TYPE_JPG = MediaType.parse("application/octet-stream");
            for (String key : filsParams.keySet()) {
                File file = filsParams.get(key);
                builder2.addFormDataPart(key, file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
            }
        }
        Request request = builder.post(builder2.build()).build();
        response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown, so the caller still sees the failure.
            throw e;
        }
        return response;
    }

    public void clearHeaders() {
        commonHeaders.clear();
    }

    /**
     * Same as executeToBytes, but the body comes back as an open stream; contentLength tells the
     * caller how much to expect when known.
     */
    public ResponseData executeToStream(ApiRequest apiRequest, ResponseData responseData) throws IOException {
        Request request = buildRequest(apiRequest);
        Response response = client.newCall(request).execute();
        responseData.code = response.code();
        fillResponse(responseData, response, true);
        return responseData;
    }


    /**
     * Replaces any earlier value for the same key; a null value is later sent as an empty header.
     */
    public void addHeader(String key, String value) {
        commonHeaders.put(key, value);
    }


    public class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }


}
