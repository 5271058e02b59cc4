/*
 * Resolves participant ids to PersonDetail objects on a worker thread and hands the ones it finds
 * to the presenter. run looks each id up as the current user or in the cache, records the
 * organizer's name, and asks the presenter to load any missing ids. success then passes the found
 * list and forceRefresh to setPersons.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 加载会议参与者详细信息的工作线程
 */
class PersonDetailLoadTask extends AsyncExecutor.Callback<String[]> {
	final AgoraMeetingPresenter callHelper;
	final boolean forceRefresh;
	List<PersonDetail> persons = new ArrayList<PersonDetail>();
	List<String> missingIds = new LinkedList<String>();

	PersonDetailLoadTask(AgoraMeetingPresenter presenter, boolean forceRefresh) {
		callHelper = presenter;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void fail(String[] pids, AbsException e) {
		handleFailure(pids, e);
	}

	public void handleFailure(String[] pids, AbsException e) {
		// 什么都不用做
	}

	public void notifyLoaded(String[] pids) {
		callHelper.setPersons(persons, forceRefresh);
	}

	public void loadPersons(String[] pids) throws AbsException {
		missingIds.clear();
		for (String pid : pids) {
			// Blank or null ids are skipped and counted as neither found nor missing.
			if (StringUtil.isNullOrBlank(pid)) {
				continue;
			}
			PersonDetail p;
			if (CurrentUser.get().isCurrentMe(pid)) {
				p = CurrentUser.get().getMe();
				// The current user's detail gets its id overwritten with pid, so the list entry
				// carries the id as it was passed in.
				if (p != null) {
					p.id = pid;
				}
			} else {
				p = Cache.getPersonDetail(pid);
			}
			if (p != null) {
				if (callHelper.isOrganizerId(pid)) {
					callHelper.organizerName = p.name;// 获取发起人姓名
				}
				persons.add(p);
			} else {
				missingIds.add(pid);
			}
		}
		// Missing ids are loaded from this worker thread through the presenter with its group;
		// success still reports the found list without them.
		if (!missingIds.isEmpty()) {
			callHelper.loadPersons(callHelper.mGroup, missingIds);
		}
	}

	@Override
	public void run(String[] pids) throws AbsException {
		loadPersons(pids);
	}

	@Override
	public void success(String[] pids) {
		notifyLoaded(pids);
	}
}
