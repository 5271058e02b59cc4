/*
 * Response type with an empty parseData, so no field of the reply is copied into this object.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

/**
 * 不缓存返回结果，只获取状态码。
 */
public class NoOpStatusResponse extends BaseResponse2 {
    @Override
    protected void parseData(JSONObject obj) throws Exception {
        // 不缓存结果，啥都不做就行。
    }
}
