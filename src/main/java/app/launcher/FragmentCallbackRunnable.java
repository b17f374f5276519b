/*
 * Holds a callback, a fragment and extra data so the callback can be run later, when posted, with
 * that fragment and data.
 */
package app.launcher;

import androidx.fragment.app.Fragment;

public class FragmentCallbackRunnable implements Runnable {
    public final TransitionHelper.Callback callback;
    public final Fragment fragment;
    public final ExtraData extra;

    public FragmentCallbackRunnable(TransitionHelper.Callback fragmentCallback, Fragment fragment, ExtraData fragmentExtra) {
        this.callback = fragmentCallback;
        this.fragment = fragment;
        this.extra = fragmentExtra;
    }

    /**
     * The callback must be a FragmentTransitionCallback, or the cast throws.
     */
    @Override
    public void run() {
        ((FragmentTransitionCallback) this.callback).onFragmentReady(this.fragment, this.extra);
    }
}
