package app.launcher;

/**
 * A function that converts a {@code TResult} into a {@link ResultValue}.
 *
 * @param <TResult> result type
 */
public interface ResultMapper<TResult> extends Transformer<TResult, ResultValue> {}
