package com.zenleMex.checkin.attendance;

import java.io.Serializable;

/**
 * One receiver listed in a red packet message: the "wbUseId", "name" and "avatarUrl" of an entry
 * of its "users" array.
 */
public class RedPacketUser implements Serializable {
	public String wbUserId;
	public String name;
	public String avatarUrl;

	public RedPacketUser(String wbUserId, String name, String avatarUrl) {
		this.wbUserId = wbUserId;
		this.name = name;
		this.avatarUrl = avatarUrl;
	}
}
