/*
 * Fills the fragment's shared appList with every app from its appDao during the executor's run
 * step, then asks the fragment to append its add-app entry once that succeeds. Failures are
 * ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.AppInfo;

import java.util.ArrayList;

class AppDataLoadTask extends AsyncExecutor.Callback<Object> {
	
	final XTApplicationFragment fragment;
	
	AppDataLoadTask(XTApplicationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void fail(Object arg0, AbsException e) {

	}

	@Override
	public void run(Object arg0) throws AbsException {
		ArrayList<AppInfo> apps = fragment.appDao.findAll();
		// The list is cleared before refilling, so repeated loads replace entries instead of
		// duplicating them.
		fragment.appList.clear();
		fragment.appList.addAll(apps);
	}

	@Override
	public void success(Object arg0) {
		fragment.addAddAppItem();
	}

}
