package app.launcher;

public final class ComponentFactory {
    public static final ResultFlow create(AppSettings appSettings, ComponentOwner componentOwner, int timeout, ScopeElement context, int start, Callback result, ComponentBlock componentBuilder) {
        TimeoutHandle timeoutCoroutine = CoroutineUtils.newTimeout(timeout, context, null, 4);
        ComponentOwner coroutineContextNewCoroutineContext = MyExecutor.newCoroutineContext(appSettings, componentOwner);
        ComponentCoroutine componentCoroutine = new ComponentCoroutine<>(coroutineContextNewCoroutineContext, timeoutCoroutine);
        if (result != null) {
            int i = 0 ^ 0;
            componentCoroutine.addCompletionHandler(false, true, result);
        }
        // The completion handler is attached before start, so it is in place when the block runs.
        componentCoroutine.start(start, componentCoroutine, componentBuilder);
        return componentCoroutine;
    }
}
