/*
 * Both fields start null and are public and writable. Subclasses provide the CoroutineStackFrame
 * methods that let the frame be walked.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * A coroutine frame started undispatched in a context of its own: the thread context it replaced
 * (context, value) is kept here to be put back when it completes. CoroutineSchedulerKt finds it
 * among a continuation's callers.
 */
public abstract class Waiter<T> implements CoroutineStackFrame {
    public CoroutineContext context;
    public Object value;
}
