/*
 * Decides when to start the in-app review flow. A prompt is attempted when forced or when a week
 * has passed since the timestamp in preferences, and only if the remote flag show_rate_prompt is
 * true. The review client is built lazily on first use, which also enables the dialog wrapper
 * activity. The review request gets a PromptContinuation carrying the current time and an optional
 * callback, run on the default listener executor.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public final class RatePromptManager {
    /**
     * 604800000 ms is seven days: 7 × 24 × 3600 × 1000.
     */
    public static final long TIME_BETWEEN_PROMPTS = ((long) 604800000) + ((long) 0);
    public static final RatePromptCompanion Companion = new RatePromptCompanion(null);

    public final Context context;
    public final SharedPreferences preferences;
    public final RemoteConfigReader remoteConfig;
    public final StatusBarController managerProvider;
    public final FontLazy promptLazy;

    /**
     * Mask bits select defaults: bit 1 discards callback and bit 2 resets force to false. For
     * example, show(true) passes mask 1, so callback becomes null while force stays true and the
     * week check is bypassed.
     */
    public static void maybeShowRatePrompt$default(RatePromptManager ratePromptManager, CertificateSupplier callback, boolean force, int mask) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        if ((mask & 2) != 0) {
            force = false;
        }
        long now = System.currentTimeMillis();
        // A missing timestamp reads as 0, so the first call sees an elapsed time far over a week.
        if (now - ratePromptManager.preferences.getLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", 0L) >= TIME_BETWEEN_PROMPTS || force) {
            // Comparing against Boolean.TRUE means any other result from remote config skips the
            // prompt.
            if (StringUtils2.areEqual(ratePromptManager.remoteConfig.getBoolean("show_rate_prompt"), Boolean.TRUE)) {
                ReviewTask<com.google.android.play.core.review.ReviewInfo> launchTask = ((ReviewClient) ratePromptManager.promptLazy.getValue()).requestReview();
                PromptContinuation<com.google.android.play.core.review.ReviewInfo> continuation = new PromptContinuation<>(ratePromptManager, now, callback);
                Executor executor = ListenerExecutors.defaultExecutor;
                // The continuation is registered before notifyListeners, so it is among the
                // listeners that call notifies.
                launchTask.listeners.add(new ExecutorListener<>(executor, continuation));
                launchTask.notifyListeners();
            }
        }
    }

    /** Asks for a review now when forced, else only a week after the last one (the toolbar's rate command). */
    public void show(boolean force) {
        maybeShowRatePrompt$default(this, null, force, 1);
    }

    public RatePromptManager(StatusBarController managerProvider, Context context, SharedPreferences preferences, RemoteConfigReader remoteConfig) {
        this.managerProvider = managerProvider;
        this.context = context;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        // Builds the review client once the dialog wrapper activity has been enabled.
        final class ManagerInitializer extends LambdaBase implements CertificateSupplier {
            public ManagerInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context context = RatePromptManager.this.context;
                ComponentEnabler.setEnabledSetting(context.getPackageManager(),
                        new ComponentName(context.getPackageName(),
                        "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                Context applicationContext = context.getApplicationContext();
                // Uses the application context when there is one and falls back to the given
                // context otherwise.
                Context clientContext = applicationContext != null ? applicationContext : context;
                return new ReviewClientImpl(new ReviewService(clientContext));
            }
        }
        // The client is built on the first promptLazy.getValue call in
        // maybeShowRatePrompt$default, not in the constructor.
        this.promptLazy = CoroutineUtils.lazy(3, new ManagerInitializer());
    }

    public static final class RatePromptCompanion {
        public RatePromptCompanion(Placeholder marker) {
        }
    }
}
