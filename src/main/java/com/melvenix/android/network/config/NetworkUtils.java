package com.melvenix.android.network.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Connection state and URL helpers of the HTTP engine.
 */
public class NetworkUtils
{

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    /**
     * NET_NONE when no network is connected, else the kind of the active one.
     */
    public static int getNetType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            return NET_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return NET_NONE;
        }
        switch (info.getType())
        {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    /**
     * The message of the error, or its class name when it has none.
     */
    public static String getErrorMessage(Throwable e)
    {
        if (e == null)
        {
            return "";
        }
        String msg = e.getMessage();
        return msg != null ? msg : e.getClass().getSimpleName();
    }

    /**
     * The host and port of the system's HTTP proxy, or null when none is set.
     */
    private static String getProxyHost()
    {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0)
        {
            return null;
        }
        String port = System.getProperty("http.proxyPort");
        return (port == null || port.length() == 0) ? host : host + ":" + port;
    }

    public static boolean isProxy()
    {
        return getProxyHost() != null;
    }

    /**
     * Splits an absolute URL into its host (with port, if any) and the rest: e.g.
     * "http://a.b:8080/x?y=1" gives {"a.b:8080", "/x?y=1"}. null when url is not a URL.
     */
    public static String[] parseUrl(String url)
    {
        try
        {
            URL u = new URL(url);
            String host = u.getPort() == -1 ? u.getHost() : u.getHost() + ":" + u.getPort();
            String file = u.getFile();
            if (file == null || file.length() == 0)
            {
                file = "/";
            }
            return new String[] { host, file };
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }

    /**
     * The URL to open for a request's URL: surrounding blanks are dropped, and an address without
     * a scheme (a host set as "host/path") is taken as http. A system proxy is applied by the
     * connection itself, so the host is kept.
     */
    public static String resolveUrl(String url, Context context)
    {
        String resolved = url.trim();
        if (!resolved.contains("://"))
        {
            resolved = "http://" + resolved;
        }
        return resolved;
    }

    /**
     * Turns off connection reuse of HttpURLConnection before a connection is opened, so that a
     * request that may be retried never runs on a stale pooled socket.
     */
    public static void prepareConnection()
    {
        System.setProperty("http.keepAlive", "false");
    }
}
