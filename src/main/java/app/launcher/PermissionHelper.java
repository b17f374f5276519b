/*
 * Requests runtime permissions in a way that works across API levels, delivering results to the
 * activity's own callback when the platform cannot.
 */
package app.launcher;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PermissionHelper extends ColorResolver {

    /**
     * Zero, exposed for callers that need a request code meaning no specific request.
     */
    public static final int NO_REQUEST_CODE;

    static {
        NO_REQUEST_CODE = 0;
    }

    public static void requestPermissionsCompat(Activity activity,
                                                final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The activity gets a chance to check the request code before the platform request is
            // issued.
            if (activity instanceof PermissionHelper.RequestCodeValidator) {
                ((RequestCodeValidator) activity).validateRequestCode(requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof PermissionHelper.PermissionResultCallback) {
            // Below API 23 permissions are granted at install time, so results are computed
            // locally and posted to the main looper, which delivers them after this method
            // returns, as a real request would; activities without the callback get nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        // Each entry is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, in
                        // the same order as the permissions array.
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }
                    ((PermissionHelper.PermissionResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
        }
    }

    public interface RequestCodeValidator {
        void validateRequestCode(int requestCode);
    }

    public interface PermissionResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
