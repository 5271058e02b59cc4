package com.melvenix.android.ui.push;

import android.view.View;

class FinishActivityListener
  implements View.OnClickListener
{
  final FindBugsActivity activity;

  FinishActivityListener(FindBugsActivity paramFindBugsActivity)
  {
	  activity = paramFindBugsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
	  // Closes the owning FindBugsActivity on click.
	  activity.finish();
  }
}
