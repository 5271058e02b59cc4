package com.melvenix.android.dao;

import android.net.Uri;

import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TagCacheItem;

public class XTMelvenixProvider extends XTBaseProvider {
	static {

		// Runs once, when the class is loaded, filling the shared matcher before any request is
		// matched.
		registerPath("xt_message", 13);
		registerPath("xt_msg_cache", 14);
		registerPath("xt_participant", 15);
		registerPath("xt_person", 16);
		registerPath("xt_public_group", 17);
		registerPath("xt_tag", 19);
	}

	public static final Uri TODO_NOTICE_URI = Uri.parse("content://" + AUTHORITY + "/xt_todo_notice");
	public static final Uri MESSAGE_URI = Uri.parse("content://" + AUTHORITY + "/xt_message");
	public static final Uri TAG_URI = Uri.parse("content://" + AUTHORITY + "/xt_tag");
	public static final Uri MSG_CACHE_URI = Uri.parse("content://" + AUTHORITY + "/xt_msg_cache");
	public static final Uri PARTICIPANT_URI = Uri.parse("content://" + AUTHORITY + "/xt_participant");
	public static final Uri PERSON_URI = Uri.parse("content://" + AUTHORITY + "/xt_person");
	public static final Uri PUBLIC_GROUP_URI = Uri.parse("content://" + AUTHORITY + "/xt_public_group");


	@Override
	protected String getTableName(Uri uri) {
		String tableName;
		switch (URI_MATCHER.match(uri)) {
			case 13:
					tableName = GroupCacheItem.DUMY.getStoreName();
					break;
			case 14:
					tableName = MsgCacheItem.DUMY.getStoreName();
					break;
			case 15:
					tableName = ParticipantCacheItem.DUMY.getStoreName();
					break;
			case 16:
					tableName = PersonCacheItem.DUMY.getStoreName();
					break;
			case 17:
					tableName = PublicGroupCacheItem.DUMY.getStoreName();
					break;
			case 19:
					tableName = TagCacheItem.DUMY.getStoreName();
					break;
			default:
					throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return tableName;
	}

	/**
	 * Every registered path reports a vnd.android.cursor.dir type, which describes a set of rows,
	 * and an unknown URI throws.
	 */
	@Override
	public String getType(Uri uri) {
		String xtType;
		switch (URI_MATCHER.match(uri)) {
		case 13:
					xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_message";
					return xtType;
		case 14:
					xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_msg_cache";
					return xtType;
		case 15:
					xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_participant";
					return xtType;
		case 16:
					xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_person";
					return xtType;
		case 17:
					xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_public_group";
					return xtType;
		case 19:
			xtType = "vnd.android.cursor.dir/vnd.melvenix.xt_tag";
			return xtType;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
