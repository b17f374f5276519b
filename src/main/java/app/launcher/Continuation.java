/*
 * Empty generic interface parameterised by an input and a result type.
 */
package app.launcher;

public interface Continuation<TInput, TResult> {}
