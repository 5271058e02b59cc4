/*
 * Delete callback for timeline rows. When a delete succeeds, it marks that status id deleted
 * through the adapter's DAO; a failed delete changes nothing.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.TimelineActions.TimelineCallback;

import org.json.JSONArray;

class TimelineItemClickListener implements TimelineCallback {
	final TimelineCursorAdapter adapter;
	TimelineItemClickListener(TimelineCursorAdapter a) {
		adapter = a;
	}

	@Override
	public void onDeleted(Status item) {
		JSONArray msgIds = new JSONArray();
		// The id goes into a one-element JSONArray for markDeleted. The cast expects daoCache to
		// be a StatusTimelineDao; any other type throws ClassCastException.
		msgIds.put(item.getId());
		((StatusTimelineDao) adapter.daoCache).markDeleted(msgIds);
	}

	@Override
	public void onDeleteFailed(Status item) {
		// 如果删除失败，则什么也不做
	}
}
