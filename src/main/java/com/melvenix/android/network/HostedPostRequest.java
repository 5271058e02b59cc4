/*
 * POST request whose buildUrl returns getHost() unchanged instead of combining host and path, so
 * the host value stands for the whole URL; the body and response handling are inherited from
 * FormPostRequest.
 */
package com.melvenix.android.network;

import java.net.MalformedURLException;

/**
 * 完整URL形式的POST请求
 */
public class HostedPostRequest extends FormPostRequest {
    /**
     * 构造函数
     */
    public HostedPostRequest(boolean withParams) {
        super(withParams);
    }

    /**
     * 构造URL 因设置绝对地址 直接返回Host
     * 
     * @return 绝对地址
     */
    @Override
    public String buildUrl() throws MalformedURLException {
        return getHost();
    }

}
