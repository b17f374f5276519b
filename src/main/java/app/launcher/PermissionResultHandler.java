/*
 * Listens for the permission callback with request code 5406 and turns it into a three-way result
 * for the waiting request. Before reporting, it removes itself from the manager's handler list.
 * Activity results are always declined by returning false.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;

public final class PermissionResultHandler implements StatusBarController.ActivityResultHandler {
    public final PermissionWaiter request;

    public PermissionResultHandler(PermissionWaiter request) {
        this.request = request;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        return false; // we don't need to handle ActivityResult
    }

    @Override
    public boolean onPermissionResult(Activity activity, int requestCode,
            String permission, boolean isGranted) {
        // Any other request code is left to other handlers by returning false.
        if (requestCode == 5406) {
            // Removes itself before reporting, so this handler is already out of the manager's
            // list when onResult runs.
            request.manager.handlers.remove(this);
            PermissionResult result;
            // A denial counts as forever when the rationale flag is off or the system would show
            // no rationale; for example, with the flag on and rationale allowed, the result is
            // DENIED_ONCE.
            if (isGranted) {
                result = PermissionResult.GRANTED;
            } else if (!FeatureFlags.rationaleEnabled
                    || !activity.shouldShowRequestPermissionRationale(permission)) {
                result = PermissionResult.DENIED_FOREVER;
            } else {
                result = PermissionResult.DENIED_ONCE;
            }
            request.onResult(result);
            return true;
        } else {
            return false;
        }
    }
}
