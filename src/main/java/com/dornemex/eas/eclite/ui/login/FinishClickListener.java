package com.dornemex.eas.eclite.ui.login;

import android.view.View;

/**
 * Closes the create-enterprise screen it was built for, whatever view is clicked.
 */
class FinishClickListener implements View.OnClickListener {
	final CreateEnterpriseActivity activity;

	 FinishClickListener(CreateEnterpriseActivity paramCreateEnterpriseActivity) {
      this.activity = paramCreateEnterpriseActivity;
	  }
	 
	@Override
	public void onClick(View paramView)
	  {
	    activity.finish();
	  }

}
