/*
 * Base for requests on the newer framework. Host, port and HTTPS are taken from ServerConfig when
 * an instance is created, the path is built as prefix + suffix + getUrl(), and errors become
 * WeiboException. The prefix defaults to "/snsapi" and the suffix stays empty until set;
 * NetworkManager.intercept sets the suffix to its token for non-absolute requests.
 */
package com.melvenix.android.network;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.request.EntityRequest;
import com.melvenix.android.network.exception.AbsException;

/**
 * 新的框架的基类
 */
public abstract class BaseRequest extends EntityRequest
{

    @Override
    public AbsException createException(String msg, int code)
    {
        return new WeiboException(msg, code);
    }

    /**
     * Read from ServerConfig once per instance, so later changes to ServerConfig do not reach
     * requests already built; setHost can override mHost per request.
     */
    private boolean secure2 = com.melvenix.android.config.ServerConfig.useHttps;
    private int port = com.melvenix.android.config.ServerConfig.port;
    private String mHost = com.melvenix.android.config.ServerConfig.ipAddress;
    private String pathPrefix = "/snsapi";
    private String pathSuffix = "";// 一般token跟在path后面
    private boolean absolute = false;

    public abstract String getUrl();

    /**
     * Default true; NetworkManager.intercept only assigns its signer to requests that return true
     * here and have no signer yet.
     */
    public boolean shouldCache()
    {
        return true;
    }

    public BaseRequest()
    {
        setSecure(secure2);
    }

    @Override
    public String getPath()
    {
        // Example: prefix "/snsapi", suffix "abc" and getUrl() "/users/show" give
        // "/snsapiabc/users/show"; the parts are joined with no separator, so any slash must be in
        // the parts themselves.
        return String.format("%s%s%s", getPathPrefix(), getPathSuffix(), getUrl());
    }

    public boolean isAbsolute()
    {
        return absolute;
    }

    @Override
    public boolean shouldRetry()
    {
        // Retry is allowed only when the host string begins with "192"; every other host returns
        // false.
        if (mHost.startsWith("192"))
            return true;
        return false;
    }

    @Override
    public final String getTag()
    {
        // Final, so every subclass reports this same fixed string.
        return "utf-8";
    }

    public String getPathPrefix()
    {
        return pathPrefix;
    }

    public String getPathSuffix()
    {
        return pathSuffix;
    }

    public void setAbsolute(boolean absolute)
    {
        this.absolute = absolute;
    }

    /**
     * @param pathPrefix 前缀
     */
    public void setPathPrefix(String pathPrefix)
    {
        // Null is stored as an empty string so getPath never formats the text "null" into the
        // path; setPathSuffix does the same.
        if (pathPrefix == null)
        {
            pathPrefix = "";
        }
        this.pathPrefix = pathPrefix;
    }

    /**
     * @param pathSuffix 后缀
     */
    public void setPathSuffix(String pathSuffix)
    {
        if (pathSuffix == null)
        {
            pathSuffix = "";
        }
        this.pathSuffix = pathSuffix;
    }

    /**
     * 获取主机
     * 
     * @return 主机名称
     */
    @Override
    public String getHost()
    {
        return mHost;
    }

    /**
     * 获取端口
     * 
     * @return 端口
     */
    @Override
    public int getPort()
    {
        return port;
    }

    /**
     * 是否判定响应为成功
     * 
     * @param respCode 响应码
     * @return 结果
     */
    @Override
    public boolean isSuccessCode(int respCode)
    {
        return super.isSuccessCode(respCode);
    }

    public void setHost(String host)
    {
        this.mHost = host;
    }
}
