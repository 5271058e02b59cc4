/*
 * Loader for ApplicationAllSearchActivity. run replaces the activity's classNames with the DAO's
 * saved app ids plus one fixed id. success builds the AppListAdapter over canAddApps with those
 * ids and sets it on the result list. fail does nothing.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.AppListAdapter;

class SearchAppCallback extends AsyncExecutor.Callback<Object> {

	final ApplicationAllSearchActivity activity;

	SearchAppCallback(ApplicationAllSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object data) throws AbsException {
        activity.classNames = activity.appDao.findAllIds();
        activity.classNames.add("XT-0060b6fb-b5e9-4764-a36d-e3be66276586");
	}

	@Override
	public void success(Object data) {
		activity.appAdapter = new AppListAdapter(activity, activity.canAddApps, activity.classNames, activity.appDao, activity.adapterFlag);
		activity.resultList.setAdapter(activity.appAdapter);
	}

	@Override
	public void fail(Object data, AbsException exception) {
	}

}
