/*
 * Sends a chat message. applyMessage must run first: it stores the send parameters and chooses
 * between the normal and public-account send paths. getParams then turns those stored parameters
 * into form fields.
 */
package com.dornemex.eas.eclite.message;

import java.util.UUID;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class SendMessageRequest extends BaseRequest {
	private MessageItem sendParam;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/send.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		if (StringUtil.isBlank(sendParam.publicId)) {
			// A blank publicId sends toUserId, and otherwise publicId takes its place. Each call
			// draws a new random clientMsgId, so building the parameters twice gives two different
			// ids.
			return NameValuePair2.pairOf("content", sendParam.content)
					.pairOf("groupId", sendParam.groupId)
					.pairOfInt("msgLen", sendParam.msgLen)
					.pairOfInt("msgType", sendParam.msgType)
					.pairOf("toUserId", sendParam.toUserId).pairOf("param", sendParam.param)
					.pairOf("clientMsgId", UUID.randomUUID().toString()).toArray();
		} else {
			return NameValuePair2.pairOf("content", sendParam.content)
					.pairOf("groupId", sendParam.groupId)
					.pairOfInt("msgLen", sendParam.msgLen)
					.pairOfInt("msgType", sendParam.msgType)
					.pairOf("publicId", sendParam.publicId).pairOf("param", sendParam.param)
					.pairOf("clientMsgId", UUID.randomUUID().toString()).toArray();
		}
	}

	public void applyMessage(MessageItem messageItem) {
		sendParam = MessageItem.buildSendMessageItemParam(messageItem);

		if (!StringUtil.isBlank(messageItem.publicId)) {
			// This replaces the path set by initRequest for each message, so one instance can
			// switch between the two paths.
			setActionPath("ecLite/convers/public/send.action");
		} else {
			setActionPath("ecLite/convers/send.action");
		}
	}

}
