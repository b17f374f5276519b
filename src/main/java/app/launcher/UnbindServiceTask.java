/*
 * Task that unbinds the connector's connection from its context and clears the bound flag, the
 * service and the connection, but only while a service is held.
 */
package app.launcher;

public final class UnbindServiceTask extends BaseTask2 {
    public final ServiceConnector binder;

    public UnbindServiceTask(ServiceConnector binder) {
        this.binder = binder;
    }

    @Override
    public final void unbind() {
        // With no service held there is nothing to unbind, so repeated calls do nothing.
        if (binder.service != null) {
            binder.componentInfo.log(4, "Unbind from service.");
            binder.context.unbindService(binder.connection);
            binder.bound = false;
            binder.service = null;
            binder.connection = null;
        }
    }
}
