/*
 * Adds a listener list to a transition's running animators. The list is removed again once its
 * last listener goes, and removeListener returns this so calls can be chained.
 */
package app.launcher;

import java.util.ArrayList;

/**
 * Stand-in: a transition's own bookkeeping (androidx.transition keeps it package-private), with only
 * the members these copies call: the animators it runs (TransitionBase) and its listeners.
 */
public class Transition extends TransitionBase {
    /** Null until a listener is added. */
    public ArrayList<TransitionListener> listeners;

    public Transition removeListener(TransitionListener listener) {
        // With no list yet there is nothing to remove, and the transition is returned unchanged.
        if (listeners != null) {
            // remove drops only the first equal entry, so a listener added twice stays registered
            // once.
            listeners.remove(listener);
            // Going back to null once the list is empty restores the starting state, so a null
            // check tells whether any listener remains.
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
        return this;
    }

    /** Told of a transition's start, end, cancel, pause and resume. */
    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }
}
