/*
 * Opens a URL in a browser Custom Tab with slide animations and the app's dark blue toolbar
 * colors. If no app can handle the intent, a toast is shown; any other launch failure goes to
 * ErrorReporter.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import dralalio.launcher.R;

public final class CustomTabLauncher {
    public static final void launchUrl(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The enter slide is passed as startActivity options, and the reverse slide goes in the
        // exit-animation extra, which applies when the tab closes.
        Bundle build = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_bottom, R.anim.slide_out_top).toBundle();
        intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_top, R.anim.slide_out_bottom).toBundle());
        // ORing with -16777216 (0xFF000000) forces full alpha, so a resolved 0x123456 becomes
        // 0xFF123456.
        Integer resolve = ColorResolver.resolve(context, R.color.niagara_dark_blue) | -16777216;
        Integer resolve2 = ColorResolver.resolve(context, R.color.niagara_dark_blue_variant_dark);
        Bundle bundle = new Bundle();
        if (resolve != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", resolve.intValue());
        }
        if (resolve2 != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", resolve2.intValue());
        }
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
        // Custom Tabs recognises an intent by the presence of the session key, so the key is added
        // with a null binder when it is absent.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle2 = new Bundle();
            bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle2);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtras(bundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        ErrorReporter.prepareIntent(intent, false, 0);
        // Uri.parse runs inside the try, so its failures are reported rather than thrown to the
        // caller.
        try {
            intent.setData(Uri.parse(str));
            context.startActivity(intent, build);
        } catch (ActivityNotFoundException unused) {
            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
        } catch (Exception e) {
            ErrorReporter.report(e, context, null, 2);
        }
    }
}
