/*
 * Adapts a plain continuation into a coroutine job that hands its final result on to that
 * continuation. The result goes either through the continuation's interceptor with a cancellable
 * resume, or straight to resumeWith, depending on which of the two hooks the job base calls.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CoroutineWrapper<T> extends CoroutineJobBase<T> implements ContinuationFrame {
    public final Continuation<T> delegate;

    public CoroutineWrapper(CoroutineContext componentOwner, Continuation<? super T> continuation) {
        super(componentOwner, true);
        this.delegate = (Continuation<T>) continuation;
    }

    @Override
    public final ContinuationFrame getCallerFrame() {
        Continuation<T> continuation = this.delegate;
        // Null when the delegate is not itself a frame, which ends the caller chain here.
        return (ContinuationFrame) (continuation instanceof ContinuationFrame ? continuation : null);
    }

    @Override
    public void dispatchResult(Object obj) {
        Continuation intercepted = CoroutineUtils.intercept(this.delegate);
        ResumeUtils.resumeCancellable(intercepted, CoroutineUtils.normalize(obj, this.delegate), null, 2);
    }

    @Override
    public final boolean isScopedCancellable() {
        return true;
    }

    @Override
    public void notifyResult(Object obj) {
        this.delegate.resumeWith(CoroutineUtils.normalize(obj, this.delegate));
    }
}
