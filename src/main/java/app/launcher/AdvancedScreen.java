/*
 * Builds the Advanced settings screen as a list of clickable rows, each with a title, an icon and
 * a click handler, then nests the finished screen inside a parent screen. Rows appear in the order
 * they are added: app details, changelog, home selection, restart, two legal pages, analytics,
 * then whatever the info section contributes, then translations. The app details, changelog and
 * translations handlers share one launch pattern: prepare the intent, take start options from the
 * clicked view or fall back to defaults, start the activity, and show a toast if that fails. The
 * host supplies the activity, the dialog manager and the analytics object that several handlers
 * log events to.
 */
package app.launcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
import java.util.List;

/**
 * "Advanced" preference screen implementation.
 * <p>
 * Provides app info, changelog, system home launcher selection,
 * launcher restart, legal documentation links, the analytics dialog,
 * and the translations link.
 */
public final class AdvancedScreen extends PreferenceScreenController {

    /**
     * Kept as a field so the same instance is both built into this screen and reported as its only
     * child.
     */
    public final AppInfoSection infoSection;

    public final List<PreferenceScreenController> children;

    public AdvancedScreen(LauncherReceiverSetup host) {
        super(host, "KEY_SCREEN_ADVANCED");

        this.infoSection = new AppInfoSection(host);

        // A fixed one-element list that cannot be added to or removed from, so callers of
        // getChildren always see exactly the info section.
        this.children = Collections.singletonList(infoSection);
    }

    @Override
    public String getKey() {
        return "pref_screen_advanced";
    }

