/*
 * Click listener for the login activity that hides the soft keyboard through UiHelper, passing the
 * activity's own activity field as the argument.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class HideKeyboardClickListener
  implements View.OnClickListener
{
  final ECLoginActivity activity;

  HideKeyboardClickListener(ECLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    UiHelper.hideKeyboard(this.activity.activity);
  }
}
