/*
 * Abstract description of one HTTP call that ApiHttpClient.buildRequest turns into an OkHttp
 * request; getParams feeds GET queries and FORM bodies, while getBody is read only for POST with
 * body type JSON.
 */
package com.dornemex.eas.eclite.support.net.http;

import java.util.Map;

import okhttp3.MediaType;

public abstract class ApiRequest {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public abstract String getUrl();


    /**
     * 所有请求参数
     */
    public abstract Map<String, String> getParams();


    /**
     * @return http请求方法
     */
    public abstract HttpMethod getMethod();


    /**
     * 如果是post请求,需要用到该字段,标识,body如何处理 form,json
     */
    public abstract BodyType getBodyType();

    /**
     * @return 如果post请求, body类型为json, 需要重写该方法
     */
    public abstract String getBody();

    public enum HttpMethod {
        GET, POST
    }

    public enum BodyType {
        FORM, JSON
    }
}
