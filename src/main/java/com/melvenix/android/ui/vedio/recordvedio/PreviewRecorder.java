/*
 * Ties the recorder to MakevideoBasicActivity: it points the camera preview at the activity's
 * SurfaceView. On a failed prepare it sets cameraDenied, which keeps the mask shown, and shows a
 * warning toast.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.hardware.Camera;
import android.widget.Toast;

import com.melvenix.client.R;

class PreviewRecorder extends VideoRecorder {

	final MakevideoBasicActivity activity;

	PreviewRecorder(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepareFailed() {
		activity.cameraDenied = true;
		Toast.makeText(activity, R.string.no_camera_rights,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void configureCamera(Camera camera) throws Exception {
		camera.setPreviewDisplay(activity.surfaceView.getHolder());
	}
}
