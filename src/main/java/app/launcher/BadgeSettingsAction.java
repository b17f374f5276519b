/*
 * Runs when the notification dots dialog's positive button is pressed, with the host and the
 * clicked view as its two arguments. It builds an intent for the system notification settings
 * screen, anchors it to the view's bounds and launches it with the view's animation options.
 * Launch failures show a short toast, and then an analytics event is recorded.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

public final class BadgeSettingsAction extends LambdaBase implements BinaryFunction {
    @Override
    public Object invoke(Object first, Object second) {
        AnimationOwner host = (AnimationOwner) first;
        View view = (View) second;
        NotificationDotsController.Companion companion = NotificationDotsController.Companion;
        Context c = host.context;
        Objects.requireNonNull(companion);
        Intent intent = new Intent("android.settings.NOTIFICATION_SETTINGS");
        ErrorReporter.putComponentExtra(intent, "notification_badging");
        ErrorReporter.prepareIntent(intent, false, 1);
        intent.setSourceBounds(ErrorReporter.getSourceBounds(view));
        ViewAnimations fade = ViewAnimations.FadeAnimator;
        // When the view yields no animation bundle, default options from the host context are used
        // instead.
        Bundle options = fade.bundleFor(view);
        if (options == null) {
            Context context = c;
            options = fade.defaultOptions(context);
        }

        try {
            c.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c, c.getString(dralalio.launcher.R.string.error_app_not_available), 0).show();
        } catch (Exception e) {
            Toast.makeText(c, c.getString(dralalio.launcher.R.string.error_unknown), 0).show();
            ExceptionLogger.logException(e, null);
        }

        // Logged after the try block, so the event is counted even when the launch failed.
        this.owner.activity.owner.analytics.logSimpleEvent("notif_badging_dialog_positive", new Bundle());
        return Unit.INSTANCE;
    }

    public final NotificationDotsDialog owner;

    public BadgeSettingsAction(NotificationDotsDialog owner) {
        super(2);
        this.owner = owner;
    }
}
