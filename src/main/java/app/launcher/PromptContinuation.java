/*
 * Runs as the completion listener of two store tasks in turn. The first instance gets the review
 * request, uses its ReviewInfo to launch the review flow over the current activity, and listens to
 * that flow through a fresh instance with flowShown set. That second instance, on success, stores
 * the prompt time and calls the callback, carrying the same manager, time and callback as the
 * first.
 */
package app.launcher;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/**
 * After a review was granted: the store's review flow is shown over the launcher activity in
 * front; once it has run, the prompt's time is stored (the next one waits a week) and the callback
 * told. Without a granted review or an activity in front nothing is shown or stored.
 */
public final class PromptContinuation<T> {
    public final RatePromptManager manager;
    public final long time;
    public final CertificateSupplier<?> callback;
    /** Set on the continuation of the shown flow itself. */
    public final boolean flowShown;

    /**
     * The public constructor always starts at the first stage; only onComplete makes the flowShown
     * instance.
     */
    public PromptContinuation(RatePromptManager manager, long time, CertificateSupplier<?> callback) {
        this(manager, time, callback, false);
    }

    private PromptContinuation(RatePromptManager manager, long time, CertificateSupplier<?> callback, boolean flowShown) {
        this.manager = manager;
        this.time = time;
        this.callback = callback;
        this.flowShown = flowShown;
    }

    public void onComplete(ReviewTask<T> task) {
        if (!task.isSuccessful()) {
            return;
        }
        if (flowShown) {
            // The time stored is the one given at construction, not the moment the flow finished.
            manager.preferences.edit().putLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", time).apply();
            if (callback != null) {
                callback.invoke();
            }
            return;
        }
        Activity activity = manager.managerProvider.taskQueue.current();
        if (activity == null) {
            return;
        }
        ReviewTask<Void> flow = ((ReviewClient) manager.promptLazy.getValue())
                .launchReview(activity, (ReviewInfo) task.getResult());
        // Registered before notifyListeners runs, so that call reaches this listener.
        flow.listeners.add(new ExecutorListener<>(ListenerExecutors.defaultExecutor,
                new PromptContinuation<Void>(manager, time, callback, true)));
        flow.notifyListeners();
    }
}
