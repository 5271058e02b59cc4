package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.DbEntity;

/**
 * 消息附件缓存
 * 
 * Local copy of a message's attachment: the message, its group and where the file is kept. The
 * table is built from these fields.
 */
public class MsgAttachCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final MsgAttachCacheItem DUMY = new MsgAttachCacheItem();

	public String msgId;
	public String groupId;
	public String url;
	public String localPath;
}
