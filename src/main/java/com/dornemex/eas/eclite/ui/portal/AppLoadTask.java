/*
 * Background job for EnterpriseAppFragment: run loads every id from the fragment's appDao into
 * classNames and appends one fixed id string, and success then calls loadCanAddApps on the
 * fragment. Failures are ignored, so classNames keeps whatever it held before.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class AppLoadTask extends AsyncExecutor.Callback<Object> {

    AppLoadTask(EnterpriseAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fail(Object param, AbsException e) {
    }

    @Override
    public void run(Object playLoad) throws AbsException {
        fragment.classNames = fragment.appDao.findAllIds();
        fragment.classNames.add("XT-0060b6fb-b5e9-4764-a36d-e3be66276586");
    }

    @Override
    public void success(Object result) {
        fragment.loadCanAddApps();
    }

    final EnterpriseAppFragment fragment;
}
