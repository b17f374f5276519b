package app.launcher;

/**
 * Stand-in: the API manager's tracker of pending calls (CompletionApiCall.onComplete); no member of
 * it is called.
 */
public final class ResultTracker {
}
