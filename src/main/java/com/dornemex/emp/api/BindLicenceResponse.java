/*
 * Response for device registration whose parseData ignores the body, so callers rely only on
 * inherited status fields.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 本地设备注册返回信息处理
 * 
 *
 */
public class BindLicenceResponse extends BaseResponse2 {

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
    }

}
