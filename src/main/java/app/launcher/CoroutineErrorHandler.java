/*
 * A job completion node that finishes a select clause. When the job completes and this clause wins
 * the select, the job's final state is inspected. A failure resumes the select target with the
 * cause. A normal result is passed into the block, which is started as a cancellable coroutine
 * whose result completes the target.
 */
package app.launcher;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineErrorHandler<T, R> extends AbstractJobNode {
    public final SelectTarget<R> continuation;
    public final Function2<T, Continuation<? super R>, Object> block;

    public CoroutineErrorHandler(SelectTarget<? super R> target, Function2<? super T, ? super Continuation<? super R>, ? extends Object> block) {
        this.continuation = (SelectTarget<R>) target;
        this.block = (Function2<T, Continuation<? super R>, Object>) (Function2) block;
    }

    public void onJobCompleted(Throwable th) {
        // Only the clause that wins the select proceeds; others return without effect.
        if (this.continuation.trySelect()) {
            ListHead node = this.nextNode;
            // Throws if the node link is unset.
            Objects.requireNonNull(node);
            SelectTarget<R> target = this.continuation;
            Function2 block = this.block;
            // The value reached through the linked node is taken as the job's final state.
            Object state = node.getNextNode();
            if (state instanceof CompletedExceptionally) {
                target.resumeWithError(((CompletedExceptionally) state).cause);
                return;
            }
            // Boxed internal state is unwrapped before being handed to the block.
            CancellableKt.startCoroutineCancellable(block, JobSupportKt.unboxState(state), target.getCompletion());
        }
    }

    public Object invoke(Object obj) {
        // Listener entry point; the throwable is forwarded, but the outcome is read from the job
        // state.
        onJobCompleted((Throwable) obj);
        return Unit.INSTANCE;
    }
}
