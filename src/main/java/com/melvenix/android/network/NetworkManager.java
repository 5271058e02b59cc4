/*
 * Lazily created holder for two HttpEngines, one created with a limit of 10 concurrent requests
 * and one with default settings; it registers itself as the interceptor on both. intercept puts
 * the current token into the path of non-absolute requests and clears the suffix for absolute
 * ones. It then gives the shared signer to cacheable requests that have none, so setToken and
 * setSigner affect requests intercepted afterwards.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.network.body.RequestInterceptor;

/**
 * 请求管理类 也是一个请求拦截器 为请求加上特定的处理
 */
public class NetworkManager extends RequestInterceptor
{
    private static NetworkManager sInstatnce;

    /**
     * 获取Manager对象
     * 
     * @return Manager对象
     */
    public static NetworkManager getInstance()
    {
        if (sInstatnce == null)
            sInstatnce = new NetworkManager();
        return sInstatnce;
    }

    private NetworkManager()
    {
        // The engines keep a reference to this instance, so later token and signer changes apply
        // to every request they intercept afterwards.
        limitedEngine = HttpEngine.create(10);// 限制并发数为10
        limitedEngine.setInterceptor(this);

        defaultEngine = HttpEngine.createDefault();
        defaultEngine.setInterceptor(this);
    }

    /**
     * 获取默认的HttpEngine
     * 
     * @return Engine
     */
    public HttpEngine getDefaultEngine()
    {
        return defaultEngine;
    }

    /**
     * 获取限制的HttpEngine
     * 
     * @return Engine
     */
    public HttpEngine getLimitedEngine()
    {
        return limitedEngine;
    }

    /**
     * The other names callers reach the limited engine by.
     */
    public HttpEngine getRequestClient()
    {
        return limitedEngine;
    }

    public HttpEngine getRequestExecutor()
    {
        return limitedEngine;
    }

    public HttpEngine getRequestQueue()
    {
        return limitedEngine;
    }

    public HttpEngine getTaskManager()
    {
        return limitedEngine;
    }

    private HttpEngine limitedEngine;
    private HttpEngine defaultEngine;
    private oauth.signpost.OAuthConsumer signer;// 用于前端请求的签名
    private String token = "";

    @Override
    public void intercept(HttpEngine engine, ChainedRequest request, HttpTask task)
    {
        // The cast requires every request given to these engines to be a BaseRequest. Example:
        // with token "abc" and getUrl() "/x", a non-absolute request gets the path "/snsapiabc/x",
        // and an absolute one gets "/snsapi/x".
        BaseRequest bq = (BaseRequest)request;
        // 设置参数token
        if (bq.isAbsolute() == false)
            bq.setPathSuffix(token);
        else
            bq.setPathSuffix(null);// 对绝对地址因为没有token,没有签名sign
        // A signer already on the request is kept, and requests whose shouldCache returns false,
        // such as UriDownloadRequest, never receive this one.
        if (bq.shouldCache() && bq.getSigner() == null)
            bq.setSigner(signer); // 以前没有设置过签名时才设置
    }

    /**
     * 获取签名信息
     * 
     * @return Consumer
     */
    public oauth.signpost.OAuthConsumer getSigner()
    {
        return signer;
    }

    /**
     * Returns the same signer as getSigner.
     */
    public oauth.signpost.OAuthConsumer getAuthClient()
    {
        return signer;
    }

    /**
     * 设置签名
     * 
     * @param signer 签名
     */
    public void setSigner(oauth.signpost.OAuthConsumer signer)
    {
        this.signer = signer;
    }

    /**
     * 设置token
     * 
     * @param token token
     */
    public void setToken(String token)
    {
        this.token = token;
    }
}
