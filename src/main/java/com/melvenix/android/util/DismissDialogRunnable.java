/*
 * Runs on the UI thread after DialogClickListener posts it. It dismisses the clicked dialog first,
 * then finishes the listener's activity only when that activity's component name string contains
 * "DownloadAttachmentActivity".
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

class DismissDialogRunnable implements Runnable{
	 final DialogClickListener parent;
	 final DialogInterface dialog;
	 DismissDialogRunnable(DialogClickListener parent, DialogInterface dialog) {
		    this.parent = parent;
		    this.dialog = dialog;
	 }
	  @Override
	  public void run() {
		    dialog.dismiss();
		    if (parent.activity.getComponentName().toString().contains("DownloadAttachmentActivity")) {
		      parent.activity.finish();
		    }
		  }
}
