package com.melvenix.android.image;

import android.net.Uri;
import android.text.TextUtils;

import com.melvenix.android.glide.common.ProgressListener;
import com.melvenix.android.glide.common.ProgressResponseBody;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class TokenInterceptor implements Interceptor {
    final ProgressListener progressListener;

    TokenInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // The caller appends a token to the URL after this marker. It is moved into an "openToken"
        // header and cut from the URL before sending. Because lastIndexOf is used, everything
        // after the final marker is the token: "a?x=1&theAndroidMelvenixOpenTokenForEmpServer=abc"
        // requests "a?x=1" with header openToken: abc.
        if (originalRequest.url() != null && originalRequest.url().toString().contains("&theAndroidMelvenixOpenTokenForEmpServer=")) {
            String url = originalRequest.url().toString();
            int pos = url.lastIndexOf("&theAndroidMelvenixOpenTokenForEmpServer=");
            String token = url.substring(pos + "&theAndroidMelvenixOpenTokenForEmpServer=".length());
            String realUrl = url.substring(0, pos);
            if (!TextUtils.isEmpty(token)) {
                builder.header("openToken", token);
            }
            // Percent-encodes every character outside this set, such as spaces. '%' is kept so
            // that escapes already in the URL are not encoded twice.
            realUrl = Uri.encode(realUrl, "@#&=*+-_.,:!?()/~\'%");
            builder.url(new URL(realUrl));
        }
        Response proceed = chain.proceed(builder.build());
        // Progress is keyed by the original URL, which still carries the marker, so listeners see
        // the URL the caller asked for.
        ProgressResponseBody proceedResponseBody = new ProgressResponseBody(originalRequest.url(),proceed.body(),progressListener);
        Response response = proceed.newBuilder().body(proceedResponseBody).build();

        return response;
    }
}
