/*
 * Forwards animator end events to each callback registered on an AnimationHost, passing the host
 * to each one.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class ListenerDispatcher2 extends AnimatorListenerAdapter {

    public final AnimationHost host;

    public ListenerDispatcher2(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Iterates a snapshot copy, so callbacks may change host.callbacks during dispatch without
        // disturbing this loop.
        Iterator<AnimationCallback> it = new ArrayList(this.host.callbacks).iterator();
        while (it.hasNext()) {
            it.next().onEnd(this.host);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Iterator<AnimationCallback> it = new ArrayList(this.host.callbacks).iterator();
        while (it.hasNext()) {
            // Start events are not forwarded; each entry is only checked to be non-null.
            Objects.requireNonNull(it.next());
        }
    }
}
