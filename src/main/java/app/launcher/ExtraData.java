package app.launcher;

/** What a fragment transition hands on with its fragment to a {@link FragmentTransitionCallback}. */
public class ExtraData {
}
