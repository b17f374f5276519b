/*
 * Shows each non-null message as a short toast in its activity, then resets the application's
 * status value to null so the same message is not shown again.
 */
package app.launcher;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a status message of the activity events service in the launcher activity in front, once:
 * the message is cleared after it is shown.
 */
public final class StatusObserver implements Consumer<CharSequence> {
    public final Activity activity;

    public StatusObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CharSequence message) {
        // The null reset, if it reaches this observer, shows nothing. A finishing activity skips
        // the toast and leaves the message set.
        if (message != null && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            dralalio.launcher.core.LauncherApplication.from(activity).eventTracker.statusUpdates.setValue(null);
        }
    }
}
