/*
 * binderDied runs on a binder thread, so it only logs and hands an UnbindServiceTask to the
 * connector's handler. The unbinding itself happens on that handler.
 */
package app.launcher;

import android.os.IBinder;

/**
 * When the bound service dies, drops the connection so the next request binds again.
 */
public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final ServiceConnector<?> connector;

    public BinderDeathListener(ServiceConnector<?> connector) {
        this.connector = connector;
    }

    @Override
    public void binderDied() {
        connector.componentInfo.log(4, "reportBinderDeath");
        connector.enqueueOnHandler(new UnbindServiceTask(connector));
    }
}
