/*
 * Click handler that closes the FindBugsResultActivity given to its constructor by calling finish
 * on it.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class CloseResultListener
  implements View.OnClickListener
{
  final FindBugsResultActivity activity;

  CloseResultListener(FindBugsResultActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
	  activity.finish();
  }
}
