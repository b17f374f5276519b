/*
 * Builds a mailto intent with subject and body extras, passes it to ErrorReporter.prepareIntent
 * with the tapped view, and starts it. When no app can take the intent, the user sees a toast and
 * no exception escapes.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dralalio.launcher.R;

/**
 * Opens the user's mail app with a message to the launcher's support address, the subject and
 * body filled in; the tapped view, when given, is the launch's source.
 */
public final class MailHelper {
    public static final MailHelper INSTANCE = new MailHelper();
    public static final String ADDRESS = "support@launcher.example";

    public void sendEmail(Context context, String subject, String body, View source) {
        // ACTION_SENDTO with a mailto data URI is answered only by apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ADDRESS, null))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        ErrorReporter.prepareIntent(intent, false, 1, source);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast shows only when no installed app handles mailto; other launch failures are
            // not caught here.
            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
        }
    }

    /** As sendEmail, under the name the purchase error sheet calls. */
    public void send(Context context, String subject, String body, View source) {
        sendEmail(context, subject, body, source);
    }
}
