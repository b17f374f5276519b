/*
 * Continuation wrapper that keeps the delegate's resumption but reports its own coroutine context.
 * Results pass straight to the delegate, the caller frame is the delegate when that is a stack
 * frame, and no stack trace element is given.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class WrappedTypeAdapter<T> implements Continuation<T>, CoroutineStackFrame {
  public final Continuation<T> delegate;
  public final CoroutineContext owner;

  public WrappedTypeAdapter(Continuation<? super T> delegate, CoroutineContext netHelper) {
    this.owner = netHelper;
    this.delegate = (Continuation<T>) delegate;
  }

  @Override
  public final void resumeWith(Object obj) {
    this.delegate.resumeWith(obj);
  }

  @Override
  public final CoroutineStackFrame getCallerFrame() {
    Continuation<T> consumer = this.delegate;
    // A delegate that is not a stack frame ends the frame chain with null.
    boolean z = consumer instanceof CoroutineStackFrame;
    if (!z) {
      consumer = null;
    }
    return (CoroutineStackFrame) consumer;
  }

  @Override
  public final StackTraceElement getStackTraceElement() {
    return null;
  }

  @Override
  public final CoroutineContext getContext() {
    return this.owner;
  }
}
