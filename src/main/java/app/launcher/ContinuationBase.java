package app.launcher;

/**
 * Stand-in: WorkManager's work-continuation base (the served one declares members this build's
 * chain does not have); no member of it is called.
 */
public abstract class ContinuationBase {
}
