/*
 * Turns the reply to NoticeRequest into a Notice.
 */
package com.dornemex.eas.eclite.ui.announcement;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

//群公告响应结果
public class NoticeResponse extends BaseResponse2 {
    public Notice notice;

    public NoticeResponse() {
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        // A null or empty "data" value leaves notice as null.
        if (!data.isNull("data") && data.optString("data").length() != 0) {
            try {
                final JSONObject dataObject = data.getJSONObject("data");
                final Notice item = new Notice();
                // Missing fields fall back to the opt* defaults: an empty string, or 0 for
                // createTime.
                item.setId(dataObject.optString("noticeId"));
                item.setCreator(dataObject.optString("creator"));
                item.setTitle(dataObject.optString("title"));
                item.setContent(dataObject.optString("content"));
                item.setCreateTime(dataObject.optLong("createTime"));
                notice = item;
            } catch (Exception e) {
                // A "data" value that is not an object fails here, and the cause is rethrown
                // wrapped in a plain Exception.
                throw new Exception(e);
            }
        }
    }
}
