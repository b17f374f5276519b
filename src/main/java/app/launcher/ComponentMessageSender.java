/*
 * Answers the activity started by the automation app: begin records the activity, and the first
 * send while pending is true sets its result, an OK intent with the bundle and name, or a cancel.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The channel back to the automation app: the first message after a request answers the activity
 * it started (the setting's name and bundle, or a cancel when the message has none); later
 * messages of the same request are dropped.
 */
public final class ComponentMessageSender {
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    public static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    public final AtomicBoolean pending = new AtomicBoolean();
    private Activity requester;

    /** A new request from the automation app, answered on [activity]. */
    public void begin(Activity activity) {
        requester = activity;
    }

    public void send(ComponentMessage message) {
        Activity activity = requester;
        // getAndSet(false) lets exactly one send win when several race; requester is cleared too,
        // so later sends stop at the null check.
        if (activity == null || !pending.getAndSet(false)) return;
        requester = null;
        if (message.data == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            return;
        }
        Intent result = new Intent().putExtra(EXTRA_BUNDLE, message.data).putExtra(EXTRA_BLURB, message.name);
        activity.setResult(Activity.RESULT_OK, result);
    }
}
