package app.launcher;

/**
 * A {@link ValueCallback} for long values.
 */
public interface LongValueCallback extends ValueCallback<Long> {}
