/*
 * Task for the register screen that loads every saved login person from loginPersonDao in
 * loadInBackground. On success, it refreshes the list's visibility and binds a new
 * LoginPersonAdapter over the loaded list to mListView. Errors are ignored, which leaves the
 * previous list in place.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;

class LoadInviterCallback extends AsyncTaskBase<Object>
{
  final ECRegisterActivity activity;

  LoadInviterCallback(ECRegisterActivity activity, Object param)
  {
	super(param);
    this.activity = activity;
  }

  @Override
  public void loadInBackground(Object param, Context arg2)
    throws AbsException
  {
    this.activity.loginPersons = this.activity.loginPersonDao.findAll();
  }

  @Override
  public void onSuccess(int id, Object param)
  {
    // Runs before the adapter is replaced, so the visibility check already sees the freshly loaded
    // loginPersons.
    this.activity.updateLoginPersonVisibility();
    this.activity.loginPersonAdapter = new LoginPersonAdapter(this.activity, this.activity.loginPersons);
    this.activity.mListView.setAdapter(this.activity.loginPersonAdapter);
  }

  @Override
  public void onError(int id, Object param, AbsException exception)
  {
  }
}
