/*
 * Implementers still supply the caller frame required by CoroutineStackFrame; only the stack trace
 * element gets a default.
 */
package app.launcher;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/** A coroutine's frame in its caller chain, as the debugger walks it; it names no source line of its own. */
public interface ContinuationFrame extends CoroutineStackFrame {
    @Override
    default StackTraceElement getStackTraceElement() {
        return null;
    }
}
