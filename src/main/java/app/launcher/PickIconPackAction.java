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

    @Override
    public Object invoke(Object dialogHosts, Object viewArg) {
        final ActionHost dialogHost = (DialogHost) dialogHosts;
        final View view = (View) viewArg;
        // The search term comes from the owner's context, while the activity starts from the job
        // context.
        final String searchTerm = dialogHost.owner.context.getString(R.string.pref_icon_pack);
        Context context = dialogHost.job;
        // The term is URI-encoded so spaces or symbols do not break the market query.
        String ref = ToastHelper.builderFor("market://search?q=").append(Uri.encode(searchTerm)).append("&c=apps")
                .toString();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ref));
        ToastHelper.configure(intent, false, 1, view);
        ViewAnimations fadeAnimator = ViewAnimations.fadeAnimator;
        Bundle bundle = fadeAnimator.makeOptions(view);
        // Falls back to default options when the view yields no animation bundle.
        if (bundle == null) {
            bundle = fadeAnimator.defaultOptions(context);
        }

        try {
            context.startActivity(intent, bundle);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.error_app_not_available), 0).show();
        } catch (Exception exception) {
            Toast.makeText(context, context.getString(R.string.error_unknown), 0).show();
            Logger.logException(exception, null);
        }

        return Unit.INSTANCE;
    }
}
