package app.launcher;

/** Key of ThrowableCache: the throwable a list of exceptions belongs to. */
public final class WeakThrowableKey {
}
