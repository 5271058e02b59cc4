/*
 * Runs a ChainedRequest over an HttpClient connection and also acts as the signpost request and
 * response for it. The constructor builds an HttpPost or HttpGet for the URL, and attachBody and
 * configure let the EntityRequest add a body and adjust the message. connect executes the request,
 * retrying on connection resets, and readResponse streams the reply into the callback or a file.
 * The status and content getters connect lazily, so the first of them to run sends the request if
 * connect has not yet been called.
 */
package com.melvenix.android.network.request;

import android.content.Context;
import android.util.Log;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.message.AbstractHttpMessage;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.client.HttpClientFactory;
import com.melvenix.android.network.config.PathChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpClientRequest extends BaseRequest {
	
	private AbstractHttpMessage request;
	private HttpResponse response;
	private HttpClientContext context;
	private CloseableHttpClient client;
	/**
	 * Counts attempts, starting at 1 for the first one.
	 */
	private int retryCount = 1;
	private static int maxRetries = 3;
	
	public HttpClientRequest(URL url,HttpDefs.HttpMethod method,boolean secure) throws URISyntaxException{
		// Each instance gets its own HttpClientContext, so state kept in the context is not shared
		// between requests.
		this.client = (CloseableHttpClient) (secure ? HttpClientFactory.getClient() : HttpClientFactory.getHttpClient());
		this.url = url;
		this.context = HttpClientContext.create();
		// setMethod reads this.url, so url must be assigned before this call.
		setMethod(method);
	}
	
	// 连接被对端重置时重新发起请求，最多重试 maxRetries 次
	private boolean retryOnReset(Throwable err) throws IOException{
		// Only an exception whose message contains the reset text qualifies. With retryCount
		// starting at 1 and maxRetries at 3, it retries at most twice, three executions in all. A
		// reset during a retry re-enters here through connect, so the nested calls share one
		// count.
		if(err.getMessage() != null && err.getMessage().contains("Connection reset by peer") && this.retryCount < maxRetries){
			this.retryCount++;
			Log.i("HttpEngine", "请求["+this.url +"]："+"失败，符合重试条件,正在重试...");
			connect();
			return true;
		}
		return false;
	}
	
	@Override
	public String getMethod() {
		// Reports only POST or GET, judged by the message class built in setMethod.
		return (request instanceof HttpPost ? HttpDefs.HttpMethod.POST : HttpDefs.HttpMethod.GET).getVaule();
	}

	@Override
	public InputStream getMessagePayload() throws IOException {
		if(request instanceof HttpPost){
			return ((HttpPost)request).getEntity().getContent();
		}
		return null;
	}

	@Override
	public void attachBody(Context context,ChainedRequest task, final HttpTask callback)
			throws IOException {
		if(request instanceof HttpPost){
			HttpPost post = (HttpPost)request;
			EntityRequest request = (EntityRequest)task;
			// The task must be an EntityRequest, or the cast throws ClassCastException.
			// ProgressForwarder turns entity write progress into reports on the callback, and a
			// null entity leaves the POST without a body.
			HttpEntity entity = request.buildEntity(context, request.getBodyParams(),new ProgressForwarder(this,callback));
			if(entity != null){
				post.setEntity(entity);
			}
		}
	}

	@Override
	public void configure(ChainedRequest task) {
		EntityRequest request = (EntityRequest)task;
		request.applyTo(url, this.request, this.request instanceof HttpPost);
	}

	@Override
	public void setRequestUrl(String url) {
		// The URL changes only while no message exists; the constructor always builds one, so on a
		// constructed instance this call has no effect.
		if(request == null){
			try {
				this.url = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setMethod(HttpDefs.HttpMethod method) throws URISyntaxException{
		 if(HttpDefs.HttpMethod.POST == method){
			 // Builds a new message object, so headers or an entity set on the previous one are
			 // not carried over.
			 this.request = new HttpPost(this.url.toURI());
		 }else{
			 this.request = new HttpGet(this.url.toURI());
		 }
	}

	@Override
	public String readResponse(Context context, ChainedRequest task,final HttpTask callback) throws IOException {
		 final InputStream stream;
		 InputStream streamIn;
		 long len;
		
        // connect must already have run, because response is read directly here.
        if (response.getEntity() == null) {
            throw new IOException("NO RESPONSE DATA");
        }

        stream = response.getEntity().getContent();

        // Decoding depends on the Content-Encoding header; without one, the default "utf-8" is not
        // gzip, so the stream passes through unchanged.
        streamIn = decodeStream(stream,getResponseEncoding(task));
        len = response.getEntity().getContentLength();
        int readAmount;
        int got = 0;
        // Read buffer of 7168 bytes.
        int bufferSize = 7 * 1024;
        final byte[] buf = new byte[bufferSize];
        File toFile = task.getOutputFile();
        // Without an output file, or when PathChecker rejects its path, the body goes to
        // callback.appendBody; otherwise it is written to the file. Progress reports here pass
        // true as the last argument, whereas body writes pass false.
        if (toFile == null || !PathChecker.checkPath(toFile.getAbsolutePath())) {
            while ((readAmount = streamIn.read(buf)) != -1) {
                // On cancellation both streams are closed and an empty string is returned. Every
                // path returns an empty string, since the body has gone to the callback or to the
                // file.
                if (callback.isCancelled()) {
                    streamIn.close();
                    stream.close();
                    return "";
                }
                got += readAmount;
                callback.appendBody(buf, 0, readAmount);
                callback.reportProgress(got, len, true);
            }
        } else {
            // 响应未给出长度时，取 filesize 头作为总长度
            if (len <= 0) {
                Header h = response.getFirstHeader("filesize");
                if (h != null && h.getValue() != null) {
                    // Reset to -1 before parsing so that an unparsable value such as "abc" leaves
                    // the total unknown, while "2048" gives a total of 2048.
                    len = -1;
                    String sizeStr = h.getValue();
                    try {
                        len = Long.parseLong(sizeStr);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            FileOutputStream os = new FileOutputStream(toFile);
            try {
                while ((readAmount = streamIn.read(buf)) != -1) {
                    if (callback.isCancelled()) {
                        streamIn.close();
                        stream.close();
                        return "";
                    }

                    got += readAmount;
                    os.write(buf, 0, readAmount);
                    callback.reportProgress(got,len,true);
                }
                os.flush();
            } finally {
                // Closing in finally releases the file even on a read failure or a cancelled
                // return.
                os.close();
            }
        }
        streamIn.close();
        stream.close();
        return "";
	}

	@Override
	public void onBodySent(Context context,ChainedRequest request, HttpTask task)
			throws  UnsupportedEncodingException {
		
	}

	@Override
	public void disconnect() {
	}

	@Override
	public String getHeader(String name) {
		// Reads headers of the outgoing request, not of the response.
		Header header = request.getFirstHeader(name);
		return header == null ? null : header.getValue();
	}

	@Override
	public Map<String, String> getAllHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// A HashMap keeps one value per name, so for repeated headers the last one wins.
		for (Header header : request.getAllHeaders()) {
			headers.put(header.getName(), header.getValue());
		}
		return headers;
	}

	@Override
	public Object unwrap() {
		return request;
	}

	@Override
	public String getReasonPhrase() throws Exception {
		// Sends the request on first use; getContent and getStatusCode connect lazily in the same
		// way.
		if (response == null) {
			connect();
		}
		return response.getStatusLine().getReasonPhrase();
	}

	@Override
	public InputStream getContent() throws IOException {
		if (response == null) {
			connect();
		}
		return response.getEntity() == null ? null : response.getEntity().getContent();
	}

	@Override
	public void setHeader(String name, String value) {
		request.setHeader(name, value);
	}

	@Override
	public String getContentType() {
		if(request instanceof HttpPost){
			final HttpEntity entity = ((HttpPost)request).getEntity();
			if(entity != null){
				final Header header = entity.getContentType();
                if (header != null) {
                    return header.getValue();
                }
			}
		}
		return null;
	}

	@Override
	public int getStatusCode() throws IOException {
		if (response == null) {
			connect();
		}
		return response.getStatusLine().getStatusCode();
	}

	public void connect() throws IOException{
		try{
			// The cast matches the class chosen in setMethod.
			response = client.execute(request instanceof HttpPost ? (HttpPost)request : (HttpGet)request,context);
		}catch(Throwable err){
			// When retryOnReset has retried, the nested connect has already set response, so
			// nothing is rethrown.
			if(!retryOnReset(err)){
				throw err;
			}
		}
	}

	@Override
	public String getResponseEncoding(ChainedRequest task) {
		// Requires a response with an entity; a missing Content-Encoding header yields "utf-8".
		Header header = response.getEntity().getContentEncoding();
		return header != null ? header.getValue() : "utf-8";
	}

}
