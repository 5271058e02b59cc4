/*
 * Requests runtime permissions from an Activity or support Fragment, checks whether permissions
 * are already held, and turns the platform's parallel result arrays into a single callback.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
	/**
	 * Pairs permissions[i] with grantResults[i], so grantResults must be at least as long as
	 * permissions; exactly one callback fires, and an empty request reports onPermissionsGranted
	 * with an empty list.
	 */
	public static void dispatchPermissionResult(int requestCode, @NonNull String[] permissions, int[] grantResults,
            @NonNull PermissionCallback callbacks) {
        // Make a collection of granted and denied permissions from the request.
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Report granted permissions only if none was denied, otherwise report the denied ones.
        if (denied.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        } else {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

	/**
	 * Objects that are neither an Activity nor a support Fragment are ignored, so no request is
	 * made and no result follows.
	 */
	public static void requestPermissions(Object object, int requestCode,
			String... permissions) {
		if (object instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
		} else if (object instanceof Fragment) {
			((Fragment) object).requestPermissions(permissions, requestCode);
		}

	}

	public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
		// Below API 23 permissions are granted at install time, so the method returns true without
		// checking; an empty perms list also returns true.
		if (Build.VERSION.SDK_INT >= 23) {
			for (String perm : perms) {
				boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
				// Returns on the first permission not granted, skipping the rest.
				if (!hasPerm) {
					return false;
				}
			}
		}
		return true;
	}
}
