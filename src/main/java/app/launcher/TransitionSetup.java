/*
 * Holds a transition source, a target and a completion Runnable in final fields set once by the
 * constructor.
 */
package app.launcher;

public final class TransitionSetup {
  public final TransitionSource<?, ?> first;
  public final TransitionTarget<?, ?> second;
  public final Runnable onComplete;

  public TransitionSetup(TransitionSource<?, ?> first, TransitionTarget<?, ?> second,
      Runnable onComplete) {
    this.first = first;
    this.second = second;
    this.onComplete = onComplete;
  }
}
