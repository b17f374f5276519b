/*
 * Implements every callback as empty, so a subclass can be passed wherever a TransitionListener is
 * taken, handle only the events it overrides and ignore the rest.
 */
package app.launcher;

/**
 * A transition listener that does nothing for each event; subclasses override the ones they need.
 */
public class TransitionAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