    @Override
    public PreferenceScreen buildEntry(PreferenceScreen.Builder builder) {
        PreferenceScreen.Builder entryBuilder = new PreferenceScreen.Builder(builder.context, key);

        entryBuilder.titleResId = R.string.pref_advanced;
        entryBuilder.iconResId = R.drawable.ic_more_horiz_white_24dp;

        ClickablePreference appInfoPref = new ClickablePreference("KEY_APP_INFO");
        appInfoPref.titleResId = R.string.app_options_info;
        appInfoPref.iconResId = R.drawable.ic_info_24dp;
        appInfoPref.summary = context.getString(R.string.pref_app_info_summary, "1.2.0");
        appInfoPref.checker = (item, holder) -> {
            View view = holder.itemView;

            // Targets the system details page for the launcher's own package, given as a package:
            // URI.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", "dralalio.launcher", null));

            Context appContext = context;

            // The intent is prepared before the start options are chosen and before the launch.
            ErrorReporter.prepareIntent(intent, false, 1, view);
            ViewAnimations optionsProvider = ViewAnimations.FadeAnimator;
            Bundle viewOptions = optionsProvider.bundleFor(view);
            // A null from bundleFor falls back to defaultOptions(appContext); any non-null bundle
            // from the view is used as is.
            Bundle options = viewOptions == null ? optionsProvider.defaultOptions(appContext) : viewOptions;
            // ActivityNotFoundException is a subclass of Exception, so it must be caught first; in
            // the other order the specific not-available toast could never show.
            try {
                appContext.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(appContext, R.string.error_app_not_available, appContext, 0);
            } catch (Exception e) {
                ToastHelper.showErrorToast(appContext, R.string.error_unknown, appContext, 0, e, null);
            }

            // Logged after the launch attempt whether it succeeded or not, since both catch blocks
            // swallow the error.
            Analytics.logSimpleEvent(host.analytics, "pref_app_info", null, 2);

            return false;
        };
        entryBuilder.add(appInfoPref);

        ClickablePreference changelogPref = new ClickablePreference("KEY_CHANGELOG");
        changelogPref.titleResId = R.string.pref_changelog;
        changelogPref.iconResId = R.drawable.ic_insert_drive_file_24dp;
        changelogPref.checker = (item, holder) -> {
            View view = holder.itemView;
            Context appContext = context;

            // The link comes from a string resource, so the target can change without touching
            // this handler.
            String url = appContext.getString(R.string.telegram_news_group_link);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            ErrorReporter.prepareIntent(intent, false, 1, view);
            ViewAnimations optionsProvider = ViewAnimations.FadeAnimator;
            Bundle viewOptions = optionsProvider.bundleFor(view);
            Bundle options = viewOptions == null ? optionsProvider.defaultOptions(appContext) : viewOptions;
            try {
                appContext.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(appContext, R.string.error_app_not_available, appContext, 0);
            } catch (Exception e) {
                ToastHelper.showErrorToast(appContext, R.string.error_unknown, appContext, 0, e, null);
            }

            return false;
        };
        entryBuilder.add(changelogPref);

        ClickablePreference setHomeRolePref = new ClickablePreference("KEY_SET_LAUNCHER");
        setHomeRolePref.titleResId = R.string.pref_switch_launcher;
        setHomeRolePref.iconResId = R.drawable.ic_home_24dp;
        setHomeRolePref.checker = (item, holder) -> {
            View view = holder.itemView;

            // Passes the host activity and the clicked view to the helper, which does all of the
            // work of opening the home settings.
            SystemHelper.INSTANCE.openHomeSettings(host.getActivity(), view);

            Analytics.logSimpleEvent(host.analytics, "pref_select_home", null, 2);

            return false;
        };
        entryBuilder.add(setHomeRolePref);

        ClickablePreference restartLauncherPref = new ClickablePreference("KEY_RESTART_LAUNCHER");
        restartLauncherPref.titleResId = R.string.pref_restart_launcher;
        restartLauncherPref.iconResId = R.drawable.ic_replay_24dp;
        restartLauncherPref.summaryResId = R.string.pref_restart_launcher_summary;
        restartLauncherPref.checker = (item, holder) -> {
            Context appContext = context;

            // getSystemService can return null; in that case the process is not killed and an
            // error toast is shown instead.
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(appContext, HomeActivity.class);

                // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request
                // code and target, so repeated taps leave only one pending relaunch.
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                        15476,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

                // Relaunch the home activity shortly after the process is killed
                int delayMs = 100;
                // RTC uses wall-clock time and does not wake the device; if now is 1,000,000 ms,
                // the activity is scheduled for 1,000,100 ms.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMs, pendingIntent);

                // The alarm must be set before exiting, because once the process is gone the alarm
                // is the only thing that brings the home activity back.
                System.exit(0);
                // Reached only if exit were to return; it also stops the handler from falling
                // through to the error toast below.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            // Only reached when no alarm service was available.
            ToastHelper.showToast(appContext, R.string.error_unknown, appContext, 0);

            return false;
        };
        entryBuilder.add(restartLauncherPref);

        ClickablePreference privacyPolicy = new ClickablePreference("KEY_PRIVACY_POLICY");
        privacyPolicy.titleResId = R.string.terms_privacy_policy;
        privacyPolicy.checker = (item, holder) -> {
            // Both legal rows log the same event before opening a fixed address in a custom tab
            // through the host activity.
            Analytics.logSimpleEvent(host.analytics, "pref_advanced", null, 2);

            CustomTabLauncher.launchUrl(host.getActivity(), "https://launcher.example/privacy");

            return false;
        };
        entryBuilder.add(privacyPolicy);

        ClickablePreference termsOfService = new ClickablePreference("KEY_TOS");
        termsOfService.titleResId = R.string.terms_terms_of_service;
        termsOfService.checker = (item, holder) -> {
            Analytics.logSimpleEvent(host.analytics, "pref_advanced", null, 2);

            CustomTabLauncher.launchUrl(host.getActivity(), "https://launcher.example/tos");

            return false;
        };
        entryBuilder.add(termsOfService);

        ClickablePreference analyticsPref = new ClickablePreference("KEY_ANALYTICS");
        analyticsPref.titleResId = R.string.pref_analytics;
        analyticsPref.checker = (item, holder) -> {
            // The analytics object and the localized text are read at tap time, so the dialog
            // reflects the state at that moment.
            Analytics analytics = host.analytics;
            String text = host.getActivity().getString(R.string.dialog_analytics_text);
            // The configurer sets the dialog's message and buttons from the current analytics
            // state.
            host.dialogManager.showAlert(true, false, new AnalyticsDialogConfigurer(analytics, text));

            return false;
        };
        entryBuilder.add(analyticsPref);

        // Called at this point with this screen's builder, so whatever the info section adds lands
        // between the analytics and translations rows.
        infoSection.buildEntry(entryBuilder);

        ClickablePreference translations = new ClickablePreference("KEY_TRANSLATIONS");
        translations.titleResId = R.string.pref_translations;
        translations.checker = (item, holder) -> {
            View view = holder.itemView;
            Context appContext = context;

            String url = appContext.getString(R.string.translations_link);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            ErrorReporter.prepareIntent(intent, false, 1, view);
            ViewAnimations optionsProvider = ViewAnimations.FadeAnimator;
            Bundle viewOptions = optionsProvider.bundleFor(view);
            Bundle options = viewOptions == null ? optionsProvider.defaultOptions(appContext) : viewOptions;
            try {
                appContext.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(appContext, R.string.error_app_not_available, appContext, 0);
            } catch (Exception e) {
                ToastHelper.showErrorToast(appContext, R.string.error_unknown, appContext, 0, e, null);
            }

            // As with app info, the event is recorded whether or not the link opened.
            Analytics.logSimpleEvent(host.analytics, "pref_translations", null, 2);

            return false;
        };
        entryBuilder.add(translations);

        // Built only after every row has been added; the same screen object is added to the parent
        // builder and returned to the caller.
        PreferenceScreen output = entryBuilder.build();

        builder.add(output);

        return output;
    }

    @Override
    public List<PreferenceScreenController> getChildren() {
        // Returns the stored list itself rather than a new list.
        return children;
    }

}
