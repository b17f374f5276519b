package app.launcher;

/**
 * Fragment transitions between fragments: its {@link Callback} is told about a fragment whose
 * transition is done.
 */
public final class TransitionHelper {
    /** Listener of a fragment's transition; see {@link FragmentTransitionCallback}. */
    public interface Callback {
    }
}
