/*
 * Builds a market search URI from the icon pack string resource, starts it from the first
 * argument's context with launch options taken from the clicked view, and shows a toast instead
 * when the start fails.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;

/**
 * Opens a market search for icon packs, showing a toast when it cannot be started.
 */
public final class PickIconPackAction extends LambdaBase implements Function2 {
    /**
     * The {@link PickIconPackAction}.
     */
    public static final PickIconPackAction INSTANCE = new PickIconPackAction();

    /**
     * Creates the action, which takes two arguments.
     */
    public PickIconPackAction() {
        super(2);
    }

    /**
     * Expects an ActionContext and then a View; arguments of any other type fail the casts with a
     * ClassCastException.
     */
    @Override
    public Object invoke(Object dialogHosts, Object viewArg) {
        final ActionContext<?> dialogHost = (ActionContext<?>) dialogHosts;
        final View view = (View) viewArg;
        // The search term and the start both use the dialog's activity.
        final String searchTerm = dialogHost.context.getString(R.string.pref_icon_pack);
        Context context = dialogHost.context;
        // Uri.encode escapes the resource text, so spaces or ampersands in it can't break the
        // query or the &c=apps parameter.
        String ref = ToastHelper.newBuilder("market://search?q=").append(Uri.encode(searchTerm)).append("&c=apps")
                .toString();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ref));
        ErrorReporter.prepareIntent(intent, false, 1, view);
        ViewAnimations fadeAnimator = ViewAnimations.FadeAnimator;
        Bundle bundle = ActivityLauncher.FadeAnimator.makeOptions(view);
        // makeOptions may return no bundle for the view; the default options from the context are
        // used then.
        if (bundle == null) {
            bundle = fadeAnimator.defaultOptions(context);
        }

        try {
            context.startActivity(intent, bundle);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.error_app_not_available), 0).show();
        } catch (Exception exception) {
            Toast.makeText(context, context.getString(R.string.error_unknown), 0).show();
            ExceptionLogger.logException(exception, null);
        }

        return Unit.INSTANCE;
    }
}
