/*
 * Logs each request URL before it is sent, and afterwards the response URL with the elapsed time.
 */
package com.dornemex.eas.eclite.support.net.http;

import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        DebugLog.info("HttpRemoter", String.format("发送请求: [%s]", request.url()));
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Nanoseconds divided by 1e6 give milliseconds to one decimal, so 12,345,678 ns prints as
        // 12.3ms.
        DebugLog.info("HttpRemoter", String.format("接收响应: [%s] %.1fms%n",
                response.request().url(), (t2 - t1) / 1e6d));

        return response;
    }

}
