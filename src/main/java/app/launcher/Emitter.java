package app.launcher;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Sink} whose values can also be delivered through a dispatcher or a token.
 */
public interface Emitter<T> extends Sink<T> {

    /**
     * Completes the emission identified by the given token.
     */
    void completeEmit(Object token);

    /**
     * Emits a value on the given dispatcher.
     */
    void onItem(CoroutineDispatcher dispatcher, T value);

    /**
     * Tries to emit a value and returns a token for it.
     */
    Object tryEmit(T value, Object token);

    /**
     * Tries to emit a value and returns a token for it; the callback receives the cancellation cause.
     */
    Object tryEmit(T value, Object token, Callback<? super Throwable, Unit> onCancellation);

    /**
     * Sets the callback that receives the cancellation cause.
     */
    void onError(Callback<? super Throwable, Unit> callback);
}
