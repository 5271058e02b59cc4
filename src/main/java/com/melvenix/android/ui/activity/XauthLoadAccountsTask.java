/*
 * Reads all saved accounts from the user DAO into the activity's loginPersons. On success it
 * updates the footer and binds a new LoginPersonAdapter over that list to the list view. Failures
 * are ignored.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;

class XauthLoadAccountsTask extends AsyncTaskBase<Object> {

	final XauthLoginActivity activity;

	XauthLoadAccountsTask(XauthLoginActivity activity, Object data) {
		super(data);
		this.activity = activity;
	}

	@Override
	public void onFailure(int id, Object data, AbsException e) {
	}

	@Override
	public void onSuccess(int id, Object data) {
		activity.updateFooterVisibility();

		// The adapter reads the loginPersons assigned by loadInBackground, so it depends on that
		// call having run first.
		activity.personAdapter = new LoginPersonAdapter(activity,
				activity.loginPersons);
		activity.mListView.setAdapter(activity.personAdapter);

	}

	@Override
	public void loadInBackground(Object id, Context context)
			throws AbsException {
		activity.loginPersons = activity.userDao.findAll();
	}

}
