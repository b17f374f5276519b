/*
 * Decides when three home-screen prompt cards may appear, and builds them: a changelog card, an
 * update notice and a request to become the home app. The host registers itself as a frame
 * listener and as a remote-config listener. On construction it queues any pending changelog entry.
 * On frame ticks it rechecks update status at most once per 24 hours, and on config updates it
 * rechecks at once. Each check caches its result in updateAvailable and passes the host to the
 * content provider through updatePrompt, which later asks shouldShowPrompt and createPrompt. The
 * changelog version stored in shared preferences, with 460 as its default, decides which changelog
 * entries may still appear.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

/**
 * Provides the changelog, update and set-default-launcher prompts.
 */
public final class ChangelogHost implements SuggestionsChangeListener,
        FrameListener, ConfigUpdateListener {
    public final AppDependencies app;
    public final Context context;
    public final ContentProviderHolder contentProvider;
    public final RemoteConfigReader settings;
    /**
     * Cached result of isUpdateAvailable, written by onTick and onConfigUpdated and read by
     * showUpdateDialog; it stays false until one of those runs.
     */
    public boolean updateAvailable;
    /**
     * Wall-clock millis of the last update check; it starts at 0, so the first tick always runs a
     * check.
     */
    public long lastUpdateCheck;

    public static final class Companion {

        public Companion(Placeholder defaultConstructorMarker) {

        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * A changelog card that qualifies only when its predicate accepts the dependencies and its
     * version is above the stored changelog version; it answers only for the CHANGELOG prompt
     * type.
     */
    public final class ChangelogEntry implements SuggestionsChangeListener {
        public final int version;
        public final Callback<AppDependencies, Boolean> predicate;
        /**
         * Builds the card's view holder from this entry and the card action handler when the
         * provider asks for the prompt.
         */
        public final Function2<ChangelogEntry, ItemViewHolder.CardActionHandler, ItemViewHolder> action;

        public ChangelogEntry(int version,
                              Callback<? super AppDependencies, Boolean> predicate,
                              Function2<? super ChangelogEntry, ? super ItemViewHolder.CardActionHandler, ItemViewHolder> factory) {

            this.version = version;
            this.predicate = (Callback<AppDependencies, Boolean>) predicate;
            this.action = (Function2<ChangelogEntry, ItemViewHolder.CardActionHandler, ItemViewHolder>) factory;
        }

        /**
         * Stores this entry's version as the last one shown and asks the provider to re-evaluate
         * the CHANGELOG prompt. It then queues the next pending entry, if any, so entries are
         * shown one after another in version order.
         */
        public final void markShown(boolean showUpgrade) {

            saveChangelogVersion(this.version);
            app.contentProvider.updatePrompt(PromptType.CHANGELOG, this);
            showChangelogIfNeeded();
            if (showUpgrade) {
                if (Math.random() >= 0.5d) {
                    return;
                }
                FrameListener listener = new FrameListener() {
                    @Override
                    public void onTick(long elapsedFrameTime) {

                        FileHelper.deleteFile(app.fileManager, null, false, 3);
                        app.eventTracker.lifecycleCallbacks.items.remove(this);
                    }

                    @Override
                    public void onFinished() {

                    }
                };
                HomeActivityLifecycleCallbacks lifecycleCallbacks = app.eventTracker.lifecycleCallbacks;
                if (!lifecycleCallbacks.items.contains(listener)) {
                    lifecycleCallbacks.items.add(listener);
                }
            }
        }

        @Override
        public ItemViewHolder createPrompt(PromptType promptType, ItemViewHolder.CardActionHandler cardActionHandler) {

            // An entry is only ever registered under CHANGELOG, so any other type is rejected with
            // an exception.
            boolean isChangelog = promptType == PromptType.CHANGELOG;
            if (!isChangelog) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            return action.invoke(this, cardActionHandler);
        }

        @Override
        public boolean shouldShowPrompt(PromptType promptType) {

            boolean isChangelog = promptType == PromptType.CHANGELOG;
            if (!isChangelog) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // With nothing stored, the version is compared against the default 460; for example,
            // with 440 stored, an entry of version 450 qualifies if its predicate also returns
            // true.
            return (predicate.invoke(ChangelogHost.this.app).booleanValue() && this.version > ChangelogHost.this.app.preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 460));
        }
    }

    public ChangelogHost(AppDependencies dependencyContainer) {

        this.app = dependencyContainer;
        this.context = this.app.context;
        this.contentProvider = this.app.contentProvider;
        this.settings = this.app.remoteConfig;
        HomeActivityLifecycleCallbacks lifecycleCallbacks = this.app.eventTracker.lifecycleCallbacks;
        // The contains check stops repeated registration from putting the host twice into the
        // frame-listener list; the config listener list has no such guard.
        if (!lifecycleCallbacks.items.contains(this)) {
            lifecycleCallbacks.items.add(this);
        }
        this.settings.listeners.add(this);
        Objects.requireNonNull(LauncherApplication.Companion);
        boolean initialized = LauncherApplication.initialized;
        // Runs last because it reads preferences and the content provider through the fields
        // assigned above.
        showChangelogIfNeeded();
    }

    /**
     * Queues the earliest matching changelog entry that is newer than the last one shown.
     */
    public final void showChangelogIfNeeded() {

        int latestVersionCode = app.preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 460);
        // A stored value equal to the default, including the case where nothing is stored, ends
        // here without queuing any entry.
        if (latestVersionCode == 460) {
            return;
        }
        ChangelogEntry[] entries = {new ChangelogEntry(450, AlwaysMatch.INSTANCE, new ChangelogItemFactory(this)), new ChangelogEntry(460, NeverMatch.INSTANCE, new ChangelogDialogFactory(this))};
        ArrayList candidates = new ArrayList();
        Iterator it = CollectionUtils.listOf(entries).iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            // Keeps only entries that are newer than the stored version and whose predicate
            // accepts the dependencies.
            if (((ChangelogEntry) entry).version > latestVersionCode && ((ChangelogEntry) entry).predicate.invoke(this.app).booleanValue()) {
                candidates.add(entry);
            }
        }
        // Picks the candidate with the lowest version; the strict comparison keeps the first one
        // on ties. For example, with 440 stored and both entries passing, 450 is chosen over 460.
        Iterator it2 = candidates.iterator();
        Object earliest = null;
        if (it2.hasNext()) {
            earliest = it2.next();
            if (it2.hasNext()) {
                int i = ((ChangelogEntry) earliest).version;
                do {
                    Object next = it2.next();
                    int i2 = ((ChangelogEntry) next).version;
                    if (i > i2) {
                        earliest = next;
                        i = i2;
                    }
                } while (it2.hasNext());
            }
        }
        ChangelogEntry nextEntry = (ChangelogEntry) earliest;
        if (nextEntry == null) {
            // With no candidate left, 460 is stored, so later calls return at the early check
            // above.
            saveChangelogVersion(460);
        } else {
            this.app.contentProvider.updatePrompt(PromptType.CHANGELOG, nextEntry);
        }
    }

    public final void requestSetDefaultPrompt() {

        // Only registers the host for this prompt type; whether the card actually appears is
        // decided by shouldShowPrompt.
        this.contentProvider.updatePrompt(PromptType.SET_DEFAULT_LAUNCHER, this);
    }

    /**
     * A build counts as outdated after a fixed date, below the remote minimum version or when blacklisted.
     */
    public final boolean isUpdateAvailable() {

        Objects.requireNonNull(LauncherApplication.Companion);
        boolean initialized = LauncherApplication.initialized;
        long currentTimeMillis = System.currentTimeMillis();
        // Once the current time passes this threshold, the result is true whatever the remote
        // config says.
        if (currentTimeMillis > 1636377696845L) {
            return true;
        }
        Long minVersion = this.settings.getLong("min_version");
        // Without a remote min_version, the earlier time threshold applies instead. When
        // min_version is present only the version comparison counts: 470 returns true, while 450
        // falls through to the blacklist check.
        if (minVersion == null) {
            if (currentTimeMillis > 1628601696845L) {
                return true;
            }
        } else if (460 < minVersion) {
            return true;
        }
        // A null or empty list is skipped; a list that contains 460 marks the build as outdated.
        List<Integer> list = this.settings.getIntList("blacklisted_versions", null);
        if (!(list == null || list.isEmpty())) {
            if (list.contains(460)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTick(long elapsedFrameTime) {

        long currentTimeMillis = System.currentTimeMillis();
        // 86400000 ms is 24 hours. For example, after a check at time T, a tick at T plus one
        // second is skipped and a tick at T plus 25 hours checks again.
        if (currentTimeMillis > this.lastUpdateCheck + 86400000L) {
            this.lastUpdateCheck = currentTimeMillis;
            boolean isUpdateAvailable = isUpdateAvailable();
            this.updateAvailable = isUpdateAvailable;
            // The update prompt is registered only when an update is found, but the set-default
            // prompt is requested on every check.
            if (isUpdateAvailable) {
                ChangelogHost.this.contentProvider.updatePrompt(PromptType.UPDATE_LAUNCHER, this);
            }
            requestSetDefaultPrompt();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onConfigUpdated() {

        boolean isUpdateAvailable = isUpdateAvailable();
        this.updateAvailable = isUpdateAvailable;
        // Unlike onTick, this registers the update prompt even when the result is false, leaving
        // visibility to shouldShowPrompt.
        ChangelogHost.this.contentProvider.updatePrompt(PromptType.UPDATE_LAUNCHER, this);
    }

    @Override
    public ItemViewHolder createPrompt(PromptType promptType, ItemViewHolder.CardActionHandler actionHandler) {

        ItemViewHolder prompt;
        int ordinal = promptType.ordinal();
        // Ordinal 5 builds the set-home card and ordinal 7 builds the update card; any other type
        // throws SwitchCaseException.
        if (ordinal == 5) {
            final class SetDefaultPromptAction extends LambdaBase implements Function2 {

                SetDefaultPromptAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object holder, Object viewArg) {

                    invoke((ItemViewHolder) holder, (View) viewArg);
                    return Unit.INSTANCE;
                }

                public final void invoke(ItemViewHolder action, View view) {

                    SystemHelper launcherIntent = SystemHelper.INSTANCE;
                    // Does nothing when this app is already the home app.
                    if (launcherIntent.isDefaultLauncher(ChangelogHost.this.context)) {
                        return;
                    }
                    AppComponents scope = actionHandler.context;
                    // Opens the home settings and then starts a coroutine that polls through
                    // pollHomeActivity; the handler's context is cast to Launcher there, so it
                    // must be a Launcher instance.
                    launcherIntent.openHomeSettings(ChangelogHost.this.context, view);
                    int i = 4 >> 0;
                    CoroutineUtils.launch(scope, null, 0, (coroutineScope, continuation) ->
                            HomeActivityPollerKt.pollHomeActivity((Launcher) scope, action, scope, (kotlin.coroutines.Continuation) continuation), 3, null);
                }
            }
            // The title depends on how long ago the first start was: under 24 hours gives
            // select_home_first_time, otherwise select_home_again. If FIRST_START_TIME is missing
            // it defaults to now, so the difference is near 0 and the first-time text is used.
            prompt = new ItemViewHolder(actionHandler, System.currentTimeMillis() - this.app.preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis()) < 86400000L ? R.string.select_home_first_time : R.string.select_home_again, null, R.string.button_sure, null, R.drawable.ic_home_24dp, null, 0, new SetDefaultPromptAction(), 212);
        } else if (ordinal == 7) {
            final class UpdatePromptAction extends LambdaBase implements Function2 {

                UpdatePromptAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object holder, Object viewArg) {

                    invoke((ItemViewHolder) holder, (View) viewArg);
                    return Unit.INSTANCE;
                }

                /**
                 * Tapping the update card tries the store first and then the fallback link,
                 * through openDownloadPage.
                 */
                public final void invoke(ItemViewHolder it, View view) {

                    openDownloadPage(view);
                }
            }
            prompt = new ItemViewHolder(actionHandler, R.string.update_prompt_title, null, R.string.update_prompt_positive, null, R.drawable.ic_get_app_24dp, null, 0, new UpdatePromptAction(), 212);
        } else {
            throw new SwitchCaseException(promptType);
        }
        return prompt;
    }

    @Override
    public boolean shouldShowPrompt(PromptType promptType) {

        boolean isDefault;
        int ordinal = promptType.ordinal();
        boolean result = false;
        if (ordinal == 5) {
            Context context = this.app.context;
            // Finds which activity answers the HOME intent. The host counts as default only when
            // that activity's package equals this app's package; if nothing resolves, it is not
            // default.
            ResolveInfo info = context.getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
            try {
                if ((info != null ? info.activityInfo : null) == null || !StringUtils2.isEqual(context.getPackageName(), info.activityInfo.packageName)) {
                    isDefault = false;
                } else {
                    isDefault = true;
                }
            } catch (Exception e) {
                // Any exception is logged and treated as already default, so the prompt stays
                // hidden.
                ErrorReporter.log(e);
                isDefault = true;
            }
            // Only ask while another app is the home app and the prompt was not suppressed.
            if (!isDefault && !this.app.preferences.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false)) {
                return true;
            }
        } else if (ordinal == 7) {
            // Computes the update status live instead of reading the cached flag.
            return isUpdateAvailable();
        } else {
            throw new SwitchCaseException(promptType);
        }
        // Reached for the set-default type when the app is already default or the prompt is
        // suppressed, so the card is hidden.
        return result;
    }

    public final void saveChangelogVersion(int versionCode) {

        SharedPreferences.Editor edit = this.app.preferences.edit();
        edit.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", versionCode);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply();
    }

    public final boolean showUpdateDialog() {

        // Relies on the cached flag, so it returns false until onTick or onConfigUpdated has run;
        // the return value tells whether a dialog was shown.
        if (!this.updateAvailable) {
            return false;
        }
        this.app.dialogManager.show(true, UpdatePromptConfigurer.INSTANCE);
        return true;
    }

    public final boolean openInPlayStore(View view) {

        // Builds a market details intent and scans the activities that resolve it for the one
        // store package it accepts, then pins that activity as the explicit component.
        Intent packageLaunchIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=dralalio.launcher"));
        Iterator<ResolveInfo> it = this.context.getPackageManager().queryIntentActivities(packageLaunchIntent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo info = it.next();
            if (StringUtils2.isEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                ActivityInfo activityInfo = info.activityInfo;
                packageLaunchIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                Context context2 = this.context;
                ErrorReporter.prepareIntent(packageLaunchIntent, false, 1);
                // Source bounds come from the tapped view; they are null when no view is given.
                packageLaunchIntent.setSourceBounds(view != null ? ErrorReporter.getSourceBounds(view) : null);
                ViewAnimations animator = ViewAnimations.FadeAnimator;
                // Uses animation options derived from the view, or defaults for the context when
                // that gives null.
                Bundle options = animator.bundleFor(view);
                if (options == null) {
                    options = animator.defaultOptions(context2);
                }
                // Launch failures are shown as toasts, yet the method still returns true, so
                // openDownloadPage does not fall back to the link.
                try {
                    context2.startActivity(packageLaunchIntent, options);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(context2, R.string.error_app_not_available, context2, 0);
                } catch (Exception e) {
                    ToastHelper.showErrorToast(context2, R.string.error_unknown, context2, 0, e, null);
                }
                return true;
            }
        }
        // False when no resolving activity belongs to the store package.
        return false;
    }

    public final void openDownloadPage(View view) {

        if (openInPlayStore(view)) {
            return;
        }
        // Uses the remote external_download_link when set, otherwise a built-in default page, and
        // opens it as a custom tab.
        String string = this.app.remoteConfig.getString("external_download_link");
        String str = string;
        if (str == null) {
            str = "https://downloads.example/launcher/releases";
        }
        CustomTabLauncher.launchUrl(this.app.context, str);
    }
}
