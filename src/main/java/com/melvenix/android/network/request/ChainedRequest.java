/*
 * Base for request descriptions, which subclasses fill in with host, path, parameters and
 * callbacks, linked into a doubly linked chain of follow-up requests. The defaults describe a
 * plain GET with no body, no output file, the default port and every status accepted. append links
 * a request after this one, and getRoot, getLast and unlinkAll walk the previous and next links,
 * so the chain can be reached from any member.
 */
package com.melvenix.android.network.request;

import com.melvenix.android.network.exception.AbsException;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

public abstract class ChainedRequest implements HttpDefs {
    public Map<String, String> headers;
    /**
     * Sentinel value until a real error code is stored.
     */
    public int errorCode = -999;
    private boolean streaming = false;
    private boolean secure = false;
    private ChainedRequest previous;
    private ChainedRequest next;
    private oauth.signpost.OAuthConsumer signer;
    /**
     * Static, so it is shared by every instance; finalize on any instance clears it.
     */
    private static SoftReference<String> cachedValue;

    public oauth.signpost.OAuthConsumer getSigner() {
        return this.signer;
    }

    public void setSigner(oauth.signpost.OAuthConsumer signer) {
        this.signer = signer;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    public boolean shouldRetry() {
        return true;
    }

    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    public oauth.signpost.c.RequestParameters getBodyParams() {
        return null;
    }

    public File getOutputFile() {
        return null;
    }

    public abstract String getHost();

    public int getPort() {
        return -1;
    }

    public oauth.signpost.c.RequestParameters getQueryParams() {
        return null;
    }

    public abstract String getPath();

    public String buildUrl() throws MalformedURLException {
        Iterator<String> iterator;
        String query = "";
        StringBuffer buffer = new StringBuffer();
        oauth.signpost.c.RequestParameters queryParams = getQueryParams();
        if (queryParams != null) {
            for (iterator = queryParams.keySet().iterator(); iterator.hasNext(); ) {
                buffer.append(queryParams.getAsQueryString(iterator.next()));
                if (iterator.hasNext())
                    buffer.append("&");
            }
            query = buffer.toString();
        }
        String encodedQuery = query.replaceAll(" ", "%20");
        URL url = new URL(this.isSecure() ? "https" : "http", getHost(), getPort(),
                encodedQuery.length() > 0 ? String.format("%s?%s", getPath(), encodedQuery) : getPath());
        return url.toString();
    }

    public void onFinish() {
    }

    public void onError(ChainedRequest request, AbsException exception) {
    }

    @Override
    protected void finalize() throws Throwable {
        if (cachedValue != null) {
            cachedValue.clear();
            cachedValue = null;
        }
        super.finalize();
    }

    public abstract void onData(ByteBuffer buffer, String encoding,
                                BaseRequest request, Object object) throws AbsException;

    public abstract String getTag();

    /**
     * Replaces this request's next link, sets the back link, and forces the appended request to
     * non-streaming. Returning the appended request lets calls chain: a.append(b).append(c) builds
     * a, b, c.
     */
    public ChainedRequest append(ChainedRequest request) {
        this.next = request;
        this.next.setPrevious(this);
        this.next.setStreaming(false);
        return this.next;
    }

    public ChainedRequest getRoot() {
        ChainedRequest current;
        for (current = this; current.getPrevious() != null;
             current = current.getPrevious())
            ;
        return current;
    }

    public ChainedRequest getLast() {
        ChainedRequest current;
        for (current = this; current.getNext() != null;
             current = current.getNext())
            ;
        return current;
    }

    /**
     * Walks back to the root first, so calling it on any member clears the whole chain; only next
     * links are cleared, and previous links are left as they are.
     */
    public void unlinkAll() {
        ChainedRequest current;
        for (current = this; current.getPrevious() != null;
             current = current.getPrevious())
            ;
        do {
            ChainedRequest following = current.getNext();
            current.setNext(null);
            current = following;
        }
        while (current != null);
    }

    public ChainedRequest getNext() {
        return this.next;
    }

    public ChainedRequest getPrevious() {
        return this.previous;
    }

    public void onAttached(ChainedRequest request) {
    }

    protected void setNext(ChainedRequest request) {
        this.next = request;
    }

    protected void setPrevious(ChainedRequest request) {
        this.previous = request;
    }

    public boolean acceptsStatus(int status) {
        return true;
    }

    /**
     * Only 200 and 206 (partial content) count as success; other 2xx codes do not.
     */
    public boolean isSuccessCode(int status) {
        return (status == 200) || (status == 206);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public AbsException createException(String message, int code) {
        return new AbsException(message, code);
    }
}
