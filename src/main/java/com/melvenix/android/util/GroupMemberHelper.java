package com.melvenix.android.util;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.melvenix.android.dao.GroupDao;

import java.util.List;

/**
 * Member ids of a group chat.
 */
public class GroupMemberHelper {

	/**
	 * Adds the ids of the group's members to personIds: those the group holds, else those stored
	 * for it.
	 */
	public static void loadMemberIds(GroupInfo group, List<String> personIds) {
		if (group == null || personIds == null) {
			return;
		}
		List<String> ids = group.paticipantIds;
		if (ids == null || ids.isEmpty()) {
			ids = GroupDao.loadParticipantIds(group.groupId);
		}
		if (ids != null) {
			for (String id : ids) {
				if (!personIds.contains(id)) {
					personIds.add(id);
				}
			}
		}
	}
}
