/*
 * Requests the password security settings. It sends no form parameters, marks its body as JSON,
 * and sets its type-3 path both in the constructor and in initRequest.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取安全设置API请求对象
 */
public class PwdSettingRequest extends BaseRequest {

    public PwdSettingRequest()
    {
        setTypeAndPath(3, "openaccess/user/getpwdsetting");
    }
    
    @Override
    public void initRequest() {
        setTypeAndPath(3, "/openaccess/user/getpwdsetting");
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }
}
