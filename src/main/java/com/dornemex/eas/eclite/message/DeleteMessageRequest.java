/*
 * Deletes one message from a group, or from a public account when a publicId is set. setPublicId
 * and getParams apply the same StringUtil.isBlank test, so the action path and the parameter list
 * switch together.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * 删除单条消息
 */
public class DeleteMessageRequest extends BaseRequest {

	// 群组ID
	private String groupId = "";
	private String msgId = "";
	private String publicId = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/delMessage.action");
	}

	@Override
	public NameValuePair2[] getParams() {
	    NameValuePair2[] params = null;
	    if(StringUtil.isBlank(publicId)){
	        params = NameValuePair2.pairOf("groupId", groupId).pairOf("msgId", msgId).toArray();
	    }else{
	        params = NameValuePair2.pairOf("groupId", groupId).pairOf("msgId", msgId)
	                .pairOf("publicId", publicId).toArray();
	    }
		return params;
		
	}

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    
    /**
     * For example, setPublicId("p1") selects ecLite/convers/public/delMessage.action, and
     * getParams then adds publicId as a third pair. setPublicId("") goes back to the plain path
     * and two parameters.
     */
    public void setPublicId(String publicId) {
        this.publicId = publicId;
        if(!StringUtil.isBlank(publicId)){
            setActionPath("ecLite/convers/public/delMessage.action");
        }else{
            setActionPath("ecLite/convers/delMessage.action");
        }
    }

}
