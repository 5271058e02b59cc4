/*
 * Requests the getLightAppURL action for a light app identified by mid and appid, with an optional
 * URL parameter. getParams picks one of two parameter sets depending on whether type is blank.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class LightAppUrlRequest extends BaseRequest {

    private String mid;

    private String appid;

    private String urlParam;

    private String groupId;

    private String msgId;

    private String todoStatus;

    /**
     * When non-blank, type switches getParams to the shorter parameter set, which is the only one
     * that carries it.
     */
    private String type;

    public void setTodoStatus(String todoStatus) {
        this.todoStatus = todoStatus;
    }

    @Override
    public void initRequest() {
        setTypeAndPath(2, "getLightAppURL.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        if (StringUtil.isBlank(type)) {
            return NameValuePair2.pairOf("mid", mid)
                    .pairOf("appid", appid)
                    .pairOf("urlParam", urlParam)
                    .pairOf("groupId", groupId)
                    .pairOf("msgId", msgId)
                    .pairOf("userId", CurrentUser.get().id)
                    .pairOf("todoStatus", todoStatus)
                    .toArray();
        } else {
            return NameValuePair2.pairOf("mid", mid)
                    .pairOf("appid", appid)
                    .pairOf("urlParam", urlParam)
                    .pairOf("type", type)
                    .toArray();
        }
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
