/*
 * Holds three coroutine helpers. A flag, read once at class load from a system property, says
 * whether the scheduler is used. A walk up a continuation's caller frames finds a Waiter before
 * any DispatchedNode and stores the context and value on it. Context building adds the default
 * dispatcher when no interceptor is present.
 */
package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineSchedulerKt {

    public static final boolean useScheduler;

    static {
        // Unset, empty and "on" enable the scheduler and "off" disables it. Any other value throws
        // during class initialization, so the first use of this class fails.
        String str = CoroutineUtils.getSystemProperty("kotlinx.coroutines.scheduler");
        boolean z;
        if (str != null) {
            switch (str) {
                case "":
                case "on":
                    z = true;
                    break;
                case "off":
                    z = false;
                    break;
                default:
                    throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + str + "'");
            }
        } else {
            z = true;
        }
        useScheduler = z;
    }

    /**
     * Returns null unless the continuation is a stack frame and the context has an interceptor.
     * The starting frame itself is not tested; only its callers are.
     */
    public static final Waiter<?> findUndispatchedCompletion(Continuation<?> $receiver, CoroutineContext context, Object obj) {
        Waiter undispatched = null;
        if (!($receiver instanceof CoroutineStackFrame)) {
            return null;
        }
        if (context.get(ContinuationInterceptor.Key) == null) {
            return null;
        }
        CoroutineStackFrame node = (CoroutineStackFrame) $receiver;
        // Walk up the callers until a dispatched node is reached
        while (!(node instanceof DispatchedNode)) {
            node = node.getCallerFrame();
            if (node == null) {
                break;
            }
            if (node instanceof Waiter) {
                undispatched = (Waiter) node;
                break;
            }
        }
        if (undispatched != null) {
            undispatched.context = context;
            undispatched.value = obj;
        }
        return undispatched;
    }

    public static final CoroutineContext newCoroutineContext(CoroutineScope $receiver, CoroutineContext context) {
        CoroutineContext combined = $receiver.getCoroutineContext().plus(context);
        // A scope holding only a Job, combined with an empty context, gets the default dispatcher
        // added. A context that already holds an interceptor is returned unchanged.
        return (combined == Dispatchers.getDefault() || combined.get(ContinuationInterceptor.Key) != null) ? combined : combined.plus(Dispatchers.getDefault());
    }
}
