/*
 * Receives the outcome of a permission request as a list of granted or denied permissions.
 */
package app.support;

import java.util.List;

public interface PermissionCallback {

    public void onPermissionsGranted(int requestCode, List<String> perms);

    public void onPermissionsDenied(int requestCode, List<String> perms);
}
