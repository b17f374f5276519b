/*
 * Opens the Google search app from a launcher view. It first tries an explicit component for the
 * search activity and, if that start fails, tries the package's launch intent. Each attempt takes
 * source bounds from the view when there is one and picks animation options from the view or the
 * context. It shows a toast for a missing app or any other error.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

public final class GoogleSearchLauncher {

    public static void launchSearch(final Context context, View v) {
        final ComponentName cn = new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity");

        final Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn);

        ErrorReporter.prepareIntent(intent, false, 1);
        // A null view leaves the source bounds unset.
        intent.setSourceBounds(v != null ? ErrorReporter.getSourceBounds(v) : null);

        final Bundle opts = ActivityLauncher.FadeAnimator.makeOptions(v);

        boolean success = false;
        try {
            // makeOptions may return null, in which case the options built from the context are
            // used.
            context.startActivity(intent, opts != null ? opts : ActivityLauncher.FadeAnimator.job(context));
            success = true;
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(context, R.string.error_app_not_available, context, android.widget.Toast.LENGTH_SHORT);
        } catch (Exception e) {
            ToastHelper.showErrorToast(context, R.string.error_unknown, context, android.widget.Toast.LENGTH_SHORT, e, null);
        }

        // success stays false if either catch ran, so a toast has already been shown before the
        // fallback is tried.
        if (!success) {
            // The fallback targets the search app's package rather than a specific activity.
            final Intent fallbackIntent = ErrorReporter.getPackageIntent(context,
                    "com.google.android.googlequicksearchbox");
            ErrorReporter.prepareIntent(fallbackIntent, false, 1);
            fallbackIntent.setSourceBounds(v != null ? ErrorReporter.getSourceBounds(v) : null);

            final Bundle fallbackBundle = ActivityLauncher.FadeAnimator.makeOptions(v);

            try {
                // A failed fallback only produces a toast; nothing further is tried.
                context.startActivity(fallbackIntent, fallbackBundle != null ? fallbackBundle : ActivityLauncher.FadeAnimator.job(context));
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, android.widget.Toast.LENGTH_SHORT);
            } catch (Exception e) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, android.widget.Toast.LENGTH_SHORT, e, null);
            }
        }
    }
}
