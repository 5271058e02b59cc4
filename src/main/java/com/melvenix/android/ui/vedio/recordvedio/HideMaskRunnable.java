/*
 * Posted one second after the surface changes, this hides the mask over the preview unless camera
 * access was refused.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.view.View;

class HideMaskRunnable implements Runnable {

	final MakevideoBasicActivity activity;

	HideMaskRunnable(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.cameraDenied)
			activity.maskView.setVisibility(View.INVISIBLE);
	}

}
