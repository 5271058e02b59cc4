/*
 * Camera utilities: chooseVideoSize picks a recording size that the preview also supports,
 * preferring one close to the requested aspect ratio, and openCamera opens a camera by id.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.hardware.Camera;

import java.util.List;

public class CameraHelper {
	public static Camera.Size chooseVideoSize(List<Camera.Size> videoSizeList, List<Camera.Size> previewSizeList, int w, int h) {
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		double targetRatio = (double) w / h;

		List<Camera.Size> sizes = videoSizeList;
		// Falls back to the preview sizes when no separate video list is given.
		if (null == sizes)
			sizes = previewSizeList;
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > 0.1)
				continue;

			// Only sizes also in the preview list qualify, and among those the height nearest h
			// wins. E.g. for w=1280, h=720, 1280x720 (diff 0) beats 1920x1080 (diff 360), while
			// 640x480 fails the 0.1 ratio check.
			if (Math.abs(size.height - h) < minDiff && previewSizeList.contains(size)) {
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		// The second pass drops the ratio test. The result is still null if no candidate appears
		// in the preview list.
		if (null == optimalSize) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - h) < minDiff && previewSizeList.contains(size)) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}
		return optimalSize;
	}

	public static Camera openCamera(int cameraId) {
		return Camera.open(cameraId);
	}
}
