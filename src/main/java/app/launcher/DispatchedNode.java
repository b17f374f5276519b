package app.launcher;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/** A coroutine frame that resumes through its dispatcher: the search for an undispatched caller stops at it. */
public interface DispatchedNode extends CoroutineStackFrame {
}
