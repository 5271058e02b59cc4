/*
 * Runs one ChainedRequest chain as a BackgroundTask. For each request of the chain, doInBackground
 * opens a connection, applies headers and optional OAuth signing, sends the body and reads the
 * response into a growing ByteBuffer. It hands that buffer to the request, then moves on to the
 * next request. finishRequest (through onPostExecute) or onCancelled passes the chain's last
 * request to the callback and then tells the engine the task ended, so the engine can start the
 * next one. Progress goes from reportProgress through publishProgress and onProgressUpdate to
 * dispatchProgress and on to the two listeners. responseCode and error carry each request's
 * outcome to those completion steps.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.common.task.BackgroundTask;
import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.config.DebugLog;
import com.melvenix.android.network.config.NetworkUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.network.request.HttpClientRequest;
import com.melvenix.android.network.request.HttpRequestTask;
import com.melvenix.android.network.request.UrlConnectionRequest;
import com.melvenix.android.network.request.HttpDefs.HttpMethod;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;

public class HttpTask extends BackgroundTask {

    protected int mId;
    private final ChainedRequest packet;
    private final Context mContext;
    private BaseRequest connection;
    private ByteBuffer mBuffer;
    /**
     * Starts at -998 and is set back to -998 on cancel; each request run overwrites it.
     */
    private int responseCode = -998;
    private AbsException error;
    private HttpEngine engine;
    private Map<String, String> headers;
    private ResponseCallback<ChainedRequest> resultCallback;
    private TransferListener uploadListener;
    private TransferListener downloadListener;
    /**
     * The engine replaces this with the clamped priority at submit.
     */
    private int priority = 1;

    public HttpTask(int id, ChainedRequest packet, HttpEngine engine, Context context, ResponseCallback<ChainedRequest> callback, TransferListener uptlistener, TransferListener downtlistener) {
        super();
        // Only the request is checked here; the engine rejects a null context before creating a
        // task.
        if (packet == null) {
            throw new RuntimeException("OutPacket and Inpacke must not null");
        }
        this.engine = engine;
        this.packet = packet;
        this.mContext = context;
        this.mId = id;
        this.resultCallback = callback;
        this.uploadListener = uptlistener;
        this.downloadListener = downtlistener;

    }

    /**
     * Holds the last message: an error text or the trimmed response read.
     */
    private String mMsg = "error";

    private int executeRequest(ChainedRequest packet) {

        do {
            // Cleared on each pass, so the error always belongs to the request being run.
            error = null;

            // When getNetType returns 0 the request is not sent. It fails with code 201 and the
            // message below, after a one-second pause, and the chain rules at the loop's end still
            // apply.
            if (NetworkUtils.getNetType(mContext) == 0) {
                packet.errorCode = -998;
                responseCode = 201;
                mMsg = "network not connected!";
                error = packet.createException(mMsg, responseCode);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    connection = createConnection(packet, mContext);
                    // The signer comes from the chain's first request and is used for every
                    // request of the chain.
                    OAuthConsumer signer = this.packet.getSigner();
                    connection.setHeader("Accept-Encoding", "gzip");
                    // Entries with an empty key or value are skipped. The map is cleared after
                    // use, so only the first request sent gets these headers.
                    if (headers != null && !headers.isEmpty()) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (!"".equals(key) && !"".equals(value)) {
                                connection.setHeader(key, value);
                            }
                        }
                        headers.clear();
                    }
                    connection.configure(packet);
                    connection.attachBody(mContext, packet, this);
                    DebugLog.w("HttpEngine", connection.getRequestUrl());
                    long currentTimeMillis = System.currentTimeMillis();
                    String method = connection.getMethod();
                    // Signing happens after the body is attached: POST requests are signed with
                    // body parameters, all others with query parameters.
                    if (signer != null) {
                        if (HttpMethod.POST.getVaule().equals(method)) {
                            signer.setAdditionalParameters(packet
                                    .getBodyParams());
                        } else {
                            signer.setAdditionalParameters(packet
                                    .getQueryParams());
                        }
                        signer.sign(connection);
                    }
                    if (HttpMethod.POST.getVaule().equals(method)) {
                        connection.onBodySent(mContext, packet, this);
                    }
                    responseCode = connection.getStatusCode( );
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // The body is read only for statuses the request accepts. mBuffer starts at
                    // 128 bytes here and appendBody grows it as bytes are added.
                    if (packet.acceptsStatus(responseCode)) {
                        mBuffer = ByteBuffer.allocate(128);
                        String respMsg = connection.readResponse(mContext,
                                packet, this);
                        mMsg = respMsg.trim();
                        String encoding = connection.getResponseEncoding(packet);
                        // gzip names a compression, not a character set, so utf-8 is used to
                        // decode the bytes.
                        if (encoding.equals("gzip")) {
                            encoding = "utf-8";
                        }
                        if (packet.isSuccessCode(responseCode)) {
                            packet.onData(mBuffer, encoding, connection,
                                    null);
                        } else {
                            // Only the bytes written so far, from 0 to position, are decoded into
                            // the error text.
                            error = packet.createException(new String(
                                    mBuffer.array(), 0, mBuffer.position(), encoding), responseCode);
                        }
                    }
                    long currentTimeMillis3 = System.currentTimeMillis();
                    DebugLog.w("HttpEngine", "[" + connection.getRequestUrl()
                            + "]get Response Code :"
                            + (currentTimeMillis2 - currentTimeMillis)
                            + " | response end :"
                            + (currentTimeMillis3 - currentTimeMillis2));
                    mBuffer = null;
                } catch (ProtocolException e) {
                    // ProtocolException, SocketTimeoutException and SSLPeerUnverifiedException are
                    // IOExceptions, so their handlers must come before the IOException one. The
                    // codes they set are 400, 408, 10009, 404, and -997 for OutOfMemoryError. The
                    // URI, OAuth and generic cases keep the previous responseCode. The engine
                    // treats 400, 404 and 408 as non-retryable.
                    packet.errorCode = -998;
                    responseCode = 400;
                    String error = NetworkUtils.getErrorMessage(e);
                    mMsg = error.trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (SocketTimeoutException e) {
                    packet.errorCode = -998;
                    responseCode = 408;
                    mMsg = "SocketTimeoutException";
                    this.error = packet.createException(mMsg, responseCode);
                } catch (SSLPeerUnverifiedException e) {
                    packet.errorCode = -998;
                    responseCode = 10009;
                    String error = NetworkUtils.getErrorMessage(e);
                    mMsg = error.trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (IOException e) {
                    packet.errorCode = -998;
                    responseCode = 404;
                    String error = NetworkUtils.getErrorMessage(e);
                    mMsg = error.trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (OutOfMemoryError e) {
                    packet.errorCode = -998;
                    responseCode = -997;
                    mMsg = "OutOfMemoryError";
                    this.error = packet.createException(mMsg, responseCode);

                } catch (URISyntaxException e) {
                    packet.errorCode = -998;
                    mMsg = NetworkUtils.getErrorMessage(e).trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (oauth.signpost.exception.OAuthMessageSignerException e) {
                    packet.errorCode = -998;
                    mMsg = NetworkUtils.getErrorMessage(e).trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (oauth.signpost.exception.OAuthExpectationFailedException e) {
                    packet.errorCode = -998;
                    mMsg = NetworkUtils.getErrorMessage(e).trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (OAuthCommunicationException e) {
                    packet.errorCode = -998;
                    mMsg = NetworkUtils.getErrorMessage(e).trim();
                    this.error = packet.createException(mMsg, responseCode);
                } catch (final Exception e) {
                    packet.errorCode = -998;
                    mMsg = NetworkUtils.getErrorMessage(e).trim();
                    error = packet.createException(mMsg, responseCode);
                } finally {
                    // Runs on every path, so each connection is closed before the next request
                    // opens its own.
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                    if (error != null) {
                        DebugLog.w("HttpEngine", error.msg);
                    }
                }
            }
            // On success the next request is attached to this one and the loop goes on. On error
            // the next request gets onError; the loop continues only if that request is streaming.
            // Otherwise packet becomes null and continue jumps to the loop test, which ends the
            // loop.
            ChainedRequest next = packet.getNext();
            if (next != null) {
                if (error == null) {
                    next.onAttached(packet);
                    packet = next;
                    continue;
                }
                next.onError(packet, error);
                if (!next.isStreaming()) {
                    packet = null;
                    continue;
                }
            }
            packet = next;
        } while (packet != null);

        // The code of the last request run, which is what runInBackground returns.
        return responseCode;
    }

    public static BaseRequest createConnection(ChainedRequest packet, Context context) throws ProtocolException, IOException, URISyntaxException {
        // The URL is built by the request, passed through NetworkUtils.resolveUrl with the
        // context, and then given the request's method.
        final String untranslatedUrl = packet.buildUrl();
        BaseRequest urlConnection;
        urlConnection = openConnection(new URL(NetworkUtils.resolveUrl(
                untranslatedUrl, context)), packet);
        urlConnection.setMethod(packet.getMethod());
        return urlConnection;
    }

    private static BaseRequest openConnection(URL url, ChainedRequest packet)
            throws IOException, URISyntaxException {
        // HttpRequestTask requests use UrlConnectionRequest, which also takes the secure flag; all
        // others use HttpClientRequest.
        if (packet instanceof HttpRequestTask) {
            return new UrlConnectionRequest(url, packet.shouldRetry(),
                    packet.isSecure());
        } else {
            return new HttpClientRequest(url, packet.getMethod(),
                    packet.shouldRetry());
        }
    }

    public void reportProgress(long uploading, long total, boolean isUploading) {
        // The third element is 0 for upload and 1 for download; dispatchProgress switches on it.
        publishProgress(new Long[]{uploading, total, isUploading ? 0l : 1l});
    }

    protected void dispatchProgress(Long... addition) {
        // third value: 0 for upload progress, otherwise download progress
        if (addition[2] == 0) {
            if (uploadListener != null) {
                uploadListener.onProgress(mId, null, packet, addition[0],
                        addition[1]);
            }
        } else {
            if (downloadListener != null) {
                downloadListener.onProgress(mId, null, packet, addition[0],
                        addition[1]);
            }
        }
    }

    protected Long runInBackground(Object... params) {
        return Long.valueOf(executeRequest(packet));
    }

    protected void finishRequest(Long result) {
        // The callback gets the chain's last request, or the only one, and runs before the engine
        // is told. With a concurrent engine, that means before a waiting task is started. The
        // links are removed last.
        super.onPostExecute(result);
        ChainedRequest request = null;
        if (error == null) {
            if (resultCallback != null) {
                if (packet.getNext() != null) {
                    request = packet.getLast();
                } else {
                    request = packet;
                }
                resultCallback.onSuccess(mId, request);
            }
            if (engine != null) {
                engine.onTaskFinished(this, true);
            }
        } else {
            if (resultCallback != null) {
                if (packet.getNext() != null) {
                    request = packet.getLast();
                } else {
                    request = packet;
                }
                resultCallback.onFailure(mId, request, error);
            }
            if (engine != null) {
                engine.onTaskFinished(this, false);
            }
        }
        packet.unlinkAll();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Context getContext() {
        return mContext;
    }

    public int getId() {
        return mId;
    }

    public int getPriority() {
        return priority;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * The engine applies this to the task's final responseCode. For example, a timeout sets 408,
     * which counts as non-retryable.
     */
    public boolean isRetryableCode(int code) {
        // Checks the given code: 400, 408 and 404 are non-retryable, and every other
        // value counts as retryable.
        return !(code == 400
                || code == 408 || code == 404);
    }

    public void appendBody(byte[] bytes, int start, int length) {
        // The first allocation is four times the chunk length. Growth adds four times the chunk
        // and copies only the bytes used so far. For example, a 128-byte buffer holding 100 bytes
        // gets a 50-byte chunk: 28 bytes remain, which is less than 50, so a 328-byte buffer takes
        // the 100 old bytes and then the 50 new ones.
        if (mBuffer == null) {
            mBuffer = ByteBuffer.allocate(length << 2);
        } else if (mBuffer.remaining() < length) {
            ByteBuffer temp = ByteBuffer
                    .allocate(mBuffer.capacity() + (length << 2));
            temp.put(mBuffer.array(), 0, mBuffer.position());
            mBuffer = null;
            mBuffer = temp;
        }
        mBuffer.put(bytes, start, length);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // -998 is not 400, 404 or 408, so a cancel never makes a cancelOnError engine cancel
        // everything.
        responseCode = -998;
        ChainedRequest request = null;
        if (resultCallback != null) {
            if (packet.getNext() != null) {
                request = packet.getLast();
            } else {
                request = packet;
            }
            resultCallback.onFailure(mId, request, request.createException(
                    "http cancel", responseCode));
        }
        if (engine != null) {
            engine.onTaskFinished(this, false);
        }
        // Unlike finishRequest, this also calls onFinish on every request of the chain before
        // unlinking it.
        ChainedRequest p = packet;
        do {
            p.onFinish();
            p = p.getNext();
        } while (p != null);
        packet.unlinkAll();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishRequest((Long) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        dispatchProgress((Long[]) values);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
