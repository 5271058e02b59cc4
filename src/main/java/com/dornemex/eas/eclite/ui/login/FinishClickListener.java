/*
 * Click listener whose only action is calling finish on the CreateEnterpriseActivity it was built
 * with.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CreateEnterpriseActivity activity;

	 FinishClickListener(CreateEnterpriseActivity activity) {
      this.activity = activity;
	  }
	 
	@Override
	public void onClick(View v)
	  {
	    activity.finish();
	  }

}
