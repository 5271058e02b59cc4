/*
 * Looks up a person's cached detail on a worker thread. If a name is found, it makes the
 * presenter's view show that person as sharing a file and keeps the text in shareStatusText. run
 * stores the result in person for success to read; failures and unknown names change nothing.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;

class SharingNoticeTask extends AsyncExecutor.Callback<Object> {
	final AgoraMeetingPresenter callHelper;
	final String personId;
	PersonDetail person;

	SharingNoticeTask(AgoraMeetingPresenter presenter, String personId) {
		callHelper = presenter;
		this.personId = personId;
	}

	@Override
	public void fail(Object pid, AbsException e) {
	}

	@Override
	public void run(Object pid) throws AbsException {
		person = PersonCacheItem.getPersonDetail(personId);
	}

	@Override
	public void success(Object pid) {
		if (person != null && person.name != null) {
			callHelper.shareStatusText = person.name + "正在共享文件";
			callHelper.getView().setShareState(true,
					callHelper.shareStatusText);
		}
	}
}
