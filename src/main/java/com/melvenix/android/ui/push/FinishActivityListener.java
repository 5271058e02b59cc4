/*
 * Click handler that finishes the FindBugsActivity passed to its constructor, whatever view was
 * clicked.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class FinishActivityListener
  implements View.OnClickListener
{
  final FindBugsActivity activity;

  FinishActivityListener(FindBugsActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
	  activity.finish();
  }
}
