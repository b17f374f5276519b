/*
 * Adapts a two-argument callback that registers the stored listener with the client's remote
 * service and then completes the pending task.
 */
package app.launcher;

public final class BiConsumerAdapter implements ClientCall {
    public final ServiceListener target;

    public BiConsumerAdapter(ServiceListener target) {
        this.target = target;
    }

    @Override
    public final void accept(Object client, Object result) {
        ServiceListener target = this.target;
        ServiceClient serviceClient = (ListenerClient) client;
        PendingResult pendingResult = (PendingResult) result;
        ((RemoteService) serviceClient.getService()).handleListener(target);
        // This runs only if handleListener returns normally; if it throws, the task keeps no
        // result.
        pendingResult.task.setResult(null);
    }
}
