/*
 * Runnable form of the register screen's keyboard hiding, so it can be posted or delayed; run
 * passes the activity field to UiHelper.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

class HideKeyboardRunnable
  implements Runnable
{
  final ECRegisterActivity activity;

  HideKeyboardRunnable(ECRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    UiHelper.hideKeyboard(this.activity.activity);
  }
}
