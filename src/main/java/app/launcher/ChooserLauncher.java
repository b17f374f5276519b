/*
 * Wraps one intent in a system chooser and starts it from the receiver host's context, using the
 * default fade animation options. If no activity can take the chooser, a toast with the
 * unknown-error text is shown instead. Only the receiver host argument is read, and Unit is
 * returned after either path.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

public final class ChooserLauncher implements FiveArgFunction<Object, LauncherReceiverSetup, View,
        Boolean, Bundle, Unit> {
    public final Intent intent;

    public ChooserLauncher(Intent intent) {
        this.intent = intent;
    }

    @Override
    public Unit invoke(Object owner, LauncherReceiverSetup receiverHost, View view, Boolean flag, Bundle extras) {
        final Context context = receiverHost.context;

        final Bundle options = ViewAnimations.FadeAnimator.defaultOptions(context);

        try {
            // A null title leaves the chooser's heading to the system.
            final Intent intent1 = Intent.createChooser(intent, null);
            ErrorReporter.prepareIntent(intent1, true, 0);
            context.startActivity(intent1, options);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(context, R.string.error_unknown, context, 0);
        }

        return Unit.INSTANCE;
    }
}
